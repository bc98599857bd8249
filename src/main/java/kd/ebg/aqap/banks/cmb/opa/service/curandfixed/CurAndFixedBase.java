package kd.ebg.aqap.banks.cmb.opa.service.curandfixed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.curandfixed.CurAndFixedRequest;
import kd.ebg.aqap.business.curandfixed.CurAndFixedResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * What the deposit transfers share: NTCTFOPR (current and fixed) and NTSMANTF (notice deposits)
 * take one x1 record and answer with one z1 record, as the status query does; the directions
 * differ only in the transfer type sent.
 */
public abstract class CurAndFixedBase implements IBankService {
    protected final EBGLogger logger = EBGLogger.getInstance().getLogger(getClass());
    private final String bizType;
    private final String funcode;
    private final String trstyp;

    protected CurAndFixedBase(String bizType, String funcode, String trstyp) {
        this.bizType = bizType;
        this.funcode = funcode;
        this.trstyp = trstyp;
    }

    /** The direction this class serves. */
    public boolean match(CurAndFixedRequest request) {
        return bizType.equals(request.getBizType());
    }

    public CurAndFixedResponse doBiz(CurAndFixedRequest request) {
        try {
            return parse(request, PostUtil.sendMsg(pack(request)));
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    public String pack(CurAndFixedRequest request) {
        String accNo = request.getAcnt().getAccNo();
        JSONObject x1 = new JSONObject();
        x1.put("busmod", getBusMod(accNo));
        x1.put("accnbr", accNo);
        x1.put("ccynbr", request.getCurrency());
        x1.put("trsamt", request.getAmount().toPlainString());
        x1.put("trstyp", trstyp);
        x1.put("subnbr", MsgPacker.string(request.getDepositNo()));//存款子户，开户时为空
        x1.put("dpstrm", MsgPacker.string(request.getTerm()));//存期
        x1.put("yurref", request.getSeqID());
        return pack(x1);
    }

    protected String pack(JSONObject x1) {
        JSONArray array = new JSONArray();
        array.add(x1);
        JSONObject body = new JSONObject();
        body.put(funcode.toLowerCase() + "x1", array);
        JSONObject request = JsonUtil.getrequest(JsonUtil.getHead(funcode, Sequence.genSequence()), body);
        return MsgPacker.getSendMsg(request, logger, funcode);
    }

    /** A refused request gives refusedState() with the bank's code and message, else the z1 record its state. */
    public CurAndFixedResponse parse(CurAndFixedRequest request, String rspStr) {
        String res = MsgParser.getReceMsg(rspStr, logger);
        BankResponse head = MsgParser.getResponse(res, logger);
        CurAndFixedResponse response = new CurAndFixedResponse();
        if (!"SUC0000".equals(head.getResponseCode())) {
            response.setState(refusedState());
            response.setBankStatus(head.getResponseCode());
            response.setBankMsg(head.getResponseMessage());
            return response;
        }
        JSONArray z1 = JSONObject.parseObject(res).getJSONObject("response").getJSONObject("body").getJSONArray(funcode.toLowerCase() + "z1");
        if (z1 == null || z1.isEmpty()) {
            response.setState(PaymentState.UNKNOWN);
            return response;
        }
        JSONObject z = z1.getJSONObject(0);
        String reqsts = z.getString("reqsts");
        String rtnflg = z.getString("rtnflg");
        // FIN is done, S its success; any other request state is still with the bank.
        response.setState(!"FIN".equals(reqsts) ? PaymentState.SUBMITED : "S".equals(rtnflg) ? PaymentState.SUCCESS : PaymentState.FAIL);
        response.setBankStatus("FIN".equals(reqsts) ? rtnflg : reqsts);
        response.setBankMsg(z.getString("errtxt"));
        response.setDepositNo(z.getString("subnbr"));
        return response;
    }

    /** A transfer the bank refused was not made. */
    protected PaymentState refusedState() {
        return PaymentState.FAIL;
    }

    /** The account's mode, else the one the bank offers (DCLISMOD), saved on the account. */
    private String getBusMod(String accNo) {
        boolean notice = "NTSMANTF".equals(funcode);
        String busMod = notice ? BankBusinessConfig.getCurAndNotiiBusMod(accNo) : BankBusinessConfig.getCurAndFixedBusMod(accNo);
        String busModName = notice ? ResManager.loadKDString("通知存款业务模式编号", "CurAndFixedBase_0", "ebg-aqap-banks-cmb-opa")
                : ResManager.loadKDString("定活互转业务模式编号", "CurAndFixedBase_1", "ebg-aqap-banks-cmb-opa");
        return BusModUtil.getBusMod(busMod, notice ? "N08020" : "N08010", notice ? "cmb_opa_CurAndNotii_busmod" : "cmb_opa_CurAndFixed_busmod", busModName, accNo);
    }

    public String getBizCode() {
        return funcode;
    }

    public String getDeveloper() {
        return "H";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // Set so the message is posted as a form body.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
