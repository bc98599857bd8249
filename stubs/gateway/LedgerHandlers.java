// Bank gateway stand-in: balances of the ledger's accounts and the business modes open to the user.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

class LedgerHandlers {
    static void register(Map<String, BankGateway.Handler> handlers) {
        handlers.put("NTQACINF", (body, ledger) -> {
            JSONArray rows = new JSONArray();
            for (Object o : body.getJSONArray("ntqacinfx")) {
                JSONObject x = (JSONObject) o;
                JSONObject acnt = branchAccount(ledger, x.getString("accnbr"), x.getString("bbknbr"));
                if (x.getString("ccynbr") != null && !x.getString("ccynbr").equals(acnt.getString("ccynbr"))) {
                    continue; // no balance in the currency asked for
                }
                BigDecimal balance = acnt.getBigDecimal("balance");
                BigDecimal hold = acnt.getBigDecimal("hold");
                JSONObject z = new JSONObject();
                z.put("accnbr", x.getString("accnbr"));
                z.put("ccynbr", acnt.getString("ccynbr"));
                z.put("accblv", acnt.getString("lastBalance"));
                z.put("onlblv", balance.toPlainString());
                z.put("hldblv", hold.toPlainString());
                z.put("avlblv", balance.subtract(hold).toPlainString());
                z.put("intcod", acnt.getString("intcod"));
                rows.add(z);
            }
            return BankGateway.body("ntqacinfz", rows);
        });
        handlers.put("NTQABINF", (body, ledger) -> {
            JSONObject y = BankGateway.first(body, "ntqabinfy");
            JSONObject acnt = branchAccount(ledger, y.getString("accnbr"), y.getString("bbknbr"));
            JSONArray rows = new JSONArray();
            acnt.getJSONObject("history").forEach((day, balance) -> {
                if (day.compareTo(y.getString("bgndat")) >= 0 && day.compareTo(y.getString("enddat")) <= 0) {
                    JSONObject z = new JSONObject();
                    z.put("accnbr", y.getString("accnbr"));
                    z.put("trsdat", day);
                    z.put("balamt", balance);
                    rows.add(z);
                }
            });
            return BankGateway.body("ntqabinfz", rows);
        });
        handlers.put("DCLISMOD", (body, ledger) -> {
            JSONArray rows = new JSONArray();
            JSONArray modes = ledger.getJSONObject("busmods").getJSONArray(BankGateway.first(body, "dclismodx1").getString("buscod"));
            for (int i = 0; modes != null && i < modes.size(); i++) {
                rows.add(BankGateway.body("busmod", modes.getString(i)));
            }
            return BankGateway.body("dclismodz1", rows);
        });
    }

    /** The account, refused when the branch number sent is not its branch. */
    static JSONObject branchAccount(JSONObject ledger, String accNo, String bbknbr) {
        JSONObject acnt = BankGateway.account(ledger, accNo);
        if (!acnt.getString("bbknbr").equals(bbknbr)) {
            throw new BankGateway.BankError("CDCA003", "账号" + accNo + "不属于分行" + bbknbr);
        }
        return acnt;
    }
}
