/*
 * Runs agent, salary and "other" batches with pay, then feeds the printed result to queryPay and
 * checks each payment's state and bank message. The tests also check which function codes reached
 * the bank, what was sent in them, and the account balances in the shared ledger. Config objects
 * are changed between runs inside a test, so the order of the statements matters.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.ServerSocket;
import java.util.stream.Collectors;

import org.junit.Test;

import gateway.BankGateway;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;

/** Agent, salary and "other" batches through the runner and the gateway stand-in, then their queries. */
public class BatchJobsTest extends GatewayTestSupport {
    /**
     * The pay output is returned unchanged because queryPay takes it as its request, carrying the
     * batch and reference ids pay assigned.
     */
    static JSONObject pay(JSONObject config, String file, String className) throws Exception {
        JSONObject paid = run(config, "pay", request(file), className);
        assertNull(paid.getString("error"));
        return paid;
    }

    /** The query of what pay printed: each payment as state/bank message, in order. */
    static String query(JSONObject config, JSONObject paid) {
        JSONObject out = run(config, "queryPay", paid, null);
        assertNull(out.getString("error"));
        // Kept in payment order, so "SUCCESS/,FAIL/x" means the first payment succeeded and the
        // second failed with x.
        return out.getJSONObject("response").getJSONArray("paymentInfos").stream().map(o -> (JSONObject) o)
                .map(p -> p.getString("paymentState") + "/" + p.getString("bankMsg")).collect(Collectors.joining(","));
    }

    static JSONArray sent(String funcode) {
        // Collects the body of every recorded request with this function code, in the order sent.
        return BankGateway.REQUESTS.stream().filter(r -> funcode.equals(r.getJSONObject("request").getJSONObject("head").getString("funcode")))
                .map(r -> r.getJSONObject("request").getJSONObject("body")).collect(Collectors.toCollection(JSONArray::new));
    }

    static String balance(String accNo) {
        return ledger.getJSONObject("accounts").getJSONObject(accNo).getString("balance");
    }

    @Test
    public void agentBatchFailsOnePaymentAndQueryMapsPagedRows() throws Exception {
        JSONObject config = config("host-sm.json");
        JSONObject paid = pay(config, "batch-individual.json", "IndividualPaymentImpl");
        // The agent business mode found during pay is saved under the account, so later runs can
        // read it from the config.
        assertEquals("S3010", BankBusinessConfig.getBB6BTHHLBusmod("755900000001"));
        assertEquals("SUCCESS/,FAIL/收方账户不存在,SUCCESS/", query(config, paid));
        // Two BB6BPDQY requests show that the detail rows came back over two pages and were merged
        // before mapping.
        assertEquals(2, sent("BB6BPDQY").size());
        // The balance starts at 500000.00, so the two successful payments took 5000.00 between
        // them.
        assertEquals("495000.00", balance("755900000001"));
    }

    @Test
    public void salaryBatchWaitsForApprovalOnlyWhenChecked() throws Exception {
        JSONObject config = config("host-sm.json");
        // With checking on, the batch waits for approval: both payments stay SUBMITED and the
        // balance does not change.
        config.getJSONObject("properties").put("cmb_cmp_isChecked", "true");
        assertEquals("SUBMITED/,SUBMITED/", query(config, pay(config, "batch-salary.json", null)));
        assertEquals("500000.00", balance("755900000001"));
        config.getJSONObject("properties").put("cmb_cmp_isChecked", "false");
        assertEquals("SUCCESS/,SUCCESS/", query(config, pay(config, "batch-salary.json", null)));
        // The second batch is finished, and the balance drops by 15500.50.
        assertEquals("484499.50", balance("755900000001"));
    }

    @Test
    public void wholeSalaryBatchFailureIsLookedIntoOnlyWhenAsked() throws Exception {
        JSONObject config = config("host-sm.json");
        // By default a batch that fails as a whole gives every payment the batch's text
        // ("付方账户余额不足", payer balance insufficient), and NTAGDINF is never sent.
        assertEquals("FAIL/付方账户余额不足,FAIL/付方账户余额不足", query(config, pay(config, "batch-salary-over.json", null)));
        assertEquals(0, sent("NTAGDINF").size());
        config.getJSONObject("properties").put("salary_fail_search_msg", "true");
        // With salary_fail_search_msg "true" the details are fetched, so the second payment gets
        // its own reason ("收方账户不存在", payee account does not exist).
        assertEquals("FAIL/付方账户余额不足,FAIL/收方账户不存在", query(config, pay(config, "batch-salary-over.json", null)));
        assertEquals("20000.00", balance("105900000003"));
    }

    @Test
    public void otherBatchWithItsPayUseAndSinglePrivatePayment() throws Exception {
        JSONObject config = config("host-sm.json");
        // The account's pay use must appear as trstyp in every NTAGCAPY record, as the last
        // assertion checks.
        config.getJSONArray("accounts").getJSONObject(0).getJSONObject("properties").put("CMB_CMP_PAY_USE", "BYTF");
        JSONObject paid = pay(config, "batch-other.json", null);
        assertEquals("S3020", BankBusinessConfig.getcmb_cmp_NTAGCAPY_busmodBusmod("755900000001"));
        assertEquals("SUCCESS/,SUCCESS/", query(config, paid));
        JSONObject single = pay(config, "batch-single.json", null);
        // A request file with a single payment is sent by OtherSinglePaymentImpl, not by the batch
        // class.
        assertTrue(single.getString("service").endsWith("OtherSinglePaymentImpl"));
        assertEquals("SUCCESS/", query(config, single));
        // The batch run and the single run each send one NTAGCAPY, both with trstyp BYTF and
        // business code N03020.
        assertEquals("BYTF,N03020,BYTF,N03020", sent("NTAGCAPY").stream().map(b -> BankGateway.first((JSONObject) b, "ntagcapyx1"))
                .map(x -> x.getString("trstyp") + "," + x.getString("buscod")).collect(Collectors.joining(",")));
    }

    @Test
    public void severalModesFailThePaymentBeforeSending() throws Exception {
        // If the bank lists two modes for N03010, pay must stop and name both, and NTAGCSAL is
        // never sent.
        ledger.getJSONObject("busmods").put("N03010", new JSONArray().fluentAdd("S3010").fluentAdd("S3011"));
        JSONObject out = run(config("host-sm.json"), "pay", request("batch-salary.json"), null);
        assertTrue(out.getString("error").contains("S3010,S3011"));
        assertEquals(0, sent("NTAGCSAL").size());
    }

    @Test
    public void failedSendReachesTheHost() throws Exception {
        JSONObject config = config("host-sm.json");
        // The socket is closed when the try block ends, so the port it took is almost surely free
        // and a connection to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            config.getJSONObject("front").put("exchangePort", String.valueOf(closed.getLocalPort()));
        }
        // Setting the account's own mode skips the mode lookup, so the first send is the pay
        // request itself.
        config.getJSONArray("accounts").getJSONObject(0).getJSONObject("properties").put("cmb_cmp_BB6BTHHL_busmod", "S3010");
        JSONObject out = run(config, "pay", request("batch-individual.json"), "IndividualPaymentImpl");
        // The connection error's text must reach the printed error through PostUtil's service
        // exception.
        assertTrue(out.getString("error"), out.getString("error").contains("Connection refused"));
    }
}
