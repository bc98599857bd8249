/*
 * Queries the status of a batch sent by IndividualPaymentImpl, page by page, until the bank stops
 * returning continuation data. doBiz loops pack, post and parse while isLastPage is false. parse
 * saves the bb6bpdqyy1 array from each reply as a running parameter, and the next pack sends that
 * array back instead of the initial condition, which holds the business code and batch reference.
 * Each detail row's trxseq is matched to the payment with the same bankRefID, and its stscod sets
 * the payment's state.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 招商银行代发明细查询接口
 *
 * Pages through the bank's detail rows for one batch and maps each row's status onto the
 * payment whose bankRefID equals the row's trxseq.
 */
public class QueryIndividualPaymentImpl extends AbstractQueryPayImpl implements IQueryPay {
    EBGLogger logger = EBGLogger.getInstance().getLogger(QueryIndividualPaymentImpl.class);

    @Override
    public int getBatchSize() {
        return 1000;
    }

    @Override
    public String pack(BankPayRequest bankPayRequest) {

        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();

        JSONObject jsonObject = new JSONObject();
        String buscode;
        // Chooses N03010 or N03020 by the same rule as the submission, so the query targets the
        // same business.
        if (UseConvertor.isSalary(paymentInfos.get(0)))
            buscode = "N03010";
        else
            buscode = "N03020";
        jsonObject.put("buscod", buscode);
        // yurref is the batch sequence that the submission sent as its reference.
        jsonObject.put("yurref", paymentInfos.get(0).getBankBatchSeqID());

        JSONArray bb6bpdqyy1 = new JSONArray();
        bb6bpdqyy1.add(jsonObject);
        JSONObject bb6bpdqyy1Body = new JSONObject();
        // 续查时使用上一页返回的查询条件
        String previousQuery = RequestContextUtils.getRunningParam("bb6bpdqyy1");
        // On later pages, the array saved by parse from the previous reply replaces the initial
        // condition.
        if (StringUtils.isNotEmpty(previousQuery)){
            bb6bpdqyy1 = JSONArray.parseArray(previousQuery);
        }
        bb6bpdqyy1Body.put("bb6bpdqyy1", bb6bpdqyy1);
        JSONObject head = JsonUtil.getHead(getBizCode(), Sequence.genSequence());
        JSONObject request = JsonUtil.getrequest(head, bb6bpdqyy1Body);

        return MsgPacker.getSendMsg(request, logger, getBizCode());
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        String res = MsgParser.getReceMsg(rspStr, logger);

        BankResponse response = MsgParser.getResponse(res, logger);

        if ("SUC0000".equalsIgnoreCase(response.getResponseCode())) {
            JSONObject request = JSONObject.parseObject(res);
            JSONObject resp = request.getJSONObject("response");
            JSONObject body = resp.getJSONObject("body");

            JSONArray bb6bpdqyy1 = body.getJSONArray("bb6bpdqyy1");
            // A reply without bb6bpdqyy1 ends paging. Otherwise that array is kept for the next
            // pack.
            if (bb6bpdqyy1 == null){
                this.setLastPage(true);
            }else {
                this.setLastPage(false);
                RequestContextUtils.setRunningParam("bb6bpdqyy1", bb6bpdqyy1.toJSONString());
            }

            JSONArray bb6bpdqyz2 = body.getJSONArray("bb6bpdqyz2");
            if (bb6bpdqyz2 == null) {
                logger.info("==没有付款状态明细返回==");

                // With no detail rows, the payments are returned with their states unchanged.
                return new EBBankPayResponse(paymentInfos);
            }


            // The map is keyed by the bankRefID that pack wrote on submission. If two payments
            // share a key, the later one replaces the earlier in the map.
            Map<String, PaymentInfo> paymentInfoMap = new HashMap<>(16);
            for (PaymentInfo paymentInfo : paymentInfos) {
                paymentInfoMap.put(paymentInfo.getBankRefID(), paymentInfo);
            }

            for (int i = 0; i < bb6bpdqyz2.size(); i++) {
                JSONObject jsonObject = (JSONObject) bb6bpdqyz2.get(i);

                String trxseq = (String) jsonObject.get("trxseq");
                String status = (String) jsonObject.get("stscod");
                PaymentInfo paymentInfo = paymentInfoMap.get(trxseq);
                // Rows whose trxseq matches no payment in this request are skipped.
                if (paymentInfo == null) {
                    logger.info("对应的序列号{}找不到对应的付款信息", trxseq);
                    continue;
                }
                // S maps to SUCCESS, E to FAIL with errtxt as the message, A to SUBMITED, and any
                // other code to UNKNOWN. The raw stscod is kept as the response code.
                if ("S".equals(status)) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUCCESS, PaymentState.SUCCESS.getCnName(),
                            status, "");

                } else if ("E".equals(status)) {
                    String errtxt = (String) jsonObject.get("errtxt");
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.FAIL, PaymentState.FAIL.getCnName(),
                            status, errtxt);
                } else if ("A".equals(status)) {
                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.SUBMITED, PaymentState.SUBMITED.getCnName(),
                            status, "");
                } else {

                    EBGBusinessUtils.setPaymentState(paymentInfo, PaymentState.UNKNOWN, PaymentState.UNKNOWN.getCnName(),
                            status, "");
                }
            }
        } else {
            // A non-success reply marks every payment UNKNOWN and leaves lastPage unchanged.
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, PaymentState.UNKNOWN.getCnName(),
                    response.getResponseCode(), response.getResponseMessage());
        }
        return new EBBankPayResponse(paymentInfos);
    }

    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "BB6BPDQY";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        try {
            // The flag starts as true, so a first reply that is not SUC0000 ends the loop after
            // one pass.
            this.setLastPage(true);
            List<PaymentInfo> paymentInfos = new ArrayList<>();
            do{
                String rqstStr = pack(request);
                String rspStr = PostUtil.sendMsg(rqstStr);
                EBBankPayResponse parse = parse(request, rspStr);
                // parse reads the payments from the same request on every page, so the list kept
                // here is the one handled by the last page.
                paymentInfos = parse.getPaymentInfos();
            }while (!this.isLastPage());

            return new EBBankPayResponse(paymentInfos);
        } catch (Exception e) {
            logger.error("付款查询处理异常==={}", e.getMessage());
            throw EBExceiptionUtil.serviceException(e);
        }
    }

}
