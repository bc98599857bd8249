/*
 * Resolves the branch number an account's requests need: getAreaCode reads the account's area,
 * looks it up through CMBStore.getBranchNo, and throws a service exception naming the account
 * number and area when the lookup yields nothing, so callers get a value or an exception.
 */
package kd.ebg.aqap.banks.cmb.opa.service.areacode;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.area.CMBStore;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * The CMB branch number (bbknbr) of an account, looked up by the city of its branch.
 */
public class AreaCodeImpl {
    /**
     * One shared instance, holding no state.
     */
    private static final AreaCodeImpl INSTANCE = new AreaCodeImpl();

    public static AreaCodeImpl getInstance() {
        return INSTANCE;
    }

    public String getAreaCode(BankAcnt acnt) {
        String branchNo = CMBStore.getBranchNo(acnt.getArea());
        if (StringUtils.isEmpty(branchNo)) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("账号%1$s的开户地区“%2$s”找不到招行分行号，请检查账号的开户地区。", "AreaCodeImpl_0", "ebg-aqap-banks-cmb-opa"),
                    acnt.getAccNo(), acnt.getArea()));
        }
        return branchNo;
    }
}
