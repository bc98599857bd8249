// Bank gateway stand-in: the function codes of one area of the plug-in.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Deposit transfers: C2F/C2N open a fixed/notice deposit of the current account (ledger
 * "deposits": account -> number -> {kind, balance, term, noticed}), F2C/N2C take one back, NTC
 * notices a withdrawal, which N2C needs. Kept by reference in "depositTransfers" for NTQRYSTN.
 */
class DepositHandlers {
    static void register(Map<String, BankGateway.Handler> handlers) {
        handlers.put("NTCTFOPR", (body, ledger) -> transfer("ntctfopr", body, ledger));
        handlers.put("NTSMANTF", (body, ledger) -> transfer("ntsmantf", body, ledger));
        handlers.put("NTQRYSTN", (body, ledger) -> {
            JSONObject x = BankGateway.first(body, "ntqrystnx1");
            JSONObject t = table(ledger, "depositTransfers").getJSONObject(x.getString("yurref"));
            if (t == null || !t.getString("accnbr").equals(x.getString("accnbr"))) {
                throw new BankGateway.BankError("CDCA103", "业务参考号" + x.getString("yurref") + "不存在");
            }
            return BankGateway.body("ntqrystnz1", new JSONArray().fluentAdd(t));
        });
    }

    static JSONObject transfer(String code, JSONObject body, JSONObject ledger) {
        JSONObject x = BankGateway.first(body, code + "x1");
        String accnbr = x.getString("accnbr");
        JSONObject acnt = BankGateway.account(ledger, accnbr);
        JSONObject deposits = table(table(ledger, "deposits"), accnbr);
        String type = x.getString("trstyp");
        String kind = type.contains("F") ? "F" : "N";
        boolean open = type.startsWith("C");
        String subnbr = open ? String.format("%05d", deposits.size() + 1) : x.getString("subnbr");
        JSONObject dep = open ? new JSONObject().fluentPut("kind", kind).fluentPut("balance", "0").fluentPut("term", x.getString("dpstrm"))
                : deposits.getJSONObject(subnbr);
        if (dep == null || !kind.equals(dep.getString("kind"))) {
            throw new BankGateway.BankError("CDCA101", "存款子户" + subnbr + "不存在");
        }
        BigDecimal amt = x.getBigDecimal("trsamt");
        if ("NTC".equals(type)) {
            check(dep, amt);
            dep.put("noticed", amt.toPlainString());
        } else {
            if ("N2C".equals(type) && amt.compareTo(dep.containsKey("noticed") ? dep.getBigDecimal("noticed") : BigDecimal.ZERO) > 0) {
                throw new BankGateway.BankError("CDCA104", "支取金额超过通知金额");
            }
            JSONObject from = open ? acnt : dep;
            JSONObject to = open ? dep : acnt;
            check(from, amt);
            from.put("balance", from.getBigDecimal("balance").subtract(amt).toPlainString());
            to.put("balance", to.getBigDecimal("balance").add(amt).toPlainString());
            dep.remove("noticed");
        }
        deposits.put(subnbr, dep);
        JSONObject z = new JSONObject().fluentPut("yurref", x.getString("yurref")).fluentPut("accnbr", accnbr).fluentPut("subnbr", subnbr)
                .fluentPut("trstyp", type).fluentPut("trsamt", amt.toPlainString()).fluentPut("reqsts", "FIN").fluentPut("rtnflg", "S");
        table(ledger, "depositTransfers").put(x.getString("yurref"), z);
        return BankGateway.body(code + "z1", new JSONArray().fluentAdd(z));
    }

    static void check(JSONObject from, BigDecimal amt) {
        if (amt.compareTo(from.getBigDecimal("balance")) > 0) {
            throw new BankGateway.BankError("CDCA102", "余额不足");
        }
    }

    static JSONObject table(JSONObject parent, String key) {
        if (!parent.containsKey(key)) {
            parent.put(key, new JSONObject());
        }
        return parent.getJSONObject(key);
    }
}
