/*
 * Resolves the business mode an account uses for a business code. The one-argument getBusMod asks
 * the bank through DCLISMOD and joins every busmod it returns. The five-argument form prefers the
 * account's configured value and falls back to that query. It stores a single result on the
 * account, so later calls take the configured branch and skip the bank.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.service.properties.ObjectPropertyService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * DCLISMOD: the business modes open to the user for a business code, comma-separated when there
 * are several, "" when there is none.
 */
public class BusModUtil {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(BusModUtil.class);

    public static String getBusMod(String busCod) {
        JSONObject dclismodx1 = new JSONObject();
        dclismodx1.put("buscod", busCod);
        JSONArray array = new JSONArray();
        array.add(dclismodx1);
        JSONObject body = new JSONObject();
        body.put("dclismodx1", array);
        JSONObject request = JsonUtil.getrequest(JsonUtil.getHead("DCLISMOD", Sequence.genSequence()), body);
        String res = MsgParser.getReceMsg(PostUtil.sendMsg(MsgPacker.getSendMsg(request, logger, "DCLISMOD")), logger);
        BankResponse response = MsgParser.getResponse(res, logger);
        // A refused request throws here, before the body is read, so callers never get a partial
        // list.
        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(), response.getResponseMessage()));
        }
        JSONArray dclismodz1 = JSONObject.parseObject(res).getJSONObject("response").getJSONObject("body").getJSONArray("dclismodz1");
        List<String> busMods = new ArrayList<>();
        // The null check covers a reply with no dclismodz1: the loop does not run and the method
        // returns the empty string.
        for (int i = 0; dclismodz1 != null && i < dclismodz1.size(); i++) {
            busMods.add(dclismodz1.getJSONObject(i).getString("busmod"));
        }
        // Two modes M1 and M2 come back as "M1,M2". The caller below treats the comma as more than
        // one mode.
        return String.join(",", busMods);
    }

    /**
     * The mode configured on the account, else the one DCLISMOD offers for busCod, saved on the
     * account under key, the key its getter reads. None or several fail the business.
     */
    public static String getBusMod(String busMod, String busCod, String key, String busModName, String accNo) {
        // A configured mode is returned with no bank call.
        if (StringUtils.isNotEmpty(busMod)) {
            return busMod;
        }
        logger.info("银企未维护业务模式编号，从银行获取");
        busMod = getBusMod(busCod);
        if (StringUtils.isEmpty(busMod)) {
            throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("%s为空，请登陆网银或者联系银行处理。", "BusModUtil_0", "ebg-aqap-banks-cmb-opa"), busModName));
        }
        // A comma means DCLISMOD returned more than one mode, for example "A,B", so no single mode
        // can be chosen.
        if (busMod.contains(",")) {
            throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("%1$s有多个%2$s，请于账号附加属性中手动配置唯一的‘%3$s’。", "BusModUtil_1", "ebg-aqap-banks-cmb-opa"), busModName, busMod, busModName));
        }
        // The save happens only after both checks pass, so an empty or multiple answer is never
        // stored on the account.
        SpringContextUtil.getBean(ObjectPropertyService.class).saveAcntProperties(key, busMod, accNo);
        return busMod;
    }
}
