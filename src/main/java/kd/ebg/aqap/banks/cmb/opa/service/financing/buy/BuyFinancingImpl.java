/*
 * Builds the request row for buying a financing product: it starts from the inherited query row
 * and adds the business mode, business code N13010, the product code and the amount. busMod and
 * busCod are overridable hooks, so RedeemFinancingImpl reuses row and changes only the code and
 * the mode setting.
 */
package kd.ebg.aqap.banks.cmb.opa.service.financing.buy;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.financing.QueryFinancingImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;
import kd.ebg.aqap.business.financing.BankFinancingRequest;

/** 理财产品购买 NTQDBOPR: buys a product, paid from the account; the redemption is its twin. */
public class BuyFinancingImpl extends QueryFinancingImpl {
    @Override
    protected JSONObject row(BankFinancingRequest request) {
        // The inherited row is filled first, so any key of the same name put below replaces its
        // value.
        JSONObject row = super.row(request);
        row.put("busmod", busMod(request.getAcnt().getAccNo()));
        row.put("buscod", busCod());
        row.put("prdcod", request.getProductCode());
        // toPlainString keeps the amount out of exponent notation, so 1E+3 is sent as 1000.
        row.put("trsamt", request.getAmount().toPlainString());
        return row;
    }

    protected String busCod() {
        return "N13010";
    }

    protected String busMod(String accNo) {
        // busCod() is passed so that DCLISMOD is asked for the mode of the same code this row
        // sends. A subclass that overrides busCod gets its own mode.
        return BusModUtil.getBusMod(BankBusinessConfig.getNtqdboprBusmod(accNo), busCod(), "ntqdbopr_busmod",
                ResManager.loadKDString("购买理财业务模式编号", "BuyFinancingImpl_0", "ebg-aqap-banks-cmb-opa"), accNo);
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
