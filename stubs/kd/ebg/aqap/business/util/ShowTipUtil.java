// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.util;

public class ShowTipUtil {
    public static String getResponseErrorTips(String code, String message) {
        return String.format("银行返回错误，错误码：%s，错误信息：%s", code, message);
    }
}
