/*
 * Queries the account's financing holdings. It keeps the inherited query behaviour and supplies
 * only its own function code and description.
 */
package kd.ebg.aqap.banks.cmb.opa.service.financing.query;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.financing.QueryFinancingImpl;

/** 理财持仓查询 NTQDHINF: the account's holdings of financing products. */
public class QueryFinancingDetailImpl extends QueryFinancingImpl {
    @Override
    public String getBizCode() {
        return "NTQDHINF";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("理财持仓查询(NTQDHINF)", "QueryFinancingDetailImpl_0", "ebg-aqap-banks-cmb-opa");
    }
}
