// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.properties;

public enum BankPropertyConfigType {
    PAY_BIZ_PARAM, PAY_FOR_SALARY_PARAM;

    public String getName() {
        return name();
    }
}
