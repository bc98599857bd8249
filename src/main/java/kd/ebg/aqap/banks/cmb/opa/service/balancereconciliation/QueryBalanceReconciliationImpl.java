package kd.ebg.aqap.banks.cmb.opa.service.balancereconciliation;

import kd.bos.dataentity.resource.ResManager;

/** 余额对账反馈查询 NTNSTOQR: the statement with the status of the company's answer to it. */
public class QueryBalanceReconciliationImpl extends BalanceStatementImpl {
    @Override
    public String getBizCode() {
        return "NTNSTOQR";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("余额对账反馈查询(NTNSTOQR)", "QueryBalanceReconciliationImpl_0", "ebg-aqap-banks-cmb-opa");
    }
}
