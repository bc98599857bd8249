// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.payment.utils;

import java.util.Arrays;
import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;

public class EBGBusinessUtils {
    public static void setPaymentState(PaymentInfo info, PaymentState state, String msg, String bankStatus, String bankMsg) {
        info.setPaymentState(state.name());
        info.setStateMsg(msg);
        info.setBankStatus(bankStatus);
        info.setBankMsg(bankMsg);
    }

    public static void setPaymentState(List<PaymentInfo> infos, PaymentState state, String msg, String bankStatus, String bankMsg) {
        infos.forEach(info -> setPaymentState(info, state, msg, bankStatus, bankMsg));
    }

    public static void setPaymentState(PaymentInfo[] infos, PaymentState state, String msg, String bankStatus, String bankMsg) {
        setPaymentState(Arrays.asList(infos), state, msg, bankStatus, bankMsg);
    }
}
