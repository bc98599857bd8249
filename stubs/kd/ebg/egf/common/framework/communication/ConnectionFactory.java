// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.framework.communication;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.context.RequestContextUtils;

/** Opens the connection to exchangeProtocol://ip:exchangePort + exchangeUri from the front config. */
public class ConnectionFactory {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void setHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHttpHeaders() {
        return headers;
    }

    public HttpURLConnection openConnection() throws IOException {
        String url = RequestContextUtils.getBankParameterValue("exchangeProtocol").toLowerCase() + "://"
                + RequestContextUtils.getBankParameterValue("ip") + ":" + RequestContextUtils.getBankParameterValue("exchangePort")
                + RequestContextUtils.getBankParameterValue("exchangeUri");
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        int timeout = Integer.parseInt(RequestContextUtils.getBankParameterValue("timeout")) * 60000;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        headers.forEach(conn::setRequestProperty);
        return conn;
    }
}
