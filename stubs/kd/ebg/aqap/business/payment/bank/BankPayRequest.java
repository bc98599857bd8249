// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.payment.bank;

import java.util.List;

import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankRequest;

public class BankPayRequest extends BankRequest {
    private List<PaymentInfo> paymentInfos;

    public List<PaymentInfo> getPaymentInfos() { return paymentInfos; }
    public void setPaymentInfos(List<PaymentInfo> paymentInfos) { this.paymentInfos = paymentInfos; }
}
