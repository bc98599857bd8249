package kd.ebg.aqap.banks.cmb.opa.service.payment;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * Runs before payments are matched to pay classes. With individual_to_company "on", a single
 * payment (no agent use) to a person goes as a company payment through BB1PAYOP; "off" leaves it
 * private, for NTAGCAPY.
 */
public class PretreatmentImpl implements IPretreatment, IBankService {
    @Override
    public void pretreatment(BankPayRequest request) {
        if (!BankBusinessConfig.isOpenIndividualToCompany()) {
            return;
        }
        for (PaymentInfo info : request.getPaymentInfos()) {
            if (info.is2Individual() && StringUtils.isEmpty(info.getUseType())) {
                info.setIndividual(false);
            }
        }
    }

    public String getBizCode() {
        return "Pretreatment";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("付款预处理", "PretreatmentImpl_0", "ebg-aqap-banks-cmb-opa");
    }

    public String getDeveloper() {
        return null;
    }
}
