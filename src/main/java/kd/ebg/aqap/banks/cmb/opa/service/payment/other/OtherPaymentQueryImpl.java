package kd.ebg.aqap.banks.cmb.opa.service.payment.other;

import kd.ebg.egf.common.framework.bank.api.IBankService;

// BARE: to be written by its issue.
public class OtherPaymentQueryImpl implements IBankService {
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
