// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.exception;

public class EBExceiptionUtil {
    public static EBServiceException serviceException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException serviceException(Throwable t) {
        return new EBServiceException(t.getMessage(), t);
    }

    public static EBServiceException serviceException(String message, Throwable t) {
        return new EBServiceException(message, t);
    }

    public static EBServiceException payFailException(String message) {
        return new EBServiceException(message, null);
    }

    public static EBServiceException payFailException(String message, Throwable t) {
        return new EBServiceException(message, t);
    }
}
