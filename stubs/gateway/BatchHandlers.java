// Bank gateway stand-in: agent batches (BB6BTHHL, NTAGCSAL, NTAGCAPY) and their queries. A batch is
// kept in the ledger's "batches" by its yurref with a row per payment: paid (S, the paying account
// debited), failed alone (E, payee not in the ledger), all failed (over the balance) or waiting
// for approval (A, nothing paid).
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.Map;

class BatchHandlers {
    /** BB6BPDQY rows per page. */
    static final int PAGE = 2;

    static void register(Map<String, BankGateway.Handler> handlers) {
        for (String code : new String[]{"NTAGCSAL", "NTAGCAPY"}) {
            String key = code.toLowerCase();
            handlers.put(code, (body, ledger) -> {
                JSONObject x1 = BankGateway.first(body, key + "x1");
                JSONObject batch = book(ledger, x1, x1.getString("buscod"), body.getJSONArray(key + "x2"), "Y".equals(x1.getString("athflg")));
                return BankGateway.body(key + "z1", new JSONArray().fluentAdd(summary(batch)));
            });
        }
        handlers.put("BB6BTHHL", (body, ledger) -> {
            JSONObject batch = book(ledger, BankGateway.first(body, "bb6cdcbhx1"), BankGateway.first(body, "bb6busmod").getString("buscod"), body.getJSONArray("bb6cdcdlx1"), false);
            return BankGateway.body("bb6bthhlz1", new JSONArray().fluentAdd(summary(batch)));
        });
        handlers.put("NTAGBINF", (body, ledger) -> BankGateway.body("ntagbinfz1", new JSONArray().fluentAdd(summary(batch(ledger, body, "ntagbinfy1")))));
        handlers.put("NTAGDINF", (body, ledger) -> BankGateway.body("ntagdinfz1", batch(ledger, body, "ntagdinfy1").getJSONArray("rows")));
        handlers.put("BB6BPDQY", (body, ledger) -> {
            JSONObject y1 = BankGateway.first(body, "bb6bpdqyy1");
            JSONArray rows = batch(ledger, body, "bb6bpdqyy1").getJSONArray("rows");
            int from = y1.getIntValue("ctnkey");
            JSONObject reply = BankGateway.body("bb6bpdqyz2", new JSONArray(rows.subList(from, Math.min(rows.size(), from + PAGE))));
            // More rows follow: the query to send for the next page.
            if (from + PAGE < rows.size()) {
                JSONObject next = (JSONObject) y1.clone();
                next.put("ctnkey", from + PAGE);
                reply.put("bb6bpdqyy1", new JSONArray().fluentAdd(next));
            }
            return reply;
        });
    }

    static JSONObject book(JSONObject ledger, JSONObject x1, String buscod, JSONArray details, boolean waiting) {
        JSONObject acnt = BankGateway.account(ledger, x1.getString("accnbr"));
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < details.size(); i++) {
            total = total.add(details.getJSONObject(i).getBigDecimal("trsamt"));
        }
        boolean over = total.compareTo(acnt.getBigDecimal("balance")) > 0;
        JSONArray rows = new JSONArray();
        for (int i = 0; i < details.size(); i++) {
            JSONObject d = details.getJSONObject(i);
            JSONObject row = new JSONObject();
            row.put("trxseq", d.getString("trxseq"));
            row.put("accnbr", d.getString("accnbr"));
            String err = !ledger.getJSONObject("accounts").containsKey(d.getString("accnbr")) ? "收方账户不存在" : over ? "付方账户余额不足" : null;
            row.put("stscod", waiting ? "A" : err != null ? "E" : "S");
            row.put("errtxt", waiting || err == null ? "" : err);
            if (!waiting && err == null) {
                acnt.put("balance", acnt.getBigDecimal("balance").subtract(d.getBigDecimal("trsamt")).toPlainString());
            }
            rows.add(row);
        }
        JSONObject batch = new JSONObject();
        batch.put("yurref", x1.getString("yurref"));
        batch.put("buscod", buscod);
        batch.put("reqsts", waiting ? "AUT" : "FIN");
        batch.put("rtnflg", waiting ? "" : over ? "F" : "S");
        batch.put("errtxt", !waiting && over ? "付方账户余额不足" : "");
        batch.put("rows", rows);
        ((JSONObject) ledger.computeIfAbsent("batches", k -> new JSONObject())).put(x1.getString("yurref"), batch);
        return batch;
    }

    /** The batch that a query's first record names by its yurref. */
    static JSONObject batch(JSONObject ledger, JSONObject body, String key) {
        String yurref = BankGateway.first(body, key).getString("yurref");
        JSONObject batches = ledger.getJSONObject("batches");
        if (batches == null || !batches.containsKey(yurref)) {
            throw new BankGateway.BankError("CDCA004", "业务参考号" + yurref + "无记录");
        }
        return batches.getJSONObject(yurref);
    }

    static JSONObject summary(JSONObject batch) {
        JSONObject z1 = (JSONObject) batch.clone();
        z1.remove("rows");
        return z1;
    }
}
