/*
 * Sends the company's answer to a balance statement by reusing BalanceStatementImpl's row, send
 * and reply parsing, adding only the business mode, business code N15010 and the agreement flag.
 * getBizCode switches the function code the base uses to name the x1 and z1 arrays.
 */
package kd.ebg.aqap.banks.cmb.opa.service.balancereconciliation;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;
import kd.ebg.aqap.business.reconciliation.BankReconciliationRequest;

/** 反馈余额对账 NTNSTOPR: the company's answer to a statement, the balance agreed (Y) or not (N). */
public class BalanceReconciliationImpl extends BalanceStatementImpl {
    @Override
    protected JSONObject row(BankReconciliationRequest request) {
        String accNo = request.getAcnt().getAccNo();
        // Starting from the base row keeps the account, branch number and statement number in the
        // same record.
        JSONObject row = super.row(request);
        row.put("busmod", BusModUtil.getBusMod(BankBusinessConfig.getBalanceReconciliationBusMod(accNo), "N15010", "balance_reconciliation_busmod",
                ResManager.loadKDString("余额对账业务模式编号", "BalanceReconciliationImpl_0", "ebg-aqap-banks-cmb-opa"), accNo));
        row.put("buscod", "N15010");
        row.put("rspflg", request.isAgreed() ? "Y" : "N");
        return row;
    }

    @Override
    public String getBizCode() {
        return "NTNSTOPR";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("反馈余额对账(NTNSTOPR)", "BalanceReconciliationImpl_1", "ebg-aqap-banks-cmb-opa");
    }
}
