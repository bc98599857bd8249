/*
 * Reads the bank's reply to a payment status query and writes the resulting state onto every
 * PaymentInfo in the array. The first overload unwraps the raw reply with MsgParser.getReceMsg and
 * delegates to the second. The second checks the header code, then reads the first element of
 * bb1payqrz1 and maps its reqSts and rtnFlg to a state. For a refund it also tags each payment
 * with the reference before marking it.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.company;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.payment.PaymentUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.business.detail.item.TransTypeEnum;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;

public class QueryPayParser {
    public void parseQueryPay(PaymentInfo[] paymentInfos, String rspStr) throws EBServiceException {
        EBGLogger logger = EBGLogger.getInstance().getLogger(QueryPayPacker.class);
        String res = MsgParser.getReceMsg(rspStr, logger);
        parseQueryPay(paymentInfos, res, logger);
    }

    public void parseQueryPay(PaymentInfo[] paymentInfos, String res, EBGLogger logger) throws EBServiceException {
        BankResponse response = MsgParser.getResponse(res, logger);

        //处理公共报文头
        if (!"SUC0000".equalsIgnoreCase(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常%s。", "QueryPayParser_13", "ebg-aqap-banks-cmb-opa"), response.getResponseMessage()));
        }
        JSONObject responseJo = JSONObject.parseObject(res);
        JSONObject responseJo1 = responseJo.getJSONObject("response");
        JSONObject bodyJo = responseJo1.getJSONObject("body");

        JSONArray bb1payqrz1 = bodyJo.getJSONArray("bb1payqrz1");

        // Only the first status element is read, and any further elements are ignored.
        if (bb1payqrz1 != null && bb1payqrz1.size() > 0) {
            JSONObject jb1Obj = bb1payqrz1.getJSONObject(0);
            String reqSts = jb1Obj.getString("reqSts");
            String rtnFlg = jb1Obj.getString("rtnFlg");
            String rtnNar = jb1Obj.getString("rtnNar");
            //如果是交易失败
            if ("FIN".equalsIgnoreCase(reqSts) && "F".equalsIgnoreCase(rtnFlg)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败", "QueryPayParser_1", "ebg-aqap-banks-cmb-opa"), rtnFlg, rtnNar);
            } else if ("FIN".equalsIgnoreCase(reqSts) && "S".equalsIgnoreCase(rtnFlg)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, ResManager.loadKDString("交易成功", "QueryPayParser_2", "ebg-aqap-banks-cmb-opa"), rtnFlg, rtnNar);
            } else if ("FIN".equalsIgnoreCase(reqSts) && "B".equalsIgnoreCase(rtnFlg)) {
                // Flag B means a returned payment, yet the state is SUCCESS with the refund
                // reference attached beforehand.
                setRefundNo(paymentInfos);
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUCCESS, ResManager.loadKDString("退票", "QueryPayParser_3", "ebg-aqap-banks-cmb-opa"), rtnFlg, rtnNar);
            } else if ("R".equalsIgnoreCase(rtnFlg)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败,企业审批否决", "QueryPayParser_4", "ebg-aqap-banks-cmb-opa"), rtnFlg, rtnNar);
            } else if ("C".equalsIgnoreCase(rtnFlg)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败,企业撤销", "QueryPayParser_5", "ebg-aqap-banks-cmb-opa"), rtnFlg, rtnNar);
            } else if ("D".equalsIgnoreCase(rtnFlg)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.FAIL, ResManager.loadKDString("交易失败,企业过期不审批", "QueryPayParser_6", "ebg-aqap-banks-cmb-opa"), rtnFlg, rtnNar);
            } else if ("AUT".equals(reqSts)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("等待审批", "QueryPayParser_7", "ebg-aqap-banks-cmb-opa"), rtnFlg, rtnNar);
            } else if ("BNK".equals(reqSts) || "NTE".equals(reqSts)) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, ResManager.loadKDString("银行处理中", "QueryPayParser_8", "ebg-aqap-banks-cmb-opa"), rtnFlg, rtnNar);
            } else {
                // For an unmatched combination, the header code and message are recorded instead
                // of rtnFlg and rtnNar.
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易状态未知", "QueryPayParser_9", "ebg-aqap-banks-cmb-opa"), response.getResponseCode(), response.getResponseMessage());
            }
        } else {
            // A missing or empty status array also gives UNKNOWN, so the payment stays open for a
            // later query.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, ResManager.loadKDString("交易状态未知", "QueryPayParser_9", "ebg-aqap-banks-cmb-opa"), response.getResponseCode(), response.getResponseMessage());
        }
    }

    /**
     * The reference is taken from the first payment and stored under the REFUND name on every
     * payment in the array.
     */
    private void setRefundNo(PaymentInfo[] paymentInfos) {
        String refundNo = PaymentUtil.getYurRef(paymentInfos[0]);
        for (PaymentInfo info : paymentInfos) {
            info.setBiz(TransTypeEnum.REFUND.getName(), refundNo);
        }
    }
}
