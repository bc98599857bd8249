// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.model.bank;

/** Shows a config field only when another field holds a value ("!" before it: any other value). */
public class ShowByFieldAndVal {
    private final String field;
    private final String val;

    public ShowByFieldAndVal(String field, String val) {
        this.field = field;
        this.val = val;
    }

    public String getField() {
        return field;
    }

    public String getVal() {
        return val;
    }
}
