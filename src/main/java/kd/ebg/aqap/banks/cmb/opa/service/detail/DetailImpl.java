/*
 * Fetches an account's transaction details page by page. doBiz clears the continuation key in the
 * request context, then repeats pack, PostUtil.sendMsg and parse until parse marks the last page,
 * gathering every page's details. pack sends the branch number, account, date range and stored
 * key; parse stores the key the bank returns and sets the last-page flag from it, so the calls
 * must alternate in that order within one request context. match decides whether this class serves
 * an account.
 */
package kd.ebg.aqap.banks.cmb.opa.service.detail;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.areacode.AreaCodeImpl;
import kd.ebg.aqap.banks.cmb.opa.service.detail.cashpool.NTMTLTRD;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * 账户交易明细查询 (DCTRSINF) of "normal" accounts, today's and past days'. The continuation key
 * goes from parse to the next pack in a running param; rows become DetailInfo as in NTMTLTRD.
 */
public class DetailImpl extends AbstractDetailImpl implements IDetail, IHisDetail {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(DetailImpl.class);
    /**
     * Request-context name under which the continuation key is kept between pages; doBiz resets it
     * to empty before the first page.
     */
    private static final String CTNKEY = "dctrsinf_ctnkey";

    @Override
    public String pack(BankDetailRequest request) {
        JSONObject x1 = new JSONObject();
        // An account whose area has no branch number throws here, before any request is sent.
        x1.put("bbknbr", AreaCodeImpl.getInstance().getAreaCode(request.getAcnt()));
        x1.put("accnbr", request.getAcnt().getAccNo());
        x1.put("bgndat", request.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        x1.put("enddat", request.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        // On the first page this is the empty string doBiz stored; later pages send the key the
        // previous reply returned.
        x1.put("ctnkey", MsgPacker.string(RequestContextUtils.getRunningParam(CTNKEY)));
        JSONArray dctrsinfx1 = new JSONArray();
        dctrsinfx1.add(x1);
        JSONObject body = new JSONObject();
        body.put("dctrsinfx1", dctrsinfx1);
        JSONObject head = JsonUtil.getHead(getBizCode(), Sequence.gen18Sequence());
        return MsgPacker.getSendMsg(JsonUtil.getrequest(head, body), logger, getBizCode());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest request, String rspStr) {
        String res = MsgParser.getReceMsg(rspStr, logger);
        BankResponse response = MsgParser.getResponse(res, logger);
        // Any code other than SUC0000, compared ignoring case, throws with the bank's message,
        // which also ends the page loop in doBiz.
        if (!"SUC0000".equalsIgnoreCase(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回异常：%s。", "DetailImpl_5", "ebg-aqap-banks-cmb-opa", new Object[0]),
                    response.getResponseMessage()));
        }
        JSONObject body = JSONObject.parseObject(res).getJSONObject("response").getJSONObject("body");
        // More pages follow only while the bank hands back a continuation key.
        JSONArray dctrsinfy1 = body.getJSONArray("dctrsinfy1");
        // An absent or empty dctrsinfy1 counts as no key, so such a reply is taken as the last
        // page.
        String ctnkey = dctrsinfy1 == null || dctrsinfy1.isEmpty() ? "" : MsgPacker.string(dctrsinfy1.getJSONObject(0).getString("ctnkey"));
        RequestContextUtils.setRunningParam(CTNKEY, ctnkey);
        setLastPage(ctnkey.isEmpty());
        JSONArray dctrsinfz1 = body.getJSONArray("dctrsinfz1");
        // A missing dctrsinfz1 gives an empty page; otherwise rows become details through
        // NTMTLTRD.toDetails, passing etydat as the field name.
        return new EBBankDetailResponse(dctrsinfz1 == null ? new ArrayList<>() : NTMTLTRD.toDetails(request, dctrsinfz1, "etydat"));
    }

    /** One request a page until no continuation key comes back; each query starts without one. */
    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest request) {
        try {
            // Reset so a key left by an earlier query in the same context cannot make the first
            // request resume partway.
            RequestContextUtils.setRunningParam(CTNKEY, "");
            List<DetailInfo> details = new ArrayList<>(16);
            do {
                // Pages are appended in the order the bank returns them; the loop runs at least
                // once, so an account with no transactions still costs one request.
                details.addAll(parse(request, PostUtil.sendMsg(pack(request))).getDetails());
            } while (!isLastPage());
            return new EBBankDetailResponse(details);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    @Override
    public String getBizCode() {
        return "DCTRSINF";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("账户交易明细查询", "DetailImpl_0", "ebg-aqap-banks-cmb-opa", new Object[0]);
    }

    /** Accounts of type "normal" when the business config selects DCTRSINF (the default). */
    @Override
    public boolean match(BankDetailRequest request) {
        String accNoType = BankPropertyConfig.getAccNoType(request.getAcnt().getAccNo());
        // Both conditions must hold: an account type other than normal (compared ignoring case),
        // or a config not selecting DCTRSINF, makes this class decline the request.
        return "normal".equalsIgnoreCase(accNoType) && BankBusinessConfig.isChooseDcTrsInf();
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // Set after the base configuration so the message is posted as a form body.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
