// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.entity.biz.status;

public enum PaymentState {
    SUCCESS("交易成功"), FAIL("交易失败"), SUBMITED("已提交银行"), UNKNOWN("交易状态未知");

    private final String cnName;

    PaymentState(String cnName) {
        this.cnName = cnName;
    }

    public String getCnName() {
        return cnName;
    }
}
