// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.log;

/** Writes to standard error, with {} placeholders filled in order. */
public class EBGLogger {
    private static final EBGLogger INSTANCE = new EBGLogger("");
    private final String name;

    private EBGLogger(String name) {
        this.name = name;
    }

    public static EBGLogger getInstance() {
        return INSTANCE;
    }

    public EBGLogger getLogger(Class<?> clazz) {
        return new EBGLogger(clazz.getSimpleName());
    }

    public void info(String msg, Object... args) {
        log("INFO", msg, args);
    }

    public void error(String msg, Object... args) {
        log("ERROR", msg, args);
    }

    private void log(String level, String msg, Object... args) {
        StringBuilder sb = new StringBuilder(msg);
        for (Object arg : args) {
            int i = sb.indexOf("{}");
            if (i < 0) {
                sb.append(' ').append(arg);
            } else {
                sb.replace(i, i + 2, String.valueOf(arg));
            }
        }
        System.err.println(level + " " + name + " " + sb);
    }
}
