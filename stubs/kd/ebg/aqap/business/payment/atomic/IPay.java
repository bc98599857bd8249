// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;

public interface IPay {
    EBBankPayResponse doBiz(BankPayRequest request);

    boolean match(PaymentInfo paymentInfo);

    int getBatchSize();

    Class<? extends IQueryPay> defaultQueryClass();
}
