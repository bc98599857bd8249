// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.properties;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * One business setting. Values come from the runner's config, global or per account; the item's
 * first default stands where none is set. builder() hands out the item itself.
 */
public class PropertyConfigItem {
    private static final Map<String, String> VALUES = new HashMap<>();
    private String key;
    private String name;
    private List<String> descs = Collections.emptyList();
    private boolean accNo;
    private List<String> sourceNames = Collections.emptyList();
    private List<String> sourceValues = Collections.emptyList();
    private List<String> defaultValues = Collections.emptyList();
    private boolean mustInput;
    private boolean readonly;
    private boolean hide;
    private String type;
    private String inputType;

    public static PropertyConfigItem builder() {
        return new PropertyConfigItem();
    }

    public static void putValue(String key, String accNo, String value) {
        VALUES.put(accNo == null ? key : key + "@" + accNo, value);
    }

    public static void clearValues() {
        VALUES.clear();
    }

    private static List<String> texts(List<MultiLangEnumBridge> list) {
        return list.stream().map(MultiLangEnumBridge::loadKDString).collect(Collectors.toList());
    }

    public PropertyConfigItem key(String key) { this.key = key; return this; }
    public PropertyConfigItem mlName(MultiLangEnumBridge name) { this.name = name.loadKDString(); return this; }
    public PropertyConfigItem mlDesc(List<MultiLangEnumBridge> descs) { this.descs = texts(descs); return this; }
    public PropertyConfigItem mlDesc(MultiLangEnumBridge desc) { return mlDesc(Collections.singletonList(desc)); }
    public PropertyConfigItem isAccNo(boolean accNo) { this.accNo = accNo; return this; }
    public PropertyConfigItem mlSourceNames(List<MultiLangEnumBridge> names) { this.sourceNames = texts(names); return this; }
    public PropertyConfigItem sourceNames(List<String> names) { this.sourceNames = names; return this; }
    public PropertyConfigItem sourceValues(List<String> values) { this.sourceValues = values; return this; }
    public PropertyConfigItem defaultValues(List<String> values) { this.defaultValues = values; return this; }
    public PropertyConfigItem mustInput(boolean mustInput) { this.mustInput = mustInput; return this; }
    public PropertyConfigItem readonly(boolean readonly) { this.readonly = readonly; return this; }
    public PropertyConfigItem isHide(boolean hide) { this.hide = hide; return this; }
    public PropertyConfigItem type(String type) { this.type = type; return this; }
    public PropertyConfigItem inputType(String inputType) { this.inputType = inputType; return this; }
    public PropertyConfigItem build() { return this; }

    public String getCurrentValue() {
        return VALUES.getOrDefault(key, defaultValues.isEmpty() ? null : defaultValues.get(0));
    }

    public String getCurrentValueWithObjectID(String objectId) {
        return VALUES.getOrDefault(key + "@" + objectId, defaultValues.isEmpty() ? null : defaultValues.get(0));
    }

    public String getKey() { return key; }
    public String getName() { return name; }
    public List<String> getDescs() { return descs; }
    public boolean isAccNo() { return accNo; }
    public List<String> getSourceNames() { return sourceNames; }
    public List<String> getSourceValues() { return sourceValues; }
    public List<String> getDefaultValues() { return defaultValues; }
    public boolean isMustInput() { return mustInput; }
    public boolean isReadonly() { return readonly; }
    public boolean isHide() { return hide; }
    public String getType() { return type; }
    public String getInputType() { return inputType; }
}
