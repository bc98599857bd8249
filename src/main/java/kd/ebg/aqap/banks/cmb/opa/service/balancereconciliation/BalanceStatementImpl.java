package kd.ebg.aqap.banks.cmb.opa.service.balancereconciliation;

import kd.ebg.egf.common.framework.bank.api.IBankService;

// BARE: to be written by its issue.
public class BalanceStatementImpl implements IBankService {
    public String getBizCode() {
        return "";
    }

    public String getBizDesc() {
        return "";
    }

    public String getDeveloper() {
        return "";
    }
}
