// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.utils;

import java.util.HashMap;
import java.util.Map;

/** Hands out one instance of each host service. */
public class SpringContextUtil {
    private static final Map<Class<?>, Object> BEANS = new HashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> T getBean(Class<T> clazz) {
        return (T) BEANS.computeIfAbsent(clazz, c -> {
            try {
                return c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
