package kd.ebg.aqap.banks.cmb.opa.service.payment.oversea;

import kd.ebg.aqap.banks.cmb.opa.service.payment.linkpay.PaymentQueryImpl;

/**
 * Status of a cross-border payment (ortQuery): the same yurref query and reply as the link
 * payment's, under its own function code.
 */
public class QueryOverseaPayImpl extends PaymentQueryImpl {
    @Override
    public String getBizCode() {
        return "ortQuery";
    }
}
