// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.context;

import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class EBContext {
    private static final EBContext CONTEXT = new EBContext();
    private ConnectionFactory connectionFactory;
    private Throwable throwableAfterSend;

    public static EBContext getContext() {
        return CONTEXT;
    }

    public ConnectionFactory getConnectionFactory() {
        return connectionFactory;
    }

    public void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.connectionFactory = connectionFactory;
    }

    public Throwable getThrowableAfterSend() {
        return throwableAfterSend;
    }

    public void setThrowableAfterSend(Throwable throwableAfterSend) {
        this.throwableAfterSend = throwableAfterSend;
    }
}
