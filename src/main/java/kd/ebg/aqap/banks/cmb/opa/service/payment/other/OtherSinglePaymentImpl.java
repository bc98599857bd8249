package kd.ebg.aqap.banks.cmb.opa.service.payment.other;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * A single payment to a person that pretreatment left private (individual_to_company off): sent
 * alone as an NTAGCAPY batch of one.
 */
public class OtherSinglePaymentImpl extends OtherPaymentImpl {
    @Override
    public int getBatchSize() {
        return 1;
    }

    /** RMB, neither a link nor a cross-border payment, not an agent batch, to a person. */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return !paymentInfo.isLinkPay() && !paymentInfo.isCrossBorder() && "10".equals(paymentInfo.getCurrency())
                && StringUtils.isEmpty(paymentInfo.getUseType()) && paymentInfo.is2Individual();
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代发其他单笔对私(NTAGCAPY)", "OtherSinglePaymentImpl_0", "ebg-aqap-banks-cmb-opa");
    }
}
