/*
 * Holds one reply row of detail data as plain strings, with a getter and setter per field and no
 * conversion or checks. Amounts, balance, date and time therefore keep the bank's text form, and
 * whoever reads them must parse them.
 */
package kd.ebg.aqap.banks.cmb.opa.service.detail;

/**
 * One detail row (TRANSQUERYBYBREAKPOINT_Z2) of the trsQryByBreakPoint reply.
 */
public class TransQueryByBreakPoint_Z2 {
    private String transSequenceIdn;
    private String currencyNbr;
    /**
     * Balance as text in the bank's format; convert before comparing or adding.
     */
    private String acctOnlineBal;
    /**
     * Amount as text; parse it before any arithmetic.
     */
    private String transAmount;
    private String loanCode;
    /**
     * Date and time are separate strings; combining them is left to the reader.
     */
    private String transDate;
    private String transTime;
    private String ctpAcctName;
    private String ctpAcctNbr;
    private String ctpBankName;
    private String remarkTextClt;

    /**
     * Accessors only; a null passed to a setter is stored and returned unchanged.
     */
    public String getTransSequenceIdn() { return transSequenceIdn; }
    public void setTransSequenceIdn(String transSequenceIdn) { this.transSequenceIdn = transSequenceIdn; }
    public String getCurrencyNbr() { return currencyNbr; }
    public void setCurrencyNbr(String currencyNbr) { this.currencyNbr = currencyNbr; }
    public String getAcctOnlineBal() { return acctOnlineBal; }
    public void setAcctOnlineBal(String acctOnlineBal) { this.acctOnlineBal = acctOnlineBal; }
    public String getTransAmount() { return transAmount; }
    public void setTransAmount(String transAmount) { this.transAmount = transAmount; }
    public String getLoanCode() { return loanCode; }
    public void setLoanCode(String loanCode) { this.loanCode = loanCode; }
    public String getTransDate() { return transDate; }
    public void setTransDate(String transDate) { this.transDate = transDate; }
    public String getTransTime() { return transTime; }
    public void setTransTime(String transTime) { this.transTime = transTime; }
    public String getCtpAcctName() { return ctpAcctName; }
    public void setCtpAcctName(String ctpAcctName) { this.ctpAcctName = ctpAcctName; }
    public String getCtpAcctNbr() { return ctpAcctNbr; }
    public void setCtpAcctNbr(String ctpAcctNbr) { this.ctpAcctNbr = ctpAcctNbr; }
    public String getCtpBankName() { return ctpBankName; }
    public void setCtpBankName(String ctpBankName) { this.ctpBankName = ctpBankName; }
    public String getRemarkTextClt() { return remarkTextClt; }
    public void setRemarkTextClt(String remarkTextClt) { this.remarkTextClt = remarkTextClt; }
}
