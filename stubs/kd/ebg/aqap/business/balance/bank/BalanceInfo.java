// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.balance.bank;

import java.math.BigDecimal;
import java.time.LocalDateTime;

import kd.ebg.egf.common.model.bank.BankAcnt;

public class BalanceInfo {
    private BankAcnt bankAcnt;
    private String bankCurrency;
    private String error;
    private LocalDateTime balanceDateTime;
    private BigDecimal currentBalance;
    private BigDecimal availableBalance;
    private BigDecimal lastDayAvlBalance;
    private BigDecimal freezeBalance;
    private BigDecimal depositBalance;

    public BankAcnt getBankAcnt() { return bankAcnt; }
    public void setBankAcnt(BankAcnt bankAcnt) { this.bankAcnt = bankAcnt; }
    public String getBankCurrency() { return bankCurrency; }
    public void setBankCurrency(String bankCurrency) { this.bankCurrency = bankCurrency; }
    public String getError() { return error; }
    public void setError(String error) { this.error = error; }
    public LocalDateTime getBalanceDateTime() { return balanceDateTime; }
    public void setBalanceDateTime(LocalDateTime balanceDateTime) { this.balanceDateTime = balanceDateTime; }
    public BigDecimal getCurrentBalance() { return currentBalance; }
    public void setCurrentBalance(BigDecimal currentBalance) { this.currentBalance = currentBalance; }
    public BigDecimal getAvailableBalance() { return availableBalance; }
    public void setAvailableBalance(BigDecimal availableBalance) { this.availableBalance = availableBalance; }
    public BigDecimal getLastDayAvlBalance() { return lastDayAvlBalance; }
    public void setLastDayAvlBalance(BigDecimal lastDayAvlBalance) { this.lastDayAvlBalance = lastDayAvlBalance; }
    public BigDecimal getFreezeBalance() { return freezeBalance; }
    public void setFreezeBalance(BigDecimal freezeBalance) { this.freezeBalance = freezeBalance; }
    public BigDecimal getDepositBalance() { return depositBalance; }
    public void setDepositBalance(BigDecimal depositBalance) { this.depositBalance = depositBalance; }
}
