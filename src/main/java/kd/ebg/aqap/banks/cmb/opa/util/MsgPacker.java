/*
 * Makes the outgoing text from an enveloped request. In front-machine mode the JSON goes out as it
 * is. In SaaS mode the device parameters are first added to the head. In every other case the
 * request is signed over its key-sorted JSON, encrypted, Base64-encoded and URL-encoded into a
 * form. The crypt helper is also used by MsgParser to decrypt replies, so both directions use the
 * same key and IV rule.
 */
package kd.ebg.aqap.banks.cmb.opa.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.CmbOpaMetaDataImpl;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

/**
 * Turns a request into what goes to the bank: plain JSON in front-machine mode (the front machine
 * signs and encrypts), otherwise signed with rsa_key and encrypted with aes_key as sign_type says
 * (SM: SM2 with SM3 and SM4; AES: RSA with SHA-256 and AES), sent as the form UID, FUNCODE, ALG, DATA.
 */
public class MsgPacker {
    public static final String SIGDAT_PLACEHOLDER = "__signature_sigdat__";
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();

    public static String getSendMsg(JSONObject request, EBGLogger logger, String funcode) {
        // Logged before any device fields or signature are added, so the log never shows sigdat or
        // the device values.
        logger.info("请求报文：{}", request.toJSONString());
        if (BankBusinessConfig.isPreCloud()) {
            return request.toJSONString();
        }
        if (BankBusinessConfig.isSaasCloud()) {
            JSONObject head = request.getJSONObject("request").getJSONObject("head");
            for (BankLoginConfig device : new CmbOpaMetaDataImpl().getDeviceInfo()) {
                // A missing parameter is sent as an empty string rather than left out of the head.
                head.put(device.getKey(), string(RequestContextUtils.getBankParameterValue(device.getKey())));
            }
        }
        String uid = RequestContextUtils.getBankParameterValue(CmbOpaMetaDataImpl.LGNNAM);
        String signType = RequestContextUtils.getBankParameterValue(CmbOpaMetaDataImpl.signType);
        try {
            JSONObject signature = new JSONObject();
            signature.put("sigtim", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
            // The signature is computed over JSON whose sigdat still holds this constant. It is
            // then overwritten with the real value, so the signed text and the encrypted text
            // differ only in sigdat.
            signature.put("sigdat", SIGDAT_PLACEHOLDER);
            request.put("signature", signature);
            Signature signer = Signature.getInstance(isSM(signType) ? "SM3withSM2" : "SHA256withRSA", BC);
            // rsa_key must be a Base64 PKCS#8 private key: an EC key for SM, an RSA key otherwise.
            // Bad Base64 or the wrong key type throws, and the catch below turns that into a
            // service exception.
            byte[] privateKey = Base64.getDecoder().decode(RequestContextUtils.getBankParameterValue(CmbOpaMetaDataImpl.rsaKey).trim());
            signer.initSign(KeyFactory.getInstance(isSM(signType) ? "EC" : "RSA", BC).generatePrivate(new PKCS8EncodedKeySpec(privateKey)));
            signer.update(sortedJson(request).getBytes(StandardCharsets.UTF_8));
            signature.put("sigdat", Base64.getEncoder().encodeToString(signer.sign()));
            // The text is serialised a second time here so that it includes the real signature.
            byte[] data = crypt(Cipher.ENCRYPT_MODE, signType, RequestContextUtils.getBankParameterValue(CmbOpaMetaDataImpl.aesKey), uid,
                    sortedJson(request).getBytes(StandardCharsets.UTF_8));
            // The uid and the data are URL-encoded because Base64 output can contain '+', '/' and
            // '='. The funcode is appended as it is.
            return "UID=" + URLEncoder.encode(uid, "UTF-8") + "&FUNCODE=" + funcode + "&ALG=" + (isSM(signType) ? "SM" : "AES")
                    + "&DATA=" + URLEncoder.encode(Base64.getEncoder().encodeToString(data), "UTF-8");
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("报文签名加密失败：%s。", "MsgPacker_0", "ebg-aqap-banks-cmb-opa"), e.getMessage()), e);
        }
    }

    /**
     * Only the exact SIGN_TYPE_AES value selects AES. Any other value, including null or an unset
     * parameter, selects SM.
     */
    static boolean isSM(String signType) {
        return !CmbOpaMetaDataImpl.SIGN_TYPE_AES.equals(signType);
    }

    /** The signed text: the JSON with its keys sorted. */
    public static String sortedJson(JSONObject json) {
        // MapSortField orders the keys of every JSON object, nested ones included. This makes the
        // signed text independent of insertion order.
        return JSON.toJSONString(json, SerializerFeature.MapSortField);
    }

    /** SM4 or AES in CBC mode; the IV is the user id, padded with '0' to 16 bytes. */
    public static byte[] crypt(int mode, String signType, String key, String uid, byte[] data) throws Exception {
        String alg = isSM(signType) ? "SM4" : "AES";
        Cipher cipher = Cipher.getInstance(alg + "/CBC/PKCS5Padding", BC);
        // For example, uid "U123" gives the IV bytes "U123000000000000". A uid longer than 16
        // bytes is cut to its first 16.
        byte[] iv = Arrays.copyOf((uid + "0000000000000000").getBytes(StandardCharsets.UTF_8), 16);
        // The key is the UTF-8 bytes of the trimmed aes_key text. SM4 needs 16 bytes; AES accepts
        // 16, 24 or 32. Any other length makes init throw.
        cipher.init(mode, new SecretKeySpec(key.trim().getBytes(StandardCharsets.UTF_8), alg), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    public static String string(String s) {
        return s == null ? "" : s;
    }
}
