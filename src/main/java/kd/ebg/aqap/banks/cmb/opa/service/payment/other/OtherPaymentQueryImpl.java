package kd.ebg.aqap.banks.cmb.opa.service.payment.other;

import kd.ebg.aqap.banks.cmb.opa.service.payment.salary.SalaryPaymentQueryImpl;

/** Status of an NTAGCAPY batch: the salary query under business code N03020. */
public class OtherPaymentQueryImpl extends SalaryPaymentQueryImpl {
    @Override
    protected String getBusCod() {
        return "N03020";
    }
}
