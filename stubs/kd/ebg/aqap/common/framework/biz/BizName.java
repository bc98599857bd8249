// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.biz;

public enum BizName {
    DETAIL, BALANCE
}
