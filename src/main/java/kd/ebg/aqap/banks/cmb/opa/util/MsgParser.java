/*
 * Undoes MsgPacker for the reply. getReceMsg Base64-decodes and decrypts the reply with the same
 * key and uid-based IV, except in front-machine mode, where it is taken as plain JSON. getResponse
 * then reads the result code and message from response.head. Callers such as the query's body
 * method compare the code with SUC0000 and then read response.body from the same text.
 */
package kd.ebg.aqap.banks.cmb.opa.util;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.CmbOpaMetaDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * Reads the bank's reply: decrypted with aes_key unless in front-machine mode, then the result
 * code and message of response.head.
 */
public class MsgParser {
    public static String getReceMsg(String rspStr, EBGLogger logger) {
        String res = rspStr;
        if (!BankBusinessConfig.isPreCloud()) {
            try {
                // The same parameters that encrypted the request are used here, so a reply can
                // only be read in the context that sent it.
                res = new String(MsgPacker.crypt(Cipher.DECRYPT_MODE, RequestContextUtils.getBankParameterValue(CmbOpaMetaDataImpl.signType),
                        RequestContextUtils.getBankParameterValue(CmbOpaMetaDataImpl.aesKey), RequestContextUtils.getBankParameterValue(CmbOpaMetaDataImpl.LGNNAM),
                        Base64.getDecoder().decode(rspStr.trim())), StandardCharsets.UTF_8);
            } catch (Exception e) {
                // The exception message includes the raw reply, so an undecryptable error page is
                // visible in the error.
                throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("银行返回报文解密失败：%s。", "MsgParser_0", "ebg-aqap-banks-cmb-opa"), rspStr), e);
            }
        }
        // Logged after decryption, so the log holds readable JSON.
        logger.info("响应报文：{}", res);
        return res;
    }

    public static BankResponse getResponse(String res, EBGLogger logger) {
        // Only the head is read here. The body is left for the caller to parse from the same text.
        JSONObject head = JSONObject.parseObject(res).getJSONObject("response").getJSONObject("head");
        BankResponse response = new BankResponse();
        response.setResponseCode(head.getString("resultcode"));
        response.setResponseMessage(head.getString("resultmsg"));
        return response;
    }
}
