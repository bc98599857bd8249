// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

/** Running params live for one request; bank parameters are the front, login and device values. */
public class RequestContextUtils {
    private static final Map<String, String> RUNNING = new HashMap<>();
    private static final Map<String, String> BANK_PARAMETERS = new HashMap<>();

    public static String getRunningParam(String key) {
        return RUNNING.get(key);
    }

    public static void setRunningParam(String key, String value) {
        RUNNING.put(key, value);
    }

    public static void clearRunningParams() {
        RUNNING.clear();
    }

    public static String getBankParameterValue(String key) {
        return BANK_PARAMETERS.get(key);
    }

    public static void setBankParameterValue(String key, String value) {
        BANK_PARAMETERS.put(key, value);
    }
}
