package kd.ebg.aqap.banks.cmb.opa.service.financing.buy;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.financing.QueryFinancingImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;
import kd.ebg.aqap.business.financing.BankFinancingRequest;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.service.properties.ObjectPropertyService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

/** 理财产品购买 NTQDBOPR: buys a product, paid from the account; the redemption is its twin. */
public class BuyFinancingImpl extends QueryFinancingImpl {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(BuyFinancingImpl.class);

    @Override
    protected JSONObject row(BankFinancingRequest request) {
        JSONObject row = super.row(request);
        row.put("busmod", busMod(request.getAcnt().getAccNo()));
        row.put("buscod", busCod());
        row.put("prdcod", request.getProductCode());
        row.put("trsamt", request.getAmount().toPlainString());
        return row;
    }

    protected String busCod() {
        return "N13010";
    }

    protected String busMod(String accNo) {
        return busMod(BankBusinessConfig.getNtqdboprBusmod(accNo), busCod(), "ntqdbopr_busmod", accNo,
                ResManager.loadKDString("购买理财业务模式编号", "BuyFinancingImpl_0", "ebg-aqap-banks-cmb-opa"));
    }

    /** The configured mode, else the one open for busCod (DCLISMOD), saved under key as PayPacker does. */
    public static String busMod(String busMod, String busCod, String key, String accNo, String busModName) {
        if (StringUtils.isNotEmpty(busMod)) {
            return busMod;
        }
        logger.info("银企未维护业务模式编号，从银行获取");
        busMod = BusModUtil.getBusMod(busCod);
        if (StringUtils.isEmpty(busMod)) {
            throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("%s为空，请登陆网银或者联系银行处理。", "BuyFinancingImpl_1", "ebg-aqap-banks-cmb-opa"), busModName));
        }
        if (busMod.contains(",")) {
            throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("%1$s有多个%2$s，请于账号附加属性中手动配置唯一的‘%3$s’。", "BuyFinancingImpl_2", "ebg-aqap-banks-cmb-opa"), busModName, busMod, busModName));
        }
        SpringContextUtil.getBean(ObjectPropertyService.class).saveAcntProperties(key, busMod, accNo);
        return busMod;
    }

    @Override
    public String getBizCode() {
        return "NTQDBOPR";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("理财产品购买(NTQDBOPR)", "BuyFinancingImpl_3", "ebg-aqap-banks-cmb-opa");
    }
}
