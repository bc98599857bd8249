// Bank gateway stand-in: the ledger accounts' transactions, PAGE rows a reply. A continuation key
// names its query and the row it resumes at; a key of another query is refused.
package gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

class DetailHandlers {
    static final int PAGE = 3;
    /** The ledger rows' names (DCTRSINF's) as the trsQryByBreakPoint rows name them. */
    static final Map<String, String> BREAKPOINT = Map.of("etydat", "transDate", "ccynbr", "currencyNbr", "bokdir", "loanCode", "trsamt", "transAmount",
            "rpyacc", "ctpAcctNbr", "rpynam", "ctpAcctName", "refnbr", "transSequenceIdn", "trxtxt", "remarkTextClt");
    /** The same for the cash-pool rows (NTMTLTRD, NTMTLTRS). */
    static final Map<String, String> CASHPOOL = Map.of("etydat", "trsdat");

    static void register(Map<String, BankGateway.Handler> handlers) {
        handlers.put("DCTRSINF", (body, ledger) -> {
            JSONObject x = BankGateway.first(body, "dctrsinfx1");
            LedgerHandlers.branchAccount(ledger, x.getString("accnbr"), x.getString("bbknbr"));
            return page(ledger, x.getString("accnbr"), x.getString("bgndat"), x.getString("enddat"), x.getString("ctnkey"), Map.of(), "dctrsinfz1", "dctrsinfy1");
        });
        handlers.put("trsQryByBreakPoint", (body, ledger) -> {
            JSONObject x = BankGateway.first(body, "TRANSQUERYBYBREAKPOINT_X1");
            JSONObject y = BankGateway.first(body, "TRANSQUERYBYBREAKPOINT_Y1");
            JSONObject reply = page(ledger, x.getString("cardNbr"), x.getString("beginDate"), x.getString("endDate"), y == null ? null : y.getString("ctnkey"),
                    BREAKPOINT, "TRANSQUERYBYBREAKPOINT_Z2", "TRANSQUERYBYBREAKPOINT_Y1");
            JSONObject z1 = BankGateway.body("ctnFlag", reply.containsKey("TRANSQUERYBYBREAKPOINT_Y1") ? "Y" : "N");
            z1.put("queryAcctNbr", x.getString("cardNbr"));
            reply.put("TRANSQUERYBYBREAKPOINT_Z1", new JSONArray(List.<Object>of(z1)));
            return reply;
        });
        handlers.put("NTMTLTRD", (body, ledger) -> cashPool(body, ledger, "ntmtltrdy1"));
        handlers.put("NTMTLTRS", (body, ledger) -> cashPool(body, ledger, "ntmtldthy1"));
    }

    /** Query and continuation blocks share a name; today's query names no days: the ledger's "today". */
    static JSONObject cashPool(JSONObject body, JSONObject ledger, String name) {
        JSONObject y = BankGateway.first(body, name);
        LedgerHandlers.branchAccount(ledger, y.getString("eacnbr"), y.getString("bbknbr"));
        String today = ledger.getString("today");
        return page(ledger, y.getString("eacnbr"), (String) y.getOrDefault("begdat", today), (String) y.getOrDefault("enddat", today), y.getString("ctnkey"),
                CASHPOOL, "ntmtldtsz1", name);
    }

    /** One page of the account's rows dated bgn..end, renamed; block ctn holds the next key when more follow. */
    static JSONObject page(JSONObject ledger, String accNo, String bgn, String end, String ctnkey, Map<String, String> names, String rows, String ctn) {
        JSONArray all = new JSONArray();
        for (Object o : BankGateway.account(ledger, accNo).getJSONArray("transactions")) {
            JSONObject row = (JSONObject) o;
            if (row.getString("etydat").compareTo(bgn) >= 0 && row.getString("etydat").compareTo(end) <= 0) {
                JSONObject renamed = new JSONObject(true);
                row.forEach((k, v) -> renamed.put(names.getOrDefault(k, k), v));
                all.add(renamed);
            }
        }
        String query = accNo + ":" + bgn + "-" + end + ":";
        int from = 0;
        if (ctnkey != null && !ctnkey.isEmpty()) {
            if (!ctnkey.startsWith(query)) {
                throw new BankGateway.BankError("CDCA010", "续传键" + ctnkey + "不属于本次查询");
            }
            from = Integer.parseInt(ctnkey.substring(query.length()));
        }
        JSONObject reply = BankGateway.body(rows, new JSONArray(all.subList(from, Math.min(all.size(), from + PAGE))));
        if (from + PAGE < all.size()) {
            reply.put(ctn, new JSONArray(List.<Object>of(BankGateway.body("ctnkey", query + (from + PAGE)))));
        }
        return reply;
    }
}
