package kd.ebg.aqap.banks.cmb.opa.service.payment.oversea;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;

/**
 * 跨境汇出汇款 ortOperation: cross-border payments and payments in a foreign currency, one per
 * request; sending and the reply's state are CompanyPaymentImpl's.
 */
public class OverseaPayImpl extends CompanyPaymentImpl {
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryOverseaPayImpl.class;
    }

    @Override
    public String pack(BankPayRequest request) {
        PaymentInfo info = request.getPaymentInfos().get(0);
        // N07010 is the business code of cross-border remittances, under which DCLISMOD lists their modes.
        JSONObject x = record(info, "N07010", BankBusinessConfig.getOverseaPayBusmod(info.getAccNo()), "cmb_cmp_overseaPay_busmod",
                ResManager.loadKDString("跨境汇出汇款业务模式编号", "OverseaPayImpl_0", "ebg-aqap-banks-cmb-opa"));
        x.put("crtadr", info.getIncomeBankAddress());
        x.put("crtswf", info.getIncomeSwiftCode());
        // Y: cross-border, N: a foreign-currency payment inside the country.
        x.put("crsflg", info.isCrossBorder() ? "Y" : "N");
        return packRecord(getBizCode(), x, logger);
    }

    /** Any payment that is not a link payment, cross-border or not in RMB (CMB's code "10"). */
    @Override
    public boolean match(PaymentInfo info) {
        return !info.isLinkPay() && (info.isCrossBorder() || !"10".equals(info.getCurrency()));
    }

    @Override
    public String getBizCode() {
        return "ortOperation";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("跨境汇出汇款", "OverseaPayImpl_1", "ebg-aqap-banks-cmb-opa");
    }
}
