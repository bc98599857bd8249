// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.curandfixed;

import java.math.BigDecimal;

import kd.ebg.egf.common.framework.bank.info.BankRequest;

public class CurAndFixedRequest extends BankRequest {
    /** cur2fixed, fixed2cur, fixed2notice, notice2cur or withdrawNotice. */
    private String bizType;
    /** The host's reference of the transfer. */
    private String seqID;
    private String currency;
    private BigDecimal amount;
    /** The deposit taken from or noticed; none when a deposit is opened. */
    private String depositNo;
    /** The term of a deposit opened. */
    private String term;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getSeqID() { return seqID; }
    public void setSeqID(String seqID) { this.seqID = seqID; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public String getDepositNo() { return depositNo; }
    public void setDepositNo(String depositNo) { this.depositNo = depositNo; }
    public String getTerm() { return term; }
    public void setTerm(String term) { this.term = term; }
}
