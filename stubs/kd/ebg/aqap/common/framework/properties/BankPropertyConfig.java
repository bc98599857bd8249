// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.properties;

import com.google.common.collect.Lists;

import java.util.List;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

public abstract class BankPropertyConfig {
    public static final String ACC_NO_TYPE = "accNoType";
    protected static final List<MultiLangEnumBridge> mlOffOnCN = Lists.newArrayList(new MultiLangEnumBridge("关闭", "", ""), new MultiLangEnumBridge("开启", "", ""));
    protected static final List<String> offOnEN = Lists.newArrayList("off", "on");
    protected static final List<String> defaultOff = Lists.newArrayList("off");
    protected static final List<MultiLangEnumBridge> mlTrueFalseCN = Lists.newArrayList(new MultiLangEnumBridge("是", "", ""), new MultiLangEnumBridge("否", "", ""));
    protected static final List<String> trueFalseEN = Lists.newArrayList("true", "false");
    protected static final List<String> defaultTrue = Lists.newArrayList("true");
    protected static final List<MultiLangEnumBridge> mlFalseTrueCN = Lists.newArrayList(new MultiLangEnumBridge("否", "", ""), new MultiLangEnumBridge("是", "", ""));
    protected static final List<String> falseTrueEN = Lists.newArrayList("false", "true");
    protected static final List<String> defaultFalse = Lists.newArrayList("false");
    private static final PropertyConfigItem accNoTypeItem = PropertyConfigItem.builder().key(ACC_NO_TYPE).isAccNo(true).build();

    /** The per-account type item that specialAccNoTypeMl adds. */
    public static String getAccNoType(String accNo) {
        return accNoTypeItem.getCurrentValueWithObjectID(accNo);
    }

    public abstract String getConfigName();

    public abstract String getConfigDesc();

    public abstract String getBankVersionID();

    public abstract List<LinkPayConfig> getLinkPayConfigs();

    public abstract List<PropertyConfigItem> getAllPropertyConfigItems();

    /** The platform's common items; none are needed here, so the modifiable list starts empty. */
    protected List<PropertyConfigItem> getBankAddtionalPropertyConfigItems(boolean a, boolean b, boolean c, boolean d, boolean e) {
        return Lists.newArrayList();
    }

    protected void specialAccNoTypeMl(List<PropertyConfigItem> list, List<MultiLangEnumBridge> names, List<String> values) {
        list.add(accNoTypeItem.mlName(new MultiLangEnumBridge("账号类型", "", "")).mlSourceNames(names).sourceValues(values).defaultValues(values.subList(0, 1)));
    }
}
