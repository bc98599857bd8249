// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.model.bank.login;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;

/** One front, login or device field; flags are the booleans it was made with, in order. */
public class BankLoginConfig {
    private String key;
    private String name;
    private List<String> descs = Collections.emptyList();
    private List<String> sourceNames = Collections.emptyList();
    private List<String> sourceValues = Collections.emptyList();
    private String defaultValue;
    private boolean[] flags;
    private String inputType;
    private Integer minValue;
    private Integer maxValue;
    private Integer maxLength;
    private boolean readOnly;
    private String type;
    private ShowByFieldAndVal showByFieldAndVal;

    public BankLoginConfig(String key, String name, String defaultValue, boolean... flags) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
        this.flags = flags;
    }

    public BankLoginConfig set2InputType(String inputType) { this.inputType = inputType; return this; }
    public BankLoginConfig set2MinValueNum(int min) { this.minValue = min; return this; }
    public BankLoginConfig set2MaxValueNum(int max) { this.maxValue = max; return this; }
    public BankLoginConfig set2MaxLength(int maxLength) { this.maxLength = maxLength; return this; }
    public BankLoginConfig set2ReadOnly() { this.readOnly = true; return this; }

    public void setMlDescs(List<MultiLangEnumBridge> descs) {
        this.descs = descs.stream().map(MultiLangEnumBridge::loadKDString).collect(Collectors.toList());
    }

    public void setMlDesc(MultiLangEnumBridge desc) {
        setMlDescs(Collections.singletonList(desc));
    }

    public void setDescs(List<String> descs) { this.descs = descs; }
    public void setSourceNames(List<String> sourceNames) { this.sourceNames = sourceNames; }
    public void setSourceValues(List<String> sourceValues) { this.sourceValues = sourceValues; }
    public void setInputType(String inputType) { this.inputType = inputType; }
    public void setType(String type) { this.type = type; }
    public void setShowByFieldAndVal(ShowByFieldAndVal showByFieldAndVal) { this.showByFieldAndVal = showByFieldAndVal; }

    public String getKey() { return key; }
    public String getName() { return name; }
    public List<String> getDescs() { return descs; }
    public List<String> getSourceNames() { return sourceNames; }
    public List<String> getSourceValues() { return sourceValues; }
    public String getDefaultValue() { return defaultValue; }
    public boolean[] getFlags() { return flags; }
    public String getInputType() { return inputType; }
    public Integer getMinValue() { return minValue; }
    public Integer getMaxValue() { return maxValue; }
    public Integer getMaxLength() { return maxLength; }
    public boolean isReadOnly() { return readOnly; }
    public String getType() { return type; }
    public ShowByFieldAndVal getShowByFieldAndVal() { return showByFieldAndVal; }
}
