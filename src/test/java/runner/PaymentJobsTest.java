/*
 * Sends single payments from sample request files through the runner, then feeds each printed
 * result back as the queryPay request and checks that the states agree. Each test also checks the
 * service class chosen, the requests the gateway recorded, and the ledger's balances and
 * transactions. cfg sets global properties on host-sm.json, and sent pulls one record per matching
 * request out of BankGateway.REQUESTS, which is cleared before each test.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

import gateway.BankGateway;

/** Single payments through the runner, each followed by its status query. */
public class PaymentJobsTest extends GatewayTestSupport {
    static final String PKG = "kd.ebg.aqap.banks.cmb.opa.service.payment.";

    /** host-sm.json with global properties as name/value pairs. */
    static JSONObject cfg(String... props) throws Exception {
        JSONObject config = config("host-sm.json");
        // Properties are read as name/value pairs, so an odd count throws on the last name.
        for (int i = 0; i < props.length; i += 2) {
            config.getJSONObject("properties").put(props[i], props[i + 1]);
        }
        return config;
    }

    static List<String> states(JSONObject out) {
        return out.getJSONObject("response").getJSONArray("paymentInfos").stream()
                .map(p -> ((JSONObject) p).getString("paymentState")).collect(Collectors.toList());
    }

    /** The first record under key of each request sent with this function code. */
    static List<JSONObject> sent(String funcode, String key) {
        // An array field gives its first element. A request without the key adds a null entry
        // instead of being skipped.
        return BankGateway.REQUESTS.stream().map(r -> r.getJSONObject("request"))
                .filter(r -> funcode.equals(r.getJSONObject("head").getString("funcode")))
                .map(r -> BankGateway.first(r.getJSONObject("body"), key)).collect(Collectors.toList());
    }

    static JSONObject account(String accNo) {
        return ledger.getJSONObject("accounts").getJSONObject(accNo);
    }

    /** Pays, checks the class and the states, then queries what pay printed and checks again. */
    static void payAndQuery(JSONObject config, String file, String service, String... states) throws Exception {
        JSONObject out = run(config, "pay", request(file), null);
        // The message shows the run's error, so a failed run reports its cause and not only a
        // class mismatch.
        assertEquals(String.valueOf(out.get("error")), PKG + service, out.getString("service"));
        assertEquals(List.of(states), states(out));
        // The pay output itself is the queryPay request, so the query looks up the same payments
        // that pay printed.
        assertEquals(List.of(states), states(run(config, "queryPay", out, null)));
    }

    @Test
    public void companyPaymentsFetchTheModeOnceDebitAndQuery() throws Exception {
        payAndQuery(cfg(), "pay-company.json", "company.CompanyPaymentImpl", "SUCCESS", "SUCCESS");
        // Two payments are sent but the mode list is asked for only once; the second payment
        // reuses the mode.
        assertEquals(1, sent("DCLISMOD", "dclismodx1").size());
        // get(1) is the second payment's mode record, which still carries the fetched S0001.
        assertEquals("S0001", sent("BB1PAYOP", "bb1paybmx1").get(1).getString("busMod"));
        List<JSONObject> pays = sent("BB1PAYOP", "bb1payopx1");
        assertEquals("Q", pays.get(0).getString("stlChn"));
        assertEquals("G", pays.get(1).getString("stlChn"));
        assertEquals("12月货款", pays.get(0).getString("busNar"));
        // The account starts at 500000.00 (see overTheBalanceFails): 500000.00 − 1200.50 − 800.00
        // = 497999.50.
        assertEquals("497999.50", account("755900000001").getString("balance"));
        JSONArray rows = account("755900000001").getJSONArray("transactions");
        // The last two transactions are the debits for the two payments, in the order they were
        // sent.
        assertEquals("-1200.50", rows.getJSONObject(rows.size() - 2).getString("trsamt"));
        assertEquals("上海丙公司", rows.getJSONObject(rows.size() - 1).getString("rpynam"));
    }

    @Test
    public void configuredModeRouteAndEmptyAbstractRule() throws Exception {
        JSONObject config = cfg("single_route_choose", "R", "cmb_opa_abstract_rule", "empty");
        // A mode set on the account takes the place of the DCLISMOD lookup, so none is recorded.
        config.getJSONArray("accounts").getJSONObject(0).getJSONObject("properties").put("cmb_cmp_N02030_busmod", "S0009");
        payAndQuery(config, "pay-company.json", "company.CompanyPaymentImpl", "SUCCESS", "SUCCESS");
        assertTrue(sent("DCLISMOD", "dclismodx1").isEmpty());
        assertEquals("S0009", sent("BB1PAYOP", "bb1paybmx1").get(0).getString("busMod"));
        JSONObject pay = sent("BB1PAYOP", "bb1payopx1").get(0);
        // With single_route_choose set to R, the channel is R, unlike the Q and G sent under the
        // default settings.
        assertEquals("R", pay.getString("stlChn"));
        // With the abstract rule set to empty, busNar is left out, whereas by default the
        // request's explanation is sent.
        assertNull(pay.getString("busNar"));
    }

    @Test
    public void refusedBeforeSending() throws Exception {
        assertTrue(run(cfg(), "pay", request("pay-no-explanation.json"), null).getString("error").contains("摘要不能为空"));
        // With two open modes for N02030, the payment is refused and both modes are named.
        ledger.getJSONObject("busmods").put("N02030", JSONArray.parseArray("[\"S0001\",\"S0002\"]"));
        assertTrue(run(cfg(), "pay", request("pay-company.json"), null).getString("error").contains("S0001,S0002"));
        // Neither refusal sent BB1PAYOP, so both checks happen before any payment request goes
        // out.
        assertTrue(sent("BB1PAYOP", "bb1payopx1").isEmpty());
    }

    @Test
    public void overTheBalanceFails() throws Exception {
        // The row count is taken first, so it can show that the failed payment booked nothing.
        int rows = account("755900000001").getJSONArray("transactions").size();
        payAndQuery(cfg(), "pay-over-balance.json", "company.CompanyPaymentImpl", "FAIL");
        assertEquals("500000.00", account("755900000001").getString("balance"));
        assertEquals(rows, account("755900000001").getJSONArray("transactions").size());
    }

    @Test
    public void individualToCompany() throws Exception {
        payAndQuery(cfg("individual_to_company", "on"), "pay-individual.json", "company.CompanyPaymentImpl", "SUCCESS");
        // With the setting off, the same individual payment goes through OtherSinglePaymentImpl,
        // and a query under the default settings still resolves it.
        JSONObject off = run(cfg("individual_to_company", "off"), "pay", request("pay-individual.json"), null);
        assertEquals(PKG + "other.OtherSinglePaymentImpl", off.getString("service"));
        assertEquals(List.of("SUCCESS"), states(run(cfg(), "queryPay", off, null)));
    }

    @Test
    public void linkPayment() throws Exception {
        payAndQuery(cfg(), "pay-link.json", "linkpay.PaymentImpl", "SUCCESS");
        assertEquals("L0001", sent("NTOPRLKP", "ntoprlkpx1").get(0).getString("busmod"));
        // The link payment debits 5000.00: 500000.00 − 5000.00 = 495000.00.
        assertEquals("495000.00", account("755900000001").getString("balance"));
    }

    @Test
    public void foreignCurrencyPayment() throws Exception {
        payAndQuery(cfg(), "pay-oversea.json", "oversea.OverseaPayImpl", "SUCCESS");
        JSONObject pay = sent("ortOperation", "ortoperationx1").get(0);
        assertEquals("O0001", pay.getString("busmod"));
        assertEquals("HSBCHKHHHKH", pay.getString("crtswf"));
        assertEquals("77500.00", account("755900000004").getString("balance"));
    }
}
