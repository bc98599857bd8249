/*
 * Builds one batch payment request for the bank, sends it, and marks every payment with the result
 * of that submission. doBiz calls pack, posts the message with PostUtil, then passes the reply to
 * parse. pack takes the business mode from the account's configuration. If none is configured, it
 * fetches the mode from the bank and saves it to the account properties before use. pack also
 * writes each item's eight-digit sequence into its bankRefID, which QueryIndividualPaymentImpl
 * (returned by defaultQueryClass) later matches against the bank's detail rows to set final
 * states.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;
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
import kd.ebg.aqap.common.framework.services.usekeyword.UseKeyWordService;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.service.properties.ObjectPropertyService;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 招商银行代发经办接口
 *
 * Batch rule: one request carries the whole batch as a single part, with every item in the
 * same account, currency, use and pay type as the first item.
 */
public class IndividualPaymentImpl extends AbstractPayImpl implements IPay {
    EBGLogger logger = EBGLogger.getInstance().getLogger(IndividualPaymentImpl.class);


    @Override
    public int getBatchSize() {
        // Up to 1000 payments go in one request, and pack puts them all in a single part, which is
        // why ttlnum is fixed at 1.
        return 1000;
    }

    /**
     * 返回查询类
     */
    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return QueryIndividualPaymentImpl.class;
    }

    /**
     * Header fields (account, name, currency, total, use, booking date, batch reference) come from
     * the first payment only, and one detail row comes from each payment. The list must hold at
     * least one payment, because get(0) is read first.
     */
    public String pack(BankPayRequest bankPayRequest) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();


        BB6BTHHLBody.Busmod busmod = new BB6BTHHLBody.Busmod();
        String buscode;
        // Salary use selects business code N03010 and any other use selects N03020.
        // QueryIndividualPaymentImpl makes the same choice, so the query addresses the same
        // business as the submission.
        if (UseConvertor.isSalary(paymentInfos.get(0)))
            buscode = "N03010";
        else
            buscode = "N03020";


        // 从账号配置中获取业务模式编号，为空则从银行获取并保存到账号附加属性中；获取不到或有多个则报错
        String busMod = BankBusinessConfig.getBB6BTHHLBusmod(paymentInfos.get(0).getAccNo());
        if (StringUtils.isEmpty(busMod)) {
            logger.info("银企未维护业务模式编号，从银行获取");

            // The mode is fetched for the business code chosen above.
            busMod = BusModUtil.getBusMod(buscode);

            String busModName = ResManager.loadKDString("代发经办BB6BTHHL业务模式编号", "IndividualPaymentImpl_0", "ebg-aqap-banks-cmb-opa");
            if (StringUtils.isEmpty(busMod)) {
                throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("%s为空，请登陆网银或者联系银行处理。", "IndividualPaymentImpl_1", "ebg-aqap-banks-cmb-opa"), busModName));
            } else if (busMod.contains(",")) {
                throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("%1$s有多个%2$s，请于账号附加属性中手动配置唯一的‘%3$s’。", "IndividualPaymentImpl_2", "ebg-aqap-banks-cmb-opa"), busModName, busMod, busModName));
            }
            ObjectPropertyService objectPropertyService =  SpringContextUtil.getBean(ObjectPropertyService.class);
            // Stores the mode fetched from the bank against the paying account, under the key
            // getBB6BTHHLBusmod reads.
            objectPropertyService.saveAcntProperties("cmb_cmp_BB6BTHHL_busmod", busMod, paymentInfos.get(0).getAccNo());
        }


        busmod.setBusmod(busMod);
        busmod.setBuscod(buscode);
        List<BB6BTHHLBody.Busmod> busmodLists = new ArrayList<>(16);
        busmodLists.add(busmod);


        // The total and current amount and count get the same values, and both tags are Y, because
        // the whole batch is sent as one part.
        BB6BTHHLBody.Cdcbhx1 cdcbhx1 = new BB6BTHHLBody.Cdcbhx1();
        cdcbhx1.setBegtag("Y");
        cdcbhx1.setEndtag("Y");
        cdcbhx1.setAccnam(paymentInfos.get(0).getAccName());
        cdcbhx1.setAccnbr(paymentInfos.get(0).getAccNo());
        // setScale(2) without a rounding mode pads 100.5 to "100.50". A value with more than two
        // decimals, such as 1.234, throws ArithmeticException.
        cdcbhx1.setTtlamt(paymentInfos.get(0).getTotalAmount().setScale(2).toString());
        cdcbhx1.setTtlcnt(Integer.toString(paymentInfos.size()));
        cdcbhx1.setTtlnum("1");
        cdcbhx1.setCuramt(paymentInfos.get(0).getTotalAmount().setScale(2).toString());
        cdcbhx1.setCurcnt(Integer.toString(paymentInfos.size()));
        cdcbhx1.setCcynbr(paymentInfos.get(0).getCurrency());
        cdcbhx1.setNusage(paymentInfos.get(0).getExplanation());
        LocalDateTime bookingTime = paymentInfos.get(0).getBookingTime();
        // With no booking time, the current date is used, formatted as yyyyMMdd.
        if (bookingTime == null) {
            bookingTime = LocalDateTime.now();
        }
        cdcbhx1.setEptdat(bookingTime.format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        cdcbhx1.setYurref(paymentInfos.get(0).getBankBatchSeqID());
        // Maps the first payment's explanation to the bank's transaction type code, looked up
        // under this interface code, the BYBK type and CMB_OPA.
        String useByKey = UseKeyWordService.getUseByKey(
                "",
                paymentInfos.get(0).getExplanation(),
                getBizCode(),
                "BYBK",
                "CMB_OPA");
        cdcbhx1.setChlflg(BankBusinessConfig.getSingleRouteChooseMap());
        cdcbhx1.setTrstyp(useByKey);
        List<BB6BTHHLBody.Cdcbhx1> cdcbhx1Lists = new ArrayList<>();
        cdcbhx1Lists.add(cdcbhx1);


        List<BB6BTHHLBody.Cdcdlx1> cdcdlx1Lists = new ArrayList<>(16);
        for (int i = 0; i < paymentInfos.size(); i++) {
            BB6BTHHLBody.Cdcdlx1 cdcdlx1 = new BB6BTHHLBody.Cdcdlx1();
            // The sequence is the 1-based position padded to eight digits, so the third item gets
            // 00000003. Storing it as bankRefID is what lets the query map the returned trxseq
            // back to its payment.
            String trxSeq = String.format("%08d", (i + 1));
            cdcdlx1.setTrxseq(trxSeq);
            paymentInfos.get(i).setBankRefID(trxSeq);
            cdcdlx1.setAccnam(paymentInfos.get(i).getIncomeAccName());
            cdcdlx1.setAccnbr(paymentInfos.get(i).getIncomeAccNo());
            cdcdlx1.setTrsamt(paymentInfos.get(i).getAmount().setScale(2).toString());

            cdcdlx1Lists.add(cdcdlx1);
        }

        BB6BTHHLBody bb6BTHHLBody = new BB6BTHHLBody();
        bb6BTHHLBody.setBb6busmod(busmodLists);
        bb6BTHHLBody.setBb6cdcbhx1(cdcbhx1Lists);
        bb6BTHHLBody.setBb6cdcdlx1(cdcdlx1Lists);
        // Each request gets a head with the BB6BTHHL code and a newly generated sequence.
        JSONObject head = JsonUtil.getHead(getBizCode(), Sequence.genSequence());
        JSONObject request = JsonUtil.getrequest(head, (JSONObject) JSONObject.toJSON(bb6BTHHLBody));
        return MsgPacker.getSendMsg(request, logger, getBizCode());
    }

    /**
     * 和银行交互付款业务处理
     */
    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        String rqstStr;
        EBBankPayResponse response = null;
        try {
            // Anything thrown while packing happens before any contact with the bank, so it is
            // reported as a payment failure.
            rqstStr = pack(request);
        } catch (Exception ex) {
            throw EBExceiptionUtil.payFailException(String.format(ResManager.loadKDString("付款请求连接银行前异常:%s。", "IndividualPaymentImpl_3", "ebg-aqap-banks-cmb-opa"), ex.getMessage()), ex);
        }

        try {
            String rspStr = PostUtil.sendMsgForPay(rqstStr);
            response = parse(request, rspStr);
        } catch (Throwable t) {
            logger.error("付款异常{}", t.getMessage());
            // After sending, the request may already be at the bank, so the throwable is recorded
            // on the context as an after-send error and thrown to the host.
            EBContext.getContext().setThrowableAfterSend(t);
            throw EBExceiptionUtil.serviceException(t);
        }

        return response;
    }


    @Override
    public EBBankPayResponse parse(BankPayRequest bankPayRequest, String rspStr) {
        List<PaymentInfo> paymentInfos = bankPayRequest.getPaymentInfos();
        // A reply containing ErrMsg is not parsed further. Every payment becomes UNKNOWN, with the
        // raw reply as its message.
        if (rspStr.contains("ErrMsg")) {
            EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, PaymentState.UNKNOWN.getCnName(),
                    "", rspStr);
        } else {
            String res = MsgParser.getReceMsg(rspStr, logger);
            BankResponse response = MsgParser.getResponse(res, logger);
            // SUC0000 only means the bank accepted the batch, so payments become SUBMITED; final
            // success or failure comes from the query class.
            if ("SUC0000".equalsIgnoreCase(response.getResponseCode())) {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.SUBMITED, PaymentState.SUBMITED.getCnName(),
                        response.getResponseCode(), response.getResponseMessage());
            } else {
                EBGBusinessUtils.setPaymentState(paymentInfos, PaymentState.UNKNOWN, PaymentState.UNKNOWN.getCnName(),
                        response.getResponseCode(), response.getResponseMessage());
            }
        }
        return new EBBankPayResponse(paymentInfos);
    }

    public String getDeveloper() {
        return null;
    }


    @Override
    public String getBizCode() {
        return "BB6BTHHL";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代发经办接口", "IndividualPaymentImpl_4", "ebg-aqap-banks-cmb-opa");
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return false;
    }
}
