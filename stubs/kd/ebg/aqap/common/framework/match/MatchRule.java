// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.match;

import com.google.common.hash.Hashing;

import java.nio.charset.StandardCharsets;

/** Receipt numbers: a hash of the account, the day and the bank's record. */
public class MatchRule {
    private static final MatchRule INSTANCE = new MatchRule();

    public static MatchRule getInstance() {
        return INSTANCE;
    }

    public String getReceiptNo(String accNo, String transDate, String json) {
        return Hashing.sha256().hashString(accNo + "|" + transDate + "|" + json, StandardCharsets.UTF_8).toString();
    }
}
