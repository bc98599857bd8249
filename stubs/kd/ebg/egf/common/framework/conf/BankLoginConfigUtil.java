// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.framework.conf;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {
    public static BankLoginConfig getBankLoginConfig(String key, String name, String desc, String defaultValue, boolean f1, boolean f2) {
        BankLoginConfig config = new BankLoginConfig(key, name, defaultValue, f1, f2);
        config.setDescs(Collections.singletonList(desc));
        return config;
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue) {
        return new BankLoginConfig(key, name.loadKDString(), defaultValue);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, String defaultValue, boolean f1, boolean f2) {
        BankLoginConfig config = new BankLoginConfig(key, name.loadKDString(), defaultValue, f1, f2);
        if (desc != null) {
            config.setMlDesc(desc);
        }
        return config;
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, String defaultValue, boolean f1, boolean f2, String inputType) {
        BankLoginConfig config = new BankLoginConfig(key, name.loadKDString(), defaultValue, f1, f2);
        config.setInputType(inputType);
        return config;
    }

    /** A choice whose stored values are its labels. */
    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, List<MultiLangEnumBridge> sourceNames,
                                                       String defaultValue, boolean f1, boolean f2, boolean f3) {
        List<String> names = sourceNames.stream().map(MultiLangEnumBridge::loadKDString).collect(Collectors.toList());
        return getMlBankLoginConfig(key, name, desc, sourceNames, names, defaultValue, f1, f2, f3);
    }

    public static BankLoginConfig getMlBankLoginConfig(String key, MultiLangEnumBridge name, MultiLangEnumBridge desc, List<MultiLangEnumBridge> sourceNames,
                                                       List<String> sourceValues, String defaultValue, boolean f1, boolean f2, boolean f3) {
        BankLoginConfig config = new BankLoginConfig(key, name.loadKDString(), defaultValue, f1, f2, f3);
        config.setMlDesc(desc);
        config.setSourceNames(sourceNames.stream().map(MultiLangEnumBridge::loadKDString).collect(Collectors.toList()));
        config.setSourceValues(sourceValues);
        return config;
    }
}
