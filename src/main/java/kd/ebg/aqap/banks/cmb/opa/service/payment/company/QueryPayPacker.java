/*
 * Builds the BB1PAYQR status request for one company payment. It wraps a single bb1payqrx1 record,
 * holding business code N02030 and the payment's yurRef, with a head carrying a fresh sequence
 * number, and packs it for sending.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.company;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.ebg.aqap.banks.cmb.opa.service.payment.PaymentUtil;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * Builds the BB1PAYQR request for one single payment, found by the yurRef that BB1PAYOP sent.
 */
public class QueryPayPacker {
    /**
     * Only the one payment passed in is queried. CompanyPaymentQueryImpl calls this once per
     * payment.
     */
    public String packQueryPay(PaymentInfo paymentInfo) {
        EBGLogger logger = EBGLogger.getInstance().getLogger(QueryPayPacker.class);
        JSONObject bb1payqrx1 = new JSONObject();
        // The same business code as the payment's.
        bb1payqrx1.put("busCod", "N02030");
        // getYurRef returns the bank detail sequence id, the same value the payment was sent with.
        bb1payqrx1.put("yurRef", PaymentUtil.getYurRef(paymentInfo));
        JSONArray array = new JSONArray();
        array.add(bb1payqrx1);
        JSONObject body = new JSONObject();
        body.put("bb1payqrx1", array);
        JSONObject request = JsonUtil.getrequest(JsonUtil.getHead("BB1PAYQR", Sequence.genSequence()), body);
        return MsgPacker.getSendMsg(request, logger, "BB1PAYQR");
    }
}
