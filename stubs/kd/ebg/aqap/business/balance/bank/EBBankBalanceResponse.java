// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.balance.bank;

import java.util.List;

public class EBBankBalanceResponse {
    private List<BalanceInfo> balances;

    public EBBankBalanceResponse() {
    }

    public EBBankBalanceResponse(List<BalanceInfo> balances) {
        this.balances = balances;
    }

    public List<BalanceInfo> getBalances() { return balances; }
    public void setBalances(List<BalanceInfo> balances) { this.balances = balances; }
}
