// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.curandfixed;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class CurAndFixedResponse {
    private PaymentState state;
    private String bankStatus;
    private String bankMsg;
    private String depositNo;

    public PaymentState getState() { return state; }
    public void setState(PaymentState state) { this.state = state; }
    public String getBankStatus() { return bankStatus; }
    public void setBankStatus(String bankStatus) { this.bankStatus = bankStatus; }
    public String getBankMsg() { return bankMsg; }
    public void setBankMsg(String bankMsg) { this.bankMsg = bankMsg; }
    public String getDepositNo() { return depositNo; }
    public void setDepositNo(String depositNo) { this.depositNo = depositNo; }
}
