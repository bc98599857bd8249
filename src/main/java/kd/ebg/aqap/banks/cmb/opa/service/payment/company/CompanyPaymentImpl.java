package kd.ebg.aqap.banks.cmb.opa.service.payment.company;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;
import kd.ebg.aqap.banks.cmb.opa.service.payment.PaymentUtil;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 企银支付单笔经办 BB1PAYOP: one company payment per request (batch size 1), packed by PayPacker.
 * The link and cross-border payments extend it with their own pack and match.
 */
public class CompanyPaymentImpl extends AbstractPayImpl implements IPay {
    protected EBGLogger logger = EBGLogger.getInstance().getLogger(getClass());

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return CompanyPaymentQueryImpl.class;
    }

    @Override
    public String pack(BankPayRequest request) {
        return new PayPacker().packPay(request.getPaymentInfos().toArray(new PaymentInfo[0]));
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        return doBiz(this, request, logger);
    }

    /** Packs, then sends for pay and parses; shared by the pay classes that pack before sending. */
    public static EBBankPayResponse doBiz(AbstractPayImpl pay, BankPayRequest request, EBGLogger logger) {
        String rqst;
        try {
            // Nothing has reached the bank yet, so any error here fails the payment.
            rqst = pay.pack(request);
        } catch (Exception ex) {
            throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("付款请求连接银行前异常:%s。", "CompanyPaymentImpl_0", "ebg-aqap-banks-cmb-opa"), ex.getMessage()), ex);
        }
        try {
            return pay.parse(request, PostUtil.sendMsgForPay(rqst));
        } catch (Throwable t) {
            logger.error("付款异常{}", t.getMessage());
            // The request may already be at the bank.
            EBContext.getContext().setThrowableAfterSend(t);
            throw EBExceiptionUtil.serviceException(t);
        }
    }

    /** The reply's record is the request's function code in lower case plus "z1". */
    @Override
    public EBBankPayResponse parse(BankPayRequest request, String rspStr) {
        return setState(request.getPaymentInfos(), MsgParser.getReceMsg(rspStr, logger), getBizCode().toLowerCase() + "z1", logger);
    }

    /**
     * Sets the state of single payments from the first record under key: FIN with flag S is done,
     * FIN with F failed, any other request state is still at the bank. A refused request or a
     * missing record leaves the state UNKNOWN for the query to settle. Field names are read in
     * any case (the BB1 codes write reqSts, the NT and ort codes reqsts).
     */
    public static EBBankPayResponse setState(List<PaymentInfo> infos, String res, String key, EBGLogger logger) {
        BankResponse response = MsgParser.getResponse(res, logger);
        JSONArray z = "SUC0000".equalsIgnoreCase(response.getResponseCode())
                ? JSONObject.parseObject(res).getJSONObject("response").getJSONObject("body").getJSONArray(key) : null;
        if (z == null || z.isEmpty()) {
            EBGBusinessUtils.setPaymentState(infos, PaymentState.UNKNOWN, PaymentState.UNKNOWN.getCnName(), response.getResponseCode(), response.getResponseMessage());
            return new EBBankPayResponse(infos);
        }
        JSONObject z1 = new JSONObject();
        z.getJSONObject(0).forEach((k, v) -> z1.put(k.toLowerCase(), v));
        String flg = z1.getString("rtnflg");
        PaymentState state = !"FIN".equals(z1.getString("reqsts")) ? PaymentState.SUBMITED
                : "S".equals(flg) ? PaymentState.SUCCESS : "F".equals(flg) ? PaymentState.FAIL : PaymentState.UNKNOWN;
        EBGBusinessUtils.setPaymentState(infos, state, state.getCnName(), flg, z1.getString("rtnnar"));
        return new EBBankPayResponse(infos);
    }

    /**
     * The lower-case request record of a single payment for NTOPRLKP and ortOperation. A mode not
     * configured for the paying account is fetched with DCLISMOD and saved under key, the key its
     * getter reads; none or several fail the payment as PayPacker does.
     */
    protected JSONObject record(PaymentInfo info, String busCod, String busMod, String key, String busModName) {
        busMod = BusModUtil.getBusMod(busMod, busCod, key, busModName, info.getAccNo());
        JSONObject x = new JSONObject();
        x.put("buscod", busCod);
        x.put("busmod", busMod);
        x.put("dbtacc", info.getAccNo());
        x.put("yurref", PaymentUtil.getBankDetailSeqId(info));
        x.put("crtacc", info.getIncomeAccNo());
        x.put("crtnam", info.getIncomeAccName());
        x.put("crtbnk", info.getIncomeBankName());
        x.put("ccynbr", info.getCurrency());
        x.put("trsamt", info.getAmount().toString());
        x.put("nusage", info.getExplanation());
        return x;
    }

    /** A request whose body holds one record under the function code in lower case plus "x1". */
    public static String packRecord(String funcode, JSONObject x, EBGLogger logger) {
        JSONArray array = new JSONArray();
        array.add(x);
        JSONObject body = new JSONObject();
        body.put(funcode.toLowerCase() + "x1", array);
        return MsgPacker.getSendMsg(JsonUtil.getrequest(JsonUtil.getHead(funcode, Sequence.genSequence()), body), logger, funcode);
    }

    /** A single RMB payment to a company: neither link nor cross-border nor an agent batch. */
    @Override
    public boolean match(PaymentInfo info) {
        return !info.isLinkPay() && !info.isCrossBorder() && "10".equals(info.getCurrency())
                && StringUtils.isEmpty(info.getUseType()) && !info.is2Individual();
    }

    @Override
    public String getBizCode() {
        return "BB1PAYOP";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("企银支付单笔经办", "CompanyPaymentImpl_3", "ebg-aqap-banks-cmb-opa");
    }

    public String getDeveloper() {
        return null;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // Set after the base configuration so the message is posted as a form body.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
