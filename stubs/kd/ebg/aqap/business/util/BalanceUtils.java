// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.util;

public class BalanceUtils {
    public static String wrongDateFormatter() {
        return "银行返回的日期格式错误";
    }
}
