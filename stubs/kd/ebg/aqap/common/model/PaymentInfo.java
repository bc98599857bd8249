// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.LinkedHashMap;
import java.util.Map;

/** One payment as the host hands it over; the state fields are what the plug-in sets back. */
public class PaymentInfo {
    private String accNo;
    private String accName;
    private String agentAccNo;
    private String incomeAccNo;
    private String incomeAccName;
    private String incomeBankName;
    private String incomeBankAddress;
    private String incomeCnaps;
    private String incomeSwiftCode;
    private String currency;
    private BigDecimal amount;
    private BigDecimal totalAmount;
    private LocalDateTime bookingTime;
    private boolean bookPay;
    private String explanation;
    private String abstractMsg;
    private boolean sameBank;
    private boolean urgent;
    private boolean individual;
    private boolean linkPay;
    private boolean crossBorder;
    private String useType;
    private String bankBatchSeqID;
    private String bankDetailSeqID;
    private String bankRefID;
    private String paymentState;
    private String stateMsg;
    private String bankStatus;
    private String bankMsg;
    private Map<String, String> biz = new LinkedHashMap<>();

    @JSONField(serialize = false)
    public boolean is2SameBank() { return sameBank; }
    @JSONField(serialize = false)
    public boolean is2Urgent() { return urgent; }
    /** The payee is a person, not a company. */
    @JSONField(serialize = false)
    public boolean is2Individual() { return individual; }
    public void setBiz(String key, String value) { biz.put(key, value); }

    public String getAccNo() { return accNo; }
    public void setAccNo(String accNo) { this.accNo = accNo; }
    public String getAccName() { return accName; }
    public void setAccName(String accName) { this.accName = accName; }
    public String getAgentAccNo() { return agentAccNo; }
    public void setAgentAccNo(String agentAccNo) { this.agentAccNo = agentAccNo; }
    public String getIncomeAccNo() { return incomeAccNo; }
    public void setIncomeAccNo(String incomeAccNo) { this.incomeAccNo = incomeAccNo; }
    public String getIncomeAccName() { return incomeAccName; }
    public void setIncomeAccName(String incomeAccName) { this.incomeAccName = incomeAccName; }
    public String getIncomeBankName() { return incomeBankName; }
    public void setIncomeBankName(String incomeBankName) { this.incomeBankName = incomeBankName; }
    public String getIncomeBankAddress() { return incomeBankAddress; }
    public void setIncomeBankAddress(String incomeBankAddress) { this.incomeBankAddress = incomeBankAddress; }
    public String getIncomeCnaps() { return incomeCnaps; }
    public void setIncomeCnaps(String incomeCnaps) { this.incomeCnaps = incomeCnaps; }
    /** The payee bank's SWIFT code (cross-border payments). */
    public String getIncomeSwiftCode() { return incomeSwiftCode; }
    public void setIncomeSwiftCode(String incomeSwiftCode) { this.incomeSwiftCode = incomeSwiftCode; }
    public String getCurrency() { return currency; }
    public void setCurrency(String currency) { this.currency = currency; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }
    public LocalDateTime getBookingTime() { return bookingTime; }
    public void setBookingTime(LocalDateTime bookingTime) { this.bookingTime = bookingTime; }
    public boolean isBookPay() { return bookPay; }
    public void setBookPay(boolean bookPay) { this.bookPay = bookPay; }
    public String getExplanation() { return explanation; }
    public void setExplanation(String explanation) { this.explanation = explanation; }
    public String getAbstractMsg() { return abstractMsg; }
    public void setAbstractMsg(String abstractMsg) { this.abstractMsg = abstractMsg; }
    public boolean isSameBank() { return sameBank; }
    public void setSameBank(boolean sameBank) { this.sameBank = sameBank; }
    public boolean isUrgent() { return urgent; }
    public void setUrgent(boolean urgent) { this.urgent = urgent; }
    public boolean isIndividual() { return individual; }
    public void setIndividual(boolean individual) { this.individual = individual; }
    /** A link payment (the host's NATIVE_LINK_PAY). */
    public boolean isLinkPay() { return linkPay; }
    public void setLinkPay(boolean linkPay) { this.linkPay = linkPay; }
    /** A cross-border payment. */
    public boolean isCrossBorder() { return crossBorder; }
    public void setCrossBorder(boolean crossBorder) { this.crossBorder = crossBorder; }
    /** "salary", "other" (reimbursements and the like) for agent batch payments; empty for a single payment. */
    public String getUseType() { return useType; }
    public void setUseType(String useType) { this.useType = useType; }
    public String getBankBatchSeqID() { return bankBatchSeqID; }
    public void setBankBatchSeqID(String bankBatchSeqID) { this.bankBatchSeqID = bankBatchSeqID; }
    public String getBankDetailSeqID() { return bankDetailSeqID; }
    public void setBankDetailSeqID(String bankDetailSeqID) { this.bankDetailSeqID = bankDetailSeqID; }
    public String getBankRefID() { return bankRefID; }
    public void setBankRefID(String bankRefID) { this.bankRefID = bankRefID; }
    public String getPaymentState() { return paymentState; }
    public void setPaymentState(String paymentState) { this.paymentState = paymentState; }
    public String getStateMsg() { return stateMsg; }
    public void setStateMsg(String stateMsg) { this.stateMsg = stateMsg; }
    public String getBankStatus() { return bankStatus; }
    public void setBankStatus(String bankStatus) { this.bankStatus = bankStatus; }
    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
    public Map<String, String> getBiz() { return biz; }
    public void setBiz(Map<String, String> biz) { this.biz = biz; }
}
