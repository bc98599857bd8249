package kd.ebg.aqap.banks.cmb.opa.service.payment;

import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * The reference of a single payment: its bank detail sequence number goes out as yurRef, and is
 * the yurRef that its query and refund read back.
 */
public class PaymentUtil {
    public static String getBankDetailSeqId(PaymentInfo paymentInfo) {
        return paymentInfo.getBankDetailSeqID();
    }

    public static String getYurRef(PaymentInfo paymentInfo) {
        return getBankDetailSeqId(paymentInfo);
    }
}
