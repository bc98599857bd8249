/*
 * Redeems a financing product by reusing the purchase row as it is. Only busCod (N13020) and the
 * mode setting differ, so the product code and the amount go out exactly as a purchase sends them.
 */
package kd.ebg.aqap.banks.cmb.opa.service.financing.redeem;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.financing.buy.BuyFinancingImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;

/** 理财产品赎回 NTQDSOPR: redeems an amount of a product held, paid back to the account. */
public class RedeemFinancingImpl extends BuyFinancingImpl {
    @Override
    protected String busCod() {
        return "N13020";
    }

    @Override
    protected String busMod(String accNo) {
        // Reads and saves ntqdsopr_busmod, so the purchase mode and the redeem mode are kept under
        // separate account properties.
        return BusModUtil.getBusMod(BankBusinessConfig.getNtqdsoprBusmod(accNo), busCod(), "ntqdsopr_busmod",
                ResManager.loadKDString("赎回理财业务模式编号", "RedeemFinancingImpl_0", "ebg-aqap-banks-cmb-opa"), accNo);
    }

    @Override
    public String getBizCode() {
        return "NTQDSOPR";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("理财产品赎回(NTQDSOPR)", "RedeemFinancingImpl_1", "ebg-aqap-banks-cmb-opa");
    }
}
