// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.properties;

public class BankPropertyFunItem {
    private String key;
    private String name;
    private String desc;
    private String funStr;

    public static BankPropertyFunItem builder() {
        return new BankPropertyFunItem();
    }

    public BankPropertyFunItem key(String key) { this.key = key; return this; }
    public BankPropertyFunItem name(String name) { this.name = name; return this; }
    public BankPropertyFunItem desc(String desc) { this.desc = desc; return this; }
    public BankPropertyFunItem funStr(String funStr) { this.funStr = funStr; return this; }
    public BankPropertyFunItem build() { return this; }

    public String getKey() { return key; }
    public String getName() { return name; }
    public String getDesc() { return desc; }
    public String getFunStr() { return funStr; }
}
