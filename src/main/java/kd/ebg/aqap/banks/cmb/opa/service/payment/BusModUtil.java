package kd.ebg.aqap.banks.cmb.opa.service.payment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;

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
        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(), response.getResponseMessage()));
        }
        JSONArray dclismodz1 = JSONObject.parseObject(res).getJSONObject("response").getJSONObject("body").getJSONArray("dclismodz1");
        List<String> busMods = new ArrayList<>();
        for (int i = 0; dclismodz1 != null && i < dclismodz1.size(); i++) {
            busMods.add(dclismodz1.getJSONObject(i).getString("busmod"));
        }
        return String.join(",", busMods);
    }
}
