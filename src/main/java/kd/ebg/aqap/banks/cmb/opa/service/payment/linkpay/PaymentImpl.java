package kd.ebg.aqap.banks.cmb.opa.service.payment.linkpay;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * 联动支付 NTOPRLKP: the host's link payment (NATIVE_LINK_PAY), one per request; sending and the
 * reply's state are CompanyPaymentImpl's.
 */
public class PaymentImpl extends CompanyPaymentImpl {
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return PaymentQueryImpl.class;
    }

    @Override
    public String pack(BankPayRequest request) {
        PaymentInfo info = request.getPaymentInfos().get(0);
        // N02040 is the business code of link payments, under which DCLISMOD lists their modes.
        return packRecord(getBizCode(), record(info, "N02040", BankBusinessConfig.getcmb_cmp_NTOPRLKP_busmodBusmod(info.getAccNo()), "cmb_cmp_NTOPRLKP_busmod",
                ResManager.loadKDString("联动支付业务模式编号", "PaymentImpl_0", "ebg-aqap-banks-cmb-opa")), logger);
    }

    @Override
    public boolean match(PaymentInfo info) {
        return info.isLinkPay();
    }

    @Override
    public String getBizCode() {
        return "NTOPRLKP";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("联动支付", "PaymentImpl_1", "ebg-aqap-banks-cmb-opa");
    }
}
