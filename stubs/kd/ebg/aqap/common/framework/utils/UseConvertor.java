// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class UseConvertor {
    public static boolean isSalary(PaymentInfo info) {
        return "salary".equalsIgnoreCase(info.getUseType());
    }
}
