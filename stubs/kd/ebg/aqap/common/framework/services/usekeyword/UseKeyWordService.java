// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.services.usekeyword;

import java.util.LinkedHashMap;
import java.util.Map;

/** The bank's use code whose keyword the explanation holds, from the runner's config; else the default. */
public class UseKeyWordService {
    public static final Map<String, String> KEYWORDS = new LinkedHashMap<>();

    public static String getUseByKey(String use, String explanation, String bizCode, String defaultUse, String bankVersion) {
        return KEYWORDS.entrySet().stream().filter(e -> explanation != null && explanation.contains(e.getKey()))
                .map(Map.Entry::getValue).findFirst().orElse(defaultUse);
    }
}
