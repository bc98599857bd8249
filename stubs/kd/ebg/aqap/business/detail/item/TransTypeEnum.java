// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.detail.item;

public enum TransTypeEnum {
    REFUND;

    public String getName() {
        return name().toLowerCase();
    }
}
