/*
 * Sends one message over a connection opened by the factory in the current EB context. That
 * factory is the one the service set up in configFactory, including any headers. The reply body is
 * returned as a UTF-8 string.
 */
package kd.ebg.aqap.banks.cmb.opa.util;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;

/**
 * Posts a message through the connection the service configured and returns the reply's text.
 */
public class PostUtil {
    public static String sendMsg(String msg) {
        try {
            HttpURLConnection conn = EBContext.getContext().getConnectionFactory().openConnection();
            try (OutputStream out = conn.getOutputStream()) {
                out.write(msg.getBytes(StandardCharsets.UTF_8));
            }
            // Status 400 and above is read from the error stream, so an HTTP error returns its
            // body as text and fails later in parsing or decryption instead of here.
            try (InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Every failure, including a refused connection, becomes a service exception whose
            // message carries the cause.
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    /**
     * The same as sendMsg; payment code can call this name.
     */
    public static String sendMsgForPay(String msg) {
        return sendMsg(msg);
    }
}
