/*
 * Checks metadata, today's balance, history balance, branch lookup and message packing by running
 * jobs with run(config, business, request, className) and reading the printed JSON. Requests the
 * bank side received are read back from BankGateway.REQUESTS, in the order they were sent. Several
 * tests change system properties, the default time zone or a shared config object, and restore or
 * reuse them in a fixed order.
 */
package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.TimeZone;

import org.junit.Test;

import gateway.BankGateway;

/** Metadata, today's balance, history balance, branch numbers and the message protocol. */
public class BalanceJobsTest extends GatewayTestSupport {
    /**
     * Returns the frontConfig entry with this key. If the key is absent, get() throws and the test
     * fails.
     */
    private static JSONObject frontItem(JSONObject meta, String key) {
        JSONArray front = meta.getJSONObject("response").getJSONArray("frontConfig");
        return front.stream().map(o -> (JSONObject) o).filter(o -> key.equals(o.getString("key"))).findFirst().get();
    }

    @Test
    public void metaReadsConcurrencyAndEnvironment() throws Exception {
        // The non-numeric value checks that concurrentCount falls back to 0 instead of failing.
        System.setProperty("CMB_OPA_concurrentCount", "x7");
        System.setProperty("ebg.server.env", "prod");
        JSONObject meta = run(config("host-sm.json"), "meta", null, null);
        // The prod environment property also switches the front defaults: a production host with
        // HTTPS.
        assertEquals(0, meta.getJSONObject("response").getIntValue("concurrentCount"));
        assertEquals("cdc.cmbchina.com", frontItem(meta, "ip").getString("defaultValue"));
        assertEquals("HTTPS", frontItem(meta, "exchangeProtocol").getString("defaultValue"));
        System.setProperty("CMB_OPA_concurrentCount", "7");
        // Both properties are cleared before the assertions run, so a failing assertion cannot
        // leak them into other tests.
        System.clearProperty("ebg.server.env");
        meta = run(config("host-sm.json"), "meta", null, null);
        System.clearProperty("CMB_OPA_concurrentCount");
        JSONObject m = meta.getJSONObject("response");
        assertEquals(7, m.getIntValue("concurrentCount"));
        assertEquals("80", frontItem(meta, "exchangePort").getString("defaultValue"));
        // The order of loginConfig keys is asserted, and index 4 (cltNbr) is the one of
        // NOTE_CONFIG type.
        assertEquals("[\"lgnnam\",\"sign_type\",\"aes_key\",\"rsa_key\",\"cltNbr\"]",
                m.getJSONArray("loginConfig").stream().map(o -> ((JSONObject) o).getString("key")).collect(JSONArray::new, JSONArray::add, JSONArray::addAll).toJSONString());
        assertEquals("NOTE_CONFIG", m.getJSONArray("loginConfig").getJSONObject(4).getString("type"));
        assertTrue(m.getJSONObject("propertyConfig").toJSONString().contains("\"key\":\"accNoType\""));
    }

    @Test
    public void todayBalanceGivesAnErrorEntryForAnUnknownAccount() throws Exception {
        // Run once with each sign type, so both the SM and the AES path must decrypt to the same
        // balances.
        for (String file : new String[]{"host-sm.json", "host-aes.json"}) {
            JSONArray balances = run(config(file), "balance", request("balance.json"), null).getJSONObject("response").getJSONArray("balances");
            assertEquals(499000, balances.getJSONObject(0).getIntValue("availableBalance"));
            assertEquals(500000, balances.getJSONObject(0).getIntValue("currentBalance"));
            // A second account that the bank does not know gives an entry with an error ("不存在",
            // does not exist) rather than failing the whole job.
            assertTrue(balances.getJSONObject(1).getString("error").contains("755900009999不存在"));
        }
        JSONObject usd = request("balance.json");
        usd.put("bankCurrency", "32");
        JSONArray balances = run(config("host-sm.json"), "balance", usd, null).getJSONObject("response").getJSONArray("balances");
        // With bankCurrency "32" only one entry comes back, and it is the unknown account's error.
        assertEquals(1, balances.size());
        assertTrue(balances.getJSONObject(0).getString("error").contains("755900009999不存在"));
    }

    @Test
    public void availableBalanceOfAnIntcodSAccountFollowsTheSetting() throws Exception {
        JSONObject request = request("balance.json");
        request.getJSONArray("bankAcntList").getJSONObject(0).put("accNo", "755900000002");
        JSONObject config = config("host-sm.json");
        // By default 755900000002 reports 900000 as available. Setting cmb_opa_available_choose to
        // "accblv" makes both available and deposit balance 880000.
        assertEquals(900000, run(config, "balance", request, null).getJSONObject("response").getJSONArray("balances").getJSONObject(0).getIntValue("availableBalance"));
        config.getJSONObject("properties").put("cmb_opa_available_choose", "accblv");
        JSONObject balance = run(config, "balance", request, null).getJSONObject("response").getJSONArray("balances").getJSONObject(0);
        assertEquals(880000, balance.getIntValue("availableBalance"));
        assertEquals(880000, balance.getIntValue("depositBalance"));
    }

    @Test
    public void historyBalanceKeepsTheCalendarDaysInAnyTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // One zone behind UTC and one ahead. The request dates and the first balance's day
            // must be the same in both, so dates must not move with the JVM zone.
            for (String id : new String[]{"America/Los_Angeles", "Asia/Tokyo"}) {
                TimeZone.setDefault(TimeZone.getTimeZone(id));
                // Cleared in each round so that index 0 is that round's request.
                BankGateway.REQUESTS.clear();
                JSONArray balances = run(config("host-sm.json"), "hisBalance", request("hisBalance.json"), null).getJSONObject("response").getJSONArray("balances");
                JSONObject sent = BankGateway.REQUESTS.get(0).getJSONObject("request").getJSONObject("body").getJSONObject("ntqabinfy");
                assertEquals("20261202", sent.getString("bgndat"));
                assertEquals("20261203", sent.getString("enddat"));
                assertEquals(2, balances.size());
                assertTrue(balances.getJSONObject(0).getString("balanceDateTime").startsWith("2026-12-02"));
            }
        } finally {
            // Restored in finally, so a failed assertion does not change the zone for later tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void anAccountOutsideCmbBranchesFailsClearly() throws Exception {
        JSONObject request = request("hisBalance.json");
        request.getJSONArray("bankAcntList").getJSONObject(0).put("area", "拉萨");
        String error = run(config("host-sm.json"), "hisBalance", request, null).getJSONObject("response").getJSONArray("balances").getJSONObject(0).getString("error");
        // An area with no branch entry fails with "找不到招行分行号" (no CMB branch number found), and
        // nothing is sent.
        assertTrue(error, error.contains("找不到招行分行号"));
        assertTrue(BankGateway.REQUESTS.isEmpty());
    }

    @Test
    public void deviceFieldsGoOnlyInSaasModeAndTheFrontMachineGetsPlainJson() throws Exception {
        JSONObject config = config("host-sm.json");
        run(config, "balance", request("balance.json"), null);
        // macVal in the head shows that the host-sm config runs in SaaS mode, where getSendMsg
        // copies the device parameters. The value only has to match that config.
        assertEquals("309C23779B4B", BankGateway.REQUESTS.get(0).getJSONObject("request").getJSONObject("head").getString("macVal"));
        run(config("host-aes.json"), "balance", request("balance.json"), null);
        // Each balance run records two requests, so index 2 is the first request of the second
        // run. The AES config's head has no device fields.
        assertNull(BankGateway.REQUESTS.get(2).getJSONObject("request").getJSONObject("head").getString("macVal"));
        config.getJSONObject("properties").put("CLOUD_TYPE", "PRE");
        JSONObject balance = run(config, "balance", request("balance.json"), null).getJSONObject("response").getJSONArray("balances").getJSONObject(0);
        assertEquals(500000, balance.getIntValue("currentBalance"));
        // With CLOUD_TYPE PRE the request goes out as plain JSON without a signature block, yet
        // the balance is still read.
        assertNull(BankGateway.REQUESTS.get(4).get("signature"));
    }
}
