/*
 * Builds the request message for one corporate payment under the BB1PAYOP code from the first
 * PaymentInfo. The business mode comes from the account's configuration, or else from the bank
 * through BusModUtil, and a mode fetched from the bank is saved back to the account. The body
 * holds two single-element arrays: bb1paybmx1 carries the mode and the N02030 code, and bb1payopx1
 * carries payer, payee, bank routing, amount, optional booking date, bank flag, channel, purpose
 * text and reference. A head with a new sequence number is wrapped around the body, and
 * MsgPacker.getSendMsg turns the result into the outgoing string.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.company;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.business.payment.utils.PaymentUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.entity.settleBankAccNo.SettleBankAccNoEntity;
import kd.ebg.aqap.common.model.repository.SettBankKeyWordsRepository;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.service.properties.ObjectPropertyService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

class PayPacker {
    public String packPay(PaymentInfo[] paymentInfos) throws EBServiceException {
        // Only arrays longer than one are rejected here, so a batch never reaches the bank as one
        // BB1PAYOP request.
        if (paymentInfos.length > 1) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("招行企银支付单笔经办BB1PAYOP仅支持单笔交易", "PayPacker_0", "ebg-aqap-banks-cmb-opa"));
        }
        EBGLogger logger = EBGLogger.getInstance().getLogger(PayPacker.class);
        // 先检查默认配置业务模式编号
        String busMod = BankBusinessConfig.getN02030Busmod(paymentInfos[0].getAccNo());
        // 动态获取业务模式编号
        if (StringUtils.isEmpty(busMod)) {
            logger.info("银企未维护业务模式编号，从银行获取");
            // This lookup runs only when the account has no configured mode, so a configured value
            // always wins over the bank's.
            busMod = BusModUtil.getBusMod("N02030");
            String busModName = ResManager.loadKDString("单笔支付业务模式编号", "PayPacker_1", "ebg-aqap-banks-cmb-opa");
            if (StringUtils.isEmpty(busMod)) {
                throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("%s为空，请登陆网银或者联系银行处理。", "PayPacker_14", "ebg-aqap-banks-cmb-opa"), busModName));
            }
            // A comma in the fetched value means the bank returned several modes. The payment is
            // failed instead of picking one, and the user is asked to configure a single mode on
            // the account.
            if (busMod.contains(",")) {
                throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("%1$s有多个%2$s，请于账号附加属性中手动配置唯一的‘%3$s’。", "PayPacker_15", "ebg-aqap-banks-cmb-opa"), busModName, busMod, busModName));
            }
//            存入银企维护信息表中
            ObjectPropertyService objectPropertyService = SpringContextUtil.getBean(ObjectPropertyService.class);
            // Stores the mode fetched from the bank under the key getN02030Busmod reads.
            objectPropertyService.saveAcntProperties("cmb_cmp_N02030_busmod", busMod, paymentInfos[0].getAccNo());
        }

        // body--bb1paybmx1
        JSONObject body = new JSONObject();
        // The same N02030 code used for the bank-side mode lookup is sent with the mode, so the
        // two stay paired.
        JSONObject bb1paybmx1 = new JSONObject();
        bb1paybmx1.put("busMod", busMod);
        bb1paybmx1.put("busCod", "N02030");
        JSONArray array = new JSONArray();
        array.add(bb1paybmx1);
        body.put("bb1paybmx1", array);
        //bb1payopx1交易请求体
        JSONObject bb1payopx1 = new JSONObject();
        bb1payopx1.put("dbtAcc", paymentInfos[0].getAccNo()); //付款账户 付款账号
        //取代理账号，为空时传空串
        bb1payopx1.put("dmaNbr", StringUtils.isEmpty(paymentInfos[0].getAgentAccNo()) ? "" : paymentInfos[0].getAgentAccNo());
        bb1payopx1.put("crtAcc", paymentInfos[0].getIncomeAccNo()); //收款方账号
        bb1payopx1.put("crtNam", paymentInfos[0].getIncomeAccName()); //收款方名称
        // A match is returned only when the route choice is not "GQ" and the bank name is
        // non-empty. Under "GQ", crtBnk therefore always carries the plain bank name and brdNbr
        // carries the CNAPS code.
        SettleBankAccNoEntity settleBankAccNoEntity = getSettleBankEntityByBankName(paymentInfos[0].getIncomeBankName());
        //收款方开户行信息网银支付系统行号
        if (settleBankAccNoEntity != null) {
            bb1payopx1.put("crtBnk", settleBankAccNoEntity.getBankKey());
        } else {
            // 未匹配到时直接传收款开户行名称
            bb1payopx1.put("crtBnk", paymentInfos[0].getIncomeBankName());
        }
        // Address and branch number are sent only for payments to another bank. Same-bank payments
        // leave both keys out.
        if (!paymentInfos[0].is2SameBank()) {
            bb1payopx1.put("crtAdr", paymentInfos[0].getIncomeBankAddress()); //收款方开户地址
            //收款方开户网点行号
            bb1payopx1.put("brdNbr", settleBankAccNoEntity == null ? paymentInfos[0].getIncomeCnaps() : settleBankAccNoEntity.getSettleAccno());
        }
        bb1payopx1.put("ccyNbr", paymentInfos[0].getCurrency()); //货币代号
        bb1payopx1.put("trsAmt", paymentInfos[0].getAmount().toString());

        //支付时是否日期判断支持预约、延期支付
        if (null != paymentInfos[0].getBookingTime() && paymentInfos[0].getBookingTime().isAfter(LocalDateTime.now())) {
            bb1payopx1.put("eptDat", paymentInfos[0].getBookingTime().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
            PaymentUtil.setBookPayFlag(paymentInfos);
        }
        if (!paymentInfos[0].is2SameBank()) {        //跨行或他人
            bb1payopx1.put("bnkFlg", "N"); //交易方式 银行标志即收款方本行、跨行、他行 Y 本行,N:跨行/他行
        } else {
            bb1payopx1.put("bnkFlg", "Y"); //交易方式 银行标志即收款方本行、跨行、他行
        }
        // With "GQ", urgency picks the channel: urgent gives Q, otherwise G. Any other configured
        // value, including an empty one, is copied into stlChn unchanged.
        String routeChoose = BankBusinessConfig.getSingleRouteChoose();
        if ("GQ".equals(routeChoose)) {
            if (paymentInfos[0].is2Urgent()) {
                bb1payopx1.put("stlChn", "Q");
            } else {
                bb1payopx1.put("stlChn", "G");
            }
        } else {
            bb1payopx1.put("stlChn", routeChoose);
        }


        // This check runs after most fields are filled, but it throws before anything is packed or
        // sent, so an empty explanation never reaches the bank.
        if (StringUtils.isEmpty(paymentInfos[0].getExplanation())) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("摘要不能为空", "PayPacker_5", "ebg-aqap-banks-cmb-opa"));
        }
        bb1payopx1.put("nusAge", paymentInfos[0].getExplanation());//用途，暂取摘要信息
        //附言信息放入busNar；摘要上送规则为"empty"时不上送
        if ("abstract".equals(BankBusinessConfig.getAbstractRule()) && StringUtils.isNotEmpty(paymentInfos[0].getAbstractMsg())) {
            bb1payopx1.put("busNar", paymentInfos[0].getAbstractMsg());
        }
        //业务参考号取银行明细流水号
        bb1payopx1.put("yurRef", kd.ebg.aqap.banks.cmb.opa.service.payment.PaymentUtil.getBankDetailSeqId(paymentInfos[0]));

        JSONArray array2 = new JSONArray();
        array2.add(bb1payopx1);
        body.put("bb1payopx1", array2);


        String bizCode = "BB1PAYOP";
        // Each call draws a new sequence number for the head, so a repacked payment gets a
        // different request id.
        JSONObject head = JsonUtil.getHead(bizCode, Sequence.genSequence());
        JSONObject request = JsonUtil.getrequest(head, body);

        return MsgPacker.getSendMsg(request, logger, bizCode);

    }

    /**
     * Returns null whenever the route choice is "GQ" or the name is empty, without querying the
     * repository.
     */
    private SettleBankAccNoEntity getSettleBankEntityByBankName(String bankName) {
        String routeChoose = BankBusinessConfig.getSingleRouteChoose();
        boolean isNotGQ = !"GQ".equals(routeChoose) && StringUtils.isNotEmpty(bankName);
        if (isNotGQ) {
            SettleBankAccNoEntity settleBankAccNoEntity = getSettleBankEntity(bankName);
            if (settleBankAccNoEntity != null) {
                return settleBankAccNoEntity;
            }
        }
        return null;
    }

    private SettleBankAccNoEntity getSettleBankEntity(String bankName) {

        // The repository is fetched from the Spring context on each call, and matchByKey may
        // return null when no keyword matches the bank name.
        SettBankKeyWordsRepository settBankKeyWordsRepository = SpringContextUtil.getBean(SettBankKeyWordsRepository.class);
        return settBankKeyWordsRepository.matchByKey(bankName);
    }


}
