package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import gateway.BankGateway;

public class DetailJobsTest extends GatewayTestSupport {
    static JSONArray details(JSONObject out, String service) {
        assertNull(out.getString("error"));
        assertTrue(out.getString("service"), out.getString("service").endsWith(service));
        return out.getJSONObject("response").getJSONArray("details");
    }

    static long sent(String funcode) {
        return BankGateway.REQUESTS.stream().filter(r -> funcode.equals(r.getJSONObject("request").getJSONObject("head").getString("funcode"))).count();
    }

    @Test // Normal-account details through DCTRSINF: two pages; a parent's CSTP debit goes down; an unknown D/C code books a credit, as NTMTLTRD does
    public void normalAccountThroughDctrsinf() throws Exception {
        JSONObject config = config("host-sm.json");
        config.getJSONArray("accounts").getJSONObject(0).getJSONObject("properties").put("CMB_CMP_UP_ACCOUNT", "true");
        JSONArray d = details(run(config, "hisDetail", request("detail-normal.json"), null), ".detail.DetailImpl");
        assertEquals(2, sent("DCTRSINF"));
        assertEquals(4, d.size());
        assertEquals("autotransdown", d.getJSONObject(1).getString("transType"));
        assertEquals(300, d.getJSONObject(2).getIntValue("creditAmount"));
        JSONObject json = JSON.parseObject(d.getJSONObject(3).getString("jsonMap"));
        assertEquals("20261203K1203001", json.getString("etydat") + json.getString("refnbr"));
    }

    @Test // Normal-account details through trsQryByBreakPoint when chosen: two pages; the row with an unknown D/C code is left out
    public void normalAccountThroughBreakPoint() throws Exception {
        JSONObject config = config("host-sm.json");
        config.getJSONObject("properties").put("cmb_opa_detail_choose", "trsQryByBreakPoint");
        JSONArray d = details(run(config, "hisDetail", request("detail-normal.json"), null), "TrsQryByBreakPointDetailImpl");
        assertEquals(2, sent("trsQryByBreakPoint"));
        assertEquals(3, d.size());
        assertEquals("K1203001", d.getJSONObject(2).getString("bankDetailNo"));
    }

    @Test // Cash-pool details today: a parent's CSTP debit goes down; identical rows of a day get distinct receipt numbers
    public void aggregatorToday() throws Exception {
        JSONArray d = details(run(config("host-sm.json"), "detail", request("detail-parent.json"), null), "NTMTLTRD");
        assertEquals(2, sent("NTMTLTRD"));
        assertEquals(4, d.size());
        assertEquals("autotransdown", d.getJSONObject(0).getString("transType"));
        assertEquals(d.getJSONObject(1).getString("receiptNo") + "-0001", d.getJSONObject(2).getString("receiptNo"));
    }

    @Test // Cash-pool history: 14 days in two windows, the first of two pages, each window from its first page; a child's CSTP types
    public void aggregatorHistoryInWindows() throws Exception {
        JSONArray d = details(run(config("host-sm.json"), "hisDetail", request("detail-child.json"), null), "NTMTLTRS");
        assertEquals(3, sent("NTMTLTRS"));
        assertEquals(5, d.size());
        assertEquals("autotransup", d.getJSONObject(2).getString("transType"));
        assertEquals("autotransdown", d.getJSONObject(3).getString("transType"));
    }

    @Test // the bank's refusal fails the query with its message
    public void bankRefusal() throws Exception {
        JSONObject request = request("detail-normal.json");
        request.getJSONObject("header").getJSONObject("acnt").put("area", "北京");
        assertTrue(run(config("host-sm.json"), "detail", request, null).getString("error").contains("不属于分行10"));
    }
}
