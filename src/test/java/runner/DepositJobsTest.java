/*
 * Runs deposit transfers between current account 755900000001 and its fixed and notice deposits,
 * each followed by its status query. The tests then check the ledger's balances and the business
 * mode sent to the bank. A mode is taken from the account's properties when set; otherwise it is
 * asked from the bank and saved under the account. Steps in one test build on the balances left by
 * the steps before.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.TreeMap;

import org.junit.Test;

import gateway.BankGateway;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;

/** Deposit transfers between the current account 755900000001 and its deposits, and their status. */
public class DepositJobsTest extends GatewayTestSupport {
    private static final String ACC = "755900000001";

    /** A deposit request file run as a transfer, then as its status query: "transfer state/query state" or the error. */
    private static String transfer(JSONObject config, String file) throws Exception {
        // Both jobs use the same request file, so the query looks up the transfer just sent.
        // Either half may be an error text.
        return go(config, "curAndFixed", file) + "/" + go(config, "queryCurAndFixed", file);
    }

    private static String go(JSONObject config, String business, String file) throws Exception {
        JSONObject out = run(config, business, request("deposit-" + file + ".json"), null);
        // A job that fails prints "error" instead of a response, and that text is returned so the
        // tests can match it.
        return out.containsKey("error") ? out.getString("error") : out.getJSONObject("response").getString("state");
    }

    /** The current account's balance, then each deposit's. */
    private static String balances() {
        StringBuilder s = new StringBuilder(ledger.getJSONObject("accounts").getJSONObject(ACC).getString("balance"));
        // Sorted by deposit number through TreeMap, so the string does not depend on the ledger's
        // key order.
        new TreeMap<>(ledger.getJSONObject("deposits").getJSONObject(ACC)).forEach((no, d) -> s.append(' ').append(no).append('=').append(((JSONObject) d).getString("balance")));
        return s.toString();
    }

    /** The x1 record of the last request of a function code sent to the bank. */
    private static JSONObject sent(String funcode) {
        // Stays null when no request with this function code was recorded.
        JSONObject x1 = null;
        for (JSONObject r : BankGateway.REQUESTS) {
            JSONObject rq = r.getJSONObject("request");
            if (funcode.equals(rq.getJSONObject("head").getString("funcode"))) {
                // Later matches overwrite earlier ones, so the result is the last request of this
                // function code.
                x1 = rq.getJSONObject("body").getJSONArray(funcode.toLowerCase() + "x1").getJSONObject(0);
            }
        }
        return x1;
    }

    @Test
    public void currentToFixedAndBack() throws Exception {
        JSONObject config = config("host-sm.json");
        assertEquals("SUCCESS/SUCCESS", transfer(config, "cur2fixed"));
        // 200000.00 moves from the current account (500000.00 to 300000.00) into a new deposit
        // 00003.
        assertEquals("300000.00 00001=100000.00 00002=50000.00 00003=200000.00", balances());
        assertEquals("SUCCESS/SUCCESS", transfer(config, "fixed2cur"));
        // Deposit 00001's 100000.00 comes back, so the current account ends at 400000.00.
        assertEquals("400000.00 00001=0.00 00002=50000.00 00003=200000.00", balances());
    }

    @Test
    public void noticeDepositWithdrawnAfterNotice() throws Exception {
        JSONObject config = config("host-aes.json");
        assertEquals("SUCCESS/SUCCESS", transfer(config, "fixed2notice"));
        assertEquals("SUCCESS/SUCCESS", transfer(config, "withdrawNotice"));
        // After both steps, 150000.00 has left the current account (500000.00 to 350000.00) and is
        // in notice deposit 00003.
        assertEquals("350000.00 00001=100000.00 00002=50000.00 00003=150000.00", balances());
        assertEquals("SUCCESS/SUCCESS", transfer(config, "notice2cur"));
        // 30000.00 comes back from 00002 (50000.00 to 20000.00), so the current account ends at
        // 380000.00.
        assertEquals("380000.00 00001=100000.00 00002=20000.00 00003=150000.00", balances());
    }

    @Test
    public void transferOverBalanceRefused() throws Exception {
        // The transfer fails and its query gives UNKNOWN. The balances are unchanged and no
        // deposit 00003 is created.
        assertEquals("FAIL/UNKNOWN", transfer(config("host-sm.json"), "over"));
        assertEquals("500000.00 00001=100000.00 00002=50000.00", balances());
    }

    /** Each mode: the account's own, else the bank's single one saved under its key; none or several fail. */
    @Test
    public void busModFromAccountOrBank() throws Exception {
        JSONObject config = config("host-sm.json");
        go(config, "curAndFixed", "cur2fixed");
        // No mode is set on the account, so the mode the bank returned is sent and then saved
        // under its key.
        assertEquals("S8001", sent("NTCTFOPR").getString("busmod"));
        assertEquals("S8001", BankBusinessConfig.getCurAndFixedBusMod(ACC));
        go(config, "curAndFixed", "fixed2notice");
        assertEquals("S8002", sent("NTSMANTF").getString("busmod"));
        assertEquals("S8002", BankBusinessConfig.getCurAndNotiiBusMod(ACC));

        // Cleared so the assertion on DCLISMOD below sees only the requests after this point.
        BankGateway.REQUESTS.clear();
        config.getJSONArray("accounts").getJSONObject(0).getJSONObject("properties").put("cmb_opa_CurAndFixed_busmod", "M1");
        go(config, "curAndFixed", "fixed2cur");
        assertEquals("M1", sent("NTCTFOPR").getString("busmod"));
        // The account's own mode is used as it is, and no mode lookup is sent.
        assertNull(sent("DCLISMOD"));

        JSONObject busmods = ledger.getJSONObject("busmods");
        busmods.put("N08020", new JSONArray().fluentAdd("S8002").fluentAdd("S8003"));
        // Two modes from the bank fail with "有多个" (several), listing both. The empty list below
        // fails with "为空" (empty).
        assertTrue(go(config, "curAndFixed", "withdrawNotice").startsWith("通知存款业务模式编号有多个S8002,S8003"));
        busmods.put("N08020", new JSONArray());
        assertTrue(go(config, "curAndFixed", "withdrawNotice").startsWith("通知存款业务模式编号为空"));
    }
}
