/*
 * Queries the status of financing trades and holds the request and reply handling the balance
 * statement services also call. doBiz builds one row, pack wraps it as the single element of
 * {funcode}x1 with a new sequence in the head, PostUtil.sendMsg posts it, and parse reads each row
 * of {funcode}z1 into a FinancingInfo. The static pack, rows and state take the function code and
 * logger as arguments, so other classes reuse them with their own codes; subclasses can override
 * row and getBizCode.
 */
package kd.ebg.aqap.banks.cmb.opa.service.financing;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.areacode.AreaCodeImpl;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.financing.BankFinancingRequest;
import kd.ebg.aqap.business.financing.EBBankFinancingResponse;
import kd.ebg.aqap.business.financing.EBBankFinancingResponse.FinancingInfo;
import kd.ebg.aqap.business.financing.IFinancing;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/** 理财交易状态查询 NTQDOPQR: a buy's or redemption's status; the base of the financing services. */
public class QueryFinancingImpl implements IBankService, IFinancing {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(QueryFinancingImpl.class);
    /**
     * Map.of builds an immutable map whose lookups reject a null key, which is why state tests for
     * null before getOrDefault.
     */
    private static final Map<String, PaymentState> STATES = Map.of("S", PaymentState.SUCCESS, "F", PaymentState.FAIL, "A", PaymentState.SUBMITED);

    @Override
    public EBBankFinancingResponse doBiz(BankFinancingRequest request) {
        try {
            // Every failure, including the bank's refusal raised by rows, is rethrown as a service
            // exception.
            return parse(request, PostUtil.sendMsg(pack(request)));
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    /** The account, its branch and the reference (none for the holdings). */
    protected JSONObject row(BankFinancingRequest request) {
        JSONObject row = new JSONObject();
        row.put("accnbr", request.getAcnt().getAccNo());
        row.put("bbknbr", AreaCodeImpl.getInstance().getAreaCode(request.getAcnt()));
        row.put("yurref", request.getReference());
        return row;
    }

    public String pack(BankFinancingRequest request) {
        return pack(getBizCode(), row(request), logger);
    }

    public EBBankFinancingResponse parse(BankFinancingRequest request, String rspStr) {
        List<FinancingInfo> infos = new ArrayList<>();
        for (Object o : rows(getBizCode(), rspStr, logger)) {
            JSONObject z = (JSONObject) o;
            FinancingInfo info = new FinancingInfo();
            info.setReference(z.getString("yurref"));
            info.setProductCode(z.getString("prdcod"));
            // Read as BigDecimal; an absent trsamt stays null.
            info.setAmount(z.getBigDecimal("trsamt"));
            info.setState(state(z.getString("stscod")));
            infos.add(info);
        }
        return new EBBankFinancingResponse(infos);
    }

    public static String pack(String funcode, JSONObject row, EBGLogger logger) {
        JSONArray x1 = new JSONArray();
        x1.add(row);
        JSONObject body = new JSONObject();
        body.put(funcode.toLowerCase() + "x1", x1);
        // Each call takes a fresh sequence from Sequence.genSequence for the head, so sending the
        // same row again gets a new one.
        return MsgPacker.getSendMsg(JsonUtil.getrequest(JsonUtil.getHead(funcode, Sequence.genSequence()), body), logger, funcode);
    }

    /** The rows of {funcode}z1; a reply other than SUC0000 throws with the bank's code and message. */
    public static JSONArray rows(String funcode, String rspStr, EBGLogger logger) {
        String res = MsgParser.getReceMsg(rspStr, logger);
        BankResponse response = MsgParser.getResponse(res, logger);
        // The comparison is case-sensitive: any other code, even SUC0000 in lower case, throws
        // with a tip built from the code and message.
        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(), response.getResponseMessage()));
        }
        // A reply lacking the response or body object makes getJSONObject return null and the
        // following call throw.
        JSONArray z1 = JSONObject.parseObject(res).getJSONObject("response").getJSONObject("body").getJSONArray(funcode.toLowerCase() + "z1");
        // An absent array becomes an empty one, so callers loop zero times and return an empty
        // list rather than null.
        return z1 == null ? new JSONArray() : z1;
    }

    /** S done, F failed, A in progress, others unknown; no code (a holding) no state. */
    public static PaymentState state(String stscod) {
        // For example, S gives SUCCESS, X gives UNKNOWN and null gives null.
        return stscod == null ? null : STATES.getOrDefault(stscod, PaymentState.UNKNOWN);
    }

    public String getBizCode() {
        return "NTQDOPQR";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("理财交易状态查询(NTQDOPQR)", "QueryFinancingImpl_0", "ebg-aqap-banks-cmb-opa");
    }

    public String getDeveloper() {
        return "";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The interface's default configuration runs first, then the form content type header is
        // set.
        IBankService.super.configFactory(factory);
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
