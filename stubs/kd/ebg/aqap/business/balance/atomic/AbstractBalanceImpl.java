// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.balance.atomic;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.List;

import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.BankAcnt;

public abstract class AbstractBalanceImpl implements IBankService {
    public abstract EBBankBalanceResponse doBiz(BankBalanceRequest request);

    public boolean match(BankBalanceRequest request) {
        return true;
    }

    public LocalDate limitDate() {
        return LocalDate.of(1970, 1, 1);
    }

    public int queryDays() {
        return 1;
    }

    protected void setBankAcnt(BalanceInfo info, List<BankAcnt> acnts, String accNo) {
        acnts.stream().filter(a -> a.getAccNo().equals(accNo)).findFirst().ifPresent(info::setBankAcnt);
    }

    protected void setBankCurrency(BalanceInfo info, String currency) {
        info.setBankCurrency(currency);
    }

    protected void setBalanceDateTime(BalanceInfo info, LocalDateTime time) {
        info.setBalanceDateTime(time);
    }

    protected void setCurrentBalance(BalanceInfo info, String amount) {
        info.setCurrentBalance(amount(amount));
    }

    protected void setAvailableBalance(BalanceInfo info, String amount) {
        info.setAvailableBalance(amount(amount));
    }

    protected void setLastDayAvlBalance(BalanceInfo info, String amount) {
        info.setLastDayAvlBalance(amount(amount));
    }

    protected void setFreezeBalance(BalanceInfo info, String amount) {
        info.setFreezeBalance(amount(amount));
    }

    protected void setDepositBalance(BalanceInfo info, String amount) {
        info.setDepositBalance(amount(amount));
    }

    private static BigDecimal amount(String amount) {
        return amount == null || amount.isEmpty() ? null : new BigDecimal(amount);
    }
}
