// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.framework.lang;

public class MultiLangEnumBridge {
    private final String text;
    private final String key;

    public MultiLangEnumBridge(String text, String key, String project) {
        this.text = text;
        this.key = key;
    }

    public String loadKDString() {
        return text;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return text;
    }
}
