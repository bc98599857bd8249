// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.reconciliation;

import kd.ebg.egf.common.framework.bank.info.BankRequest;

public class BankReconciliationRequest extends BankRequest {
    private String statementNo;
    private boolean agreed;

    public String getStatementNo() { return statementNo; }
    public void setStatementNo(String statementNo) { this.statementNo = statementNo; }
    public boolean isAgreed() { return agreed; }
    public void setAgreed(boolean agreed) { this.agreed = agreed; }
}
