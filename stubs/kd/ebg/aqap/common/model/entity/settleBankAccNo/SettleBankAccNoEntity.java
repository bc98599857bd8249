// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.model.entity.settleBankAccNo;

public class SettleBankAccNoEntity {
    private String keyWord;
    private String bankKey;
    private String settleAccno;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getBankKey() {
        return bankKey;
    }

    public void setBankKey(String bankKey) {
        this.bankKey = bankKey;
    }

    public String getSettleAccno() {
        return settleAccno;
    }

    public void setSettleAccno(String settleAccno) {
        this.settleAccno = settleAccno;
    }
}
