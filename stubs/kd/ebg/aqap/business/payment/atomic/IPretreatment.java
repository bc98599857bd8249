// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;

/** Runs on a payment request before the host matches its payments to pay classes. */
public interface IPretreatment {
    void pretreatment(BankPayRequest request);
}
