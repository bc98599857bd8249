// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.reconciliation;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class EBBankReconciliationResponse {
    private final List<StatementInfo> statements;

    public EBBankReconciliationResponse(List<StatementInfo> statements) {
        this.statements = statements;
    }

    public List<StatementInfo> getStatements() { return statements; }

    /** A balance statement; agreed and state stay null until the company has answered. */
    public static class StatementInfo {
        private String statementNo;
        private LocalDate balanceDate;
        private BigDecimal balance;
        private Boolean agreed;
        private PaymentState state;

        public String getStatementNo() { return statementNo; }
        public void setStatementNo(String statementNo) { this.statementNo = statementNo; }
        public LocalDate getBalanceDate() { return balanceDate; }
        public void setBalanceDate(LocalDate balanceDate) { this.balanceDate = balanceDate; }
        public BigDecimal getBalance() { return balance; }
        public void setBalance(BigDecimal balance) { this.balance = balance; }
        public Boolean getAgreed() { return agreed; }
        public void setAgreed(Boolean agreed) { this.agreed = agreed; }
        public PaymentState getState() { return state; }
        public void setState(PaymentState state) { this.state = state; }
    }
}
