/*
 * Builds the two-level request envelope. getHead fills in the function code and the caller's
 * request id, and takes the user id from the lgnnam bank parameter of the current request context.
 * getrequest wraps a head and a body under "request".
 */
package kd.ebg.aqap.banks.cmb.opa.util;

import com.alibaba.fastjson.JSONObject;

import kd.ebg.aqap.banks.cmb.opa.CmbOpaMetaDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;

/**
 * Builds the envelope of every request: {"request":{"head":{funcode,userid,reqid},"body":...}}.
 */
public class JsonUtil {
    public static JSONObject getHead(String funcode, String reqid) {
        JSONObject head = new JSONObject();
        head.put("funcode", funcode);
        // Read on every call, so each request carries the login name of whichever bank context is
        // active.
        head.put("userid", RequestContextUtils.getBankParameterValue(CmbOpaMetaDataImpl.LGNNAM));
        head.put("reqid", reqid);
        return head;
    }

    public static JSONObject getrequest(JSONObject head, JSONObject body) {
        JSONObject request = new JSONObject();
        request.put("head", head);
        request.put("body", body);
        JSONObject root = new JSONObject();
        root.put("request", request);
        return root;
    }
}
