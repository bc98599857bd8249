/*
 * Sends agent payments of use type "other" as an NTAGCAPY batch, reusing SalaryPaymentImpl's pack,
 * send and parse. Each override replaces one hook that pack reads: the business code, the
 * configured mode with its property key and label, and the transaction type.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.other;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.payment.salary.SalaryPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * 招商银行代发其他 NTAGCAPY (reimbursements and the like): the salary batch under business code
 * N03020, with cmb_cmp_NTAGCAPY_busmod and the transaction type of CMB_CMP_PAY_USE.
 */
public class OtherPaymentImpl extends SalaryPaymentImpl {
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        // Status queries go to OtherPaymentQueryImpl, which queries under N03020, the same code
        // this batch is sent with.
        return OtherPaymentQueryImpl.class;
    }

    @Override
    protected String getBusCod() {
        return "N03020";
    }

    @Override
    protected String getBusMod(String accNo) {
        return BankBusinessConfig.getcmb_cmp_NTAGCAPY_busmodBusmod(accNo);
    }

    @Override
    protected String getBusModKey() {
        return "cmb_cmp_NTAGCAPY_busmod";
    }

    @Override
    protected String getBusModName() {
        return ResManager.loadKDString("代发其他NTAGCAPY业务模式编号", "OtherPaymentImpl_0", "ebg-aqap-banks-cmb-opa");
    }

    @Override
    protected String getTrsTyp(String accNo) {
        // Salary always sends BYSA; this batch instead reads the type from the paying account's
        // configuration.
        return BankBusinessConfig.getPayType(accNo);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        // The comparison ignores case, so "Other" and "OTHER" also match.
        return "other".equalsIgnoreCase(paymentInfo.getUseType());
    }

    @Override
    public String getBizCode() {
        return "NTAGCAPY";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代发其他(NTAGCAPY)", "OtherPaymentImpl_1", "ebg-aqap-banks-cmb-opa");
    }
}
