package runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;

import gateway.BankGateway;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;

/** Financing and balance reconciliation, through the runner and the gateway stand-in. */
public class FinancingJobsTest extends GatewayTestSupport {
    static final String ACC = "755900000001";

    /** The business is the request file's prefix (financing, reconciliation). */
    static JSONObject out(String cls, String file) throws Exception {
        // The business is the text before the first dash: "financing-redeem-over.json" gives
        // "financing" and "reconciliation-agree.json" gives "reconciliation". A name without a
        // dash makes indexOf return -1, and substring then throws.
        return run(config("host-sm.json"), file.substring(0, file.indexOf('-')), request(file), cls);
    }

    /** The rows printed, each as the values of the fields named. */
    static String rows(String cls, String file, String... fields) throws Exception {
        JSONObject out = out(cls, file);
        assertNull(out.getString("error"));
        // Only the first value of the response object is read, and it must be a JSONArray; any
        // other value fails the cast.
        JSONArray rows = (JSONArray) out.getJSONObject("response").values().iterator().next();
        // A field that a row lacks prints as "null", as the statement rows show for agreed.
        // Sorting makes the result independent of the bank's order, and an empty array gives "".
        return rows.stream().map(o -> Arrays.stream(fields).map(((JSONObject) o)::getString).collect(Collectors.joining(" ")))
                .sorted().collect(Collectors.joining(","));
    }

    static String fin(String cls, String file) throws Exception {
        return rows(cls, file, "reference", "amount", "state");
    }

    static String holdings() throws Exception {
        return rows("QueryFinancingDetailImpl", "financing-holdings.json", "productCode", "amount");
    }

    static String rec(String cls, String file) throws Exception {
        return rows(cls, file, "statementNo", "agreed", "state");
    }

    @Test
    public void buyRedeemTheirStatusAndHoldings() throws Exception {
        assertEquals("FIN000001 30000.00 SUCCESS", fin("BuyFinancingImpl", "financing-buy.json"));
        // The buy stores the mode it used for the account in BankBusinessConfig, so it can be read
        // back here.
        assertEquals("S1301", BankBusinessConfig.getNtqdboprBusmod(ACC));
        assertEquals("FIN000001 30000.00 SUCCESS", fin("QueryFinancingImpl", "financing-buy.json"));
        assertEquals("FP0001 30000.00,FP0002 20000.00", holdings());
        assertEquals("FIN000002 10000.00 SUCCESS", fin("RedeemFinancingImpl", "financing-redeem.json"));
        assertEquals("S1302", BankBusinessConfig.getNtqdsoprBusmod(ACC));
        assertEquals("FIN000002 10000.00 SUCCESS", fin("QueryFinancingImpl", "financing-redeem.json"));
        // Redeeming more than is held is refused, and the gateway's code CDCA005 appears in the
        // error.
        assertTrue(out("RedeemFinancingImpl", "financing-redeem-over.json").getString("error").contains("CDCA005"));
        // FP0001 went from 30000.00 to 20000.00 through the one successful 10000.00 redemption;
        // the refused one changed nothing.
        assertEquals("FP0001 20000.00,FP0002 20000.00", holdings());
        // 500000.00 − 30000.00 bought + 10000.00 redeemed = 480000.00.
        assertEquals("480000.00", ledger.getJSONObject("accounts").getJSONObject(ACC).getString("balance"));
    }

    @Test
    public void statementsAnswersAndTheirStatus() throws Exception {
        // Before any answer is given, both statements list agreed as null.
        assertEquals("ST202610001 460000.00 null,ST202611001 470000.00 null",
                rows("BalanceStatementImpl", "reconciliation-statements.json", "statementNo", "balance", "agreed"));
        assertEquals("ST202611001 true SUCCESS", rec("BalanceReconciliationImpl", "reconciliation-agree.json"));
        assertEquals("S1501", BankBusinessConfig.getBalanceReconciliationBusMod(ACC));
        assertEquals("ST202610001 false SUCCESS", rec("BalanceReconciliationImpl", "reconciliation-disagree.json"));
        assertEquals("ST202611001 true SUCCESS", rec("QueryBalanceReconciliationImpl", "reconciliation-agree.json"));
        assertEquals("ST202610001 false SUCCESS", rec("QueryBalanceReconciliationImpl", "reconciliation-disagree.json"));
        // Once both statements have been answered, the statement query prints no rows at all.
        assertEquals("", rec("BalanceStatementImpl", "reconciliation-statements.json"));
    }

    @Test
    public void configuredModeUsedElseTheOneOpenModeRequired() throws Exception {
        JSONObject config = config("host-sm.json");
        // Setting the mode on the account means no DCLISMOD mode-list request is sent, as the next
        // line checks.
        config.getJSONArray("accounts").getJSONObject(0).getJSONObject("properties").put("ntqdbopr_busmod", "S1301");
        assertNull(run(config, "financing", request("financing-buy.json"), "BuyFinancingImpl").get("error"));
        assertTrue(BankGateway.REQUESTS.stream().noneMatch(r -> r.toJSONString().contains("DCLISMOD")));
        // Two open modes for N13020 make the redemption fail, and the error lists both of them.
        ledger.getJSONObject("busmods").put("N13020", Arrays.asList("S1302", "S1303"));
        assertTrue(out("RedeemFinancingImpl", "financing-redeem.json").getString("error").contains("有多个S1302,S1303"));
        // An empty mode list for N15010 fails reconciliation with a message containing 为空.
        ledger.getJSONObject("busmods").put("N15010", new JSONArray());
        assertTrue(out("BalanceReconciliationImpl", "reconciliation-agree.json").getString("error").contains("为空"));
    }
}
