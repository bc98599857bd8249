package kd.ebg.aqap.banks.cmb.opa.service.payment.linkpay;

import kd.ebg.egf.common.framework.bank.api.IBankService;

// BARE: to be written by its issue.
public class PaymentImpl implements IBankService {
    public String getBizCode() {
        return "";
    }

    public String getBizDesc() {
        return "";
    }

    public String getDeveloper() {
        return "";
    }
}
