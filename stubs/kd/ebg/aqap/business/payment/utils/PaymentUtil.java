// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.payment.utils;

import kd.ebg.aqap.common.model.PaymentInfo;

public class PaymentUtil {
    public static void setBookPayFlag(PaymentInfo[] infos) {
        for (PaymentInfo info : infos) {
            info.setBookPay(true);
        }
    }
}
