// Bank gateway stand-in: single payments (company, link, cross-border) and their status queries.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.function.UnaryOperator;

class PayHandlers {
    /** Each payment code with its status query; the BB1 codes write camelCase fields, the others lower case. */
    static final String[][] CODES = {{"BB1PAYOP", "BB1PAYQR"}, {"NTOPRLKP", "NTQRYLKP"}, {"ortOperation", "ortQuery"}};

    static void register(Map<String, BankGateway.Handler> handlers) {
        for (String[] c : CODES) {
            UnaryOperator<String> k = c[0].startsWith("BB1") ? s -> s : String::toLowerCase;
            handlers.put(c[0], (body, ledger) -> reply(c[0], pay(ledger, c[0], BankGateway.first(body, c[0].toLowerCase() + "x1"), k)));
            handlers.put(c[1], (body, ledger) -> reply(c[1],
                    payments(ledger).getJSONObject(c[0] + BankGateway.first(body, c[1].toLowerCase() + "x1").getString(k.apply("yurRef")))));
        }
    }

    /** The rows under the code in lower case plus "z1": the payment's record, none when unknown. */
    static JSONObject reply(String funcode, JSONObject record) {
        JSONArray rows = new JSONArray();
        if (record != null) {
            rows.add(record);
        }
        return BankGateway.body(funcode.toLowerCase() + "z1", rows);
    }

    static JSONObject payments(JSONObject ledger) {
        return (JSONObject) ledger.computeIfAbsent("payments", key -> new JSONObject());
    }

    /**
     * Debits the paying account and books the transaction when the amount is within its balance
     * minus hold (done: FIN/S); otherwise the payment ends failed (FIN/F). Kept by code and yurRef.
     */
    static JSONObject pay(JSONObject ledger, String funcode, JSONObject x, UnaryOperator<String> k) {
        JSONObject acnt = BankGateway.account(ledger, x.getString(k.apply("dbtAcc")));
        if (!acnt.getString("ccynbr").equals(x.getString(k.apply("ccyNbr")))) {
            throw new BankGateway.BankError("CDCA004", "币种与账户币种不符");
        }
        BigDecimal amount = x.getBigDecimal(k.apply("trsAmt"));
        BigDecimal balance = acnt.getBigDecimal("balance");
        boolean done = amount.compareTo(balance.subtract(acnt.getBigDecimal("hold"))) <= 0;
        String reqNbr = String.format("%010d", payments(ledger).size() + 1);
        if (done) {
            acnt.put("balance", balance.subtract(amount).toPlainString());
            LocalDateTime now = LocalDateTime.now();
            JSONObject t = new JSONObject();
            t.put("trsdat", now.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
            t.put("etytim", now.format(DateTimeFormatter.ofPattern("HHmmss")));
            t.put("trsamt", amount.negate().toPlainString());
            t.put("bokdir", "D");
            t.put("rpyacc", x.getString(k.apply("crtAcc")));
            t.put("rpynam", x.getString(k.apply("crtNam")));
            t.put("rpybnk", x.getString(k.apply("crtBnk")));
            t.put("trscod", funcode);
            t.put("refnbr", reqNbr);
            t.put("trxtxt", x.getString(k.apply("nusAge")));
            acnt.getJSONArray("transactions").add(t);
        }
        JSONObject record = new JSONObject();
        record.put(k.apply("reqNbr"), reqNbr);
        record.put(k.apply("yurRef"), x.getString(k.apply("yurRef")));
        record.put(k.apply("reqSts"), "FIN");
        record.put(k.apply("rtnFlg"), done ? "S" : "F");
        record.put(k.apply("rtnNar"), done ? "" : "可用余额不足");
        payments(ledger).put(funcode + x.getString(k.apply("yurRef")), record);
        return record;
    }
}
