/*
 * Queries the status of a link payment. pack sends only the payment's yurref under NTQRYLKP, and
 * parse reads the reply record with the same state rules the payment reply used.
 * QueryOverseaPayImpl reuses both methods by changing getBizCode alone.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.linkpay;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.aqap.banks.cmb.opa.service.payment.PaymentUtil;
import kd.ebg.aqap.banks.cmb.opa.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.company.CompanyPaymentQueryImpl;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;

/**
 * Status of a link payment (NTQRYLKP), found by the yurref NTOPRLKP sent; the reply's record reads
 * as the payment's did.
 */
public class PaymentQueryImpl extends CompanyPaymentQueryImpl {
    @Override
    public String pack(BankPayRequest request) {
        JSONObject x = new JSONObject();
        // Only the first payment is read, because the inherited doBiz passes each payment in a
        // request of its own.
        x.put("yurref", PaymentUtil.getYurRef(request.getPaymentInfos().get(0)));
        return CompanyPaymentImpl.packRecord(getBizCode(), x, logger);
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String rspStr) {
        // The record key follows getBizCode: ntqrylkpz1 here and ortqueryz1 for ortQuery, so
        // subclasses need not override parse.
        return CompanyPaymentImpl.setState(request.getPaymentInfos(), MsgParser.getReceMsg(rspStr, logger), getBizCode().toLowerCase() + "z1", logger);
    }

    @Override
    public String getBizCode() {
        return "NTQRYLKP";
    }
}
