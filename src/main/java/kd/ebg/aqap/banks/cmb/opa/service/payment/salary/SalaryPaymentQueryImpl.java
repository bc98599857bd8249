package kd.ebg.aqap.banks.cmb.opa.service.payment.salary;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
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
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * Status of a salary batch (OtherPaymentQueryImpl: of an "other" one): NTAGBINF gives the batch's
 * state by its yurref; once the bank has finished it, NTAGDINF gives each payment's result, matched
 * by trxseq to the bankRefID the pay class wrote. A batch failing whole is looked into with NTAGDINF
 * only when salary_fail_search_msg is "true"; otherwise every payment fails with the batch's text.
 */
public class SalaryPaymentQueryImpl extends AbstractQueryPayImpl implements IQueryPay {
    private final EBGLogger logger = EBGLogger.getInstance().getLogger(getClass());

    /** The pay class's business code. */
    protected String getBusCod() {
        return "N03010";
    }

    @Override
    public int getBatchSize() {
        return 1000;
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        try {
            return parse(request, PostUtil.sendMsg(pack(request)));
        } catch (Exception e) {
            logger.error("付款查询处理异常==={}", e.getMessage());
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    @Override
    public String pack(BankPayRequest request) {
        return packBatch(request, getBizCode());
    }

    /** One request of funcode for the batch: its business code and yurref. */
    private String packBatch(BankPayRequest request, String funcode) {
        JSONObject y1 = new JSONObject();
        y1.put("buscod", getBusCod());
        y1.put("yurref", request.getPaymentInfos().get(0).getBankBatchSeqID());
        JSONObject body = new JSONObject();
        body.put(funcode.toLowerCase() + "y1", new JSONArray().fluentAdd(y1));
        return MsgPacker.getSendMsg(JsonUtil.getrequest(JsonUtil.getHead(funcode, Sequence.genSequence()), body), logger, funcode);
    }

    /** The reply's body, or a service exception with the bank's refusal. */
    private JSONObject body(String rspStr) {
        String res = MsgParser.getReceMsg(rspStr, logger);
        BankResponse response = MsgParser.getResponse(res, logger);
        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常%s。", "SalaryPaymentQueryImpl_0", "ebg-aqap-banks-cmb-opa"), response.getResponseMessage()));
        }
        return JSONObject.parseObject(res).getJSONObject("response").getJSONObject("body");
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String rspStr) {
        List<PaymentInfo> infos = request.getPaymentInfos();
        JSONObject z1 = body(rspStr).getJSONArray("ntagbinfz1").getJSONObject(0);
        String reqsts = z1.getString("reqsts");
        String rtnflg = z1.getString("rtnflg");
        // AUT: waiting for approval in online banking; any other state but FIN: still at the bank.
        if (!"FIN".equals(reqsts)) {
            String msg = "AUT".equals(reqsts) ? ResManager.loadKDString("等待审批", "SalaryPaymentQueryImpl_1", "ebg-aqap-banks-cmb-opa")
                    : ResManager.loadKDString("银行处理中", "SalaryPaymentQueryImpl_2", "ebg-aqap-banks-cmb-opa");
            EBGBusinessUtils.setPaymentState(infos, PaymentState.SUBMITED, msg, reqsts, z1.getString("errtxt"));
        } else if ("F".equals(rtnflg) && !BankBusinessConfig.isSalaryFailSearchMsg()) {
            EBGBusinessUtils.setPaymentState(infos, PaymentState.FAIL, PaymentState.FAIL.getCnName(), rtnflg, z1.getString("errtxt"));
        } else {
            JSONArray rows = body(PostUtil.sendMsg(packBatch(request, "NTAGDINF"))).getJSONArray("ntagdinfz1");
            for (int i = 0; rows != null && i < rows.size(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String stscod = row.getString("stscod");
                // S: paid; E: failed with the bank's errtxt; any other code: unknown, the code kept.
                PaymentState state = "S".equals(stscod) ? PaymentState.SUCCESS : "E".equals(stscod) ? PaymentState.FAIL : PaymentState.UNKNOWN;
                infos.stream().filter(info -> row.getString("trxseq").equals(info.getBankRefID())).forEach(info ->
                        EBGBusinessUtils.setPaymentState(info, state, state.getCnName(), stscod, row.getString("errtxt")));
            }
        }
        return new EBBankPayResponse(infos);
    }

    @Override
    public String getBizCode() {
        return "NTAGBINF";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代发批次查询(NTAGBINF)", "SalaryPaymentQueryImpl_3", "ebg-aqap-banks-cmb-opa");
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
