/*
 * Fetches the historical cash-pool transactions of an aggregator account from the bank and maps
 * each one to a DetailInfo. hisDetail splits the requested range into windows of at most seven
 * days. For each window, detailWithPage resets paging and calls doBiz until the last page; doBiz
 * packs a JSON request, posts it and parses the reply. Paging state lives in the running parameter
 * "xc": parse stores the reply's continuation record there, and the next pack copies its fields
 * into the request. parse also sets the last-page flag that ends the loop.
 */
package kd.ebg.aqap.banks.cmb.opa.service.detail.cashpool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.areacode.AreaCodeImpl;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.detail.atomic.AbstractDetailImpl;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.match.MatchRule;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * 多级现金池历史综合交易查询，按续传键分页查询
 */
public class NTMTLTRS extends AbstractDetailImpl implements IHisDetail {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(NTMTLTRS.class);

    /**
     * Overwrites the request's start and end dates while it walks the range, which is why the
     * original end date is saved first. For a range of day 1 to day 10, it queries day 1–7 and
     * then day 8–10. If the start is already after the end, it sends nothing and returns an empty
     * list.
     */
    @Override
    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        // 当前服务记录查询此时段内所有查询结果明细
        LocalDate endDate = request.getEndDate();
        List<DetailInfo> detailInfos = new ArrayList<>(16);
        // 迭代累加历史的日期
        while (!request.getStartDate().isAfter(endDate)) {
            // 历史交易明细查询截止日期与开始日期的间隔可以不超过7天
            LocalDate windowEnd = request.getStartDate().plusDays(6);
            // Clamps the final window so it never goes past the requested end date.
            if (windowEnd.isAfter(endDate)) {
                windowEnd = endDate;
            }
            request.setEndDate(windowEnd);
            // Each window is paged on its own, and its details are appended in window order.
            EBBankDetailResponse response = detailWithPage(request);
            detailInfos.addAll(response.getDetails());
            // The next window starts the day after this one; the loop stops once the start passes
            // the saved end date.
            request.setStartDate(windowEnd.plusDays(1));
        }

        return new EBBankDetailResponse(detailInfos);
    }

    /**
     * Builds one query item inside the array "ntmtldthy1", with dates in yyyyMMdd form and the
     * branch code taken from the account's area code.
     */
    @Override
    public String pack(BankDetailRequest request) {
        BankAcnt acnt = request.getHeader().getAcnt();
        String branchNo = AreaCodeImpl.getInstance().getAreaCode(acnt);
        String accNo = acnt.getAccNo();
        JSONObject body = new JSONObject();
        JSONArray ntmtldthy = new JSONArray();
        body.put("ntmtldthy1", ntmtldthy);
        JSONObject item = new JSONObject();
        ntmtldthy.add(item);
        item.put("bbknbr", branchNo);
        item.put("eacnbr", accNo);
        item.put("trxtyp", "2");
        // 查询模式为1的历史账户明细
        item.put("qrymod", "1");
        item.put("begdat", request.getStartDate().format(DateTimeFormatter.BASIC_ISO_DATE));
        item.put("enddat", request.getEndDate().format(DateTimeFormatter.BASIC_ISO_DATE));

        // On a follow-up page, copies the continuation fields saved by parse. On the first page
        // detailWithPage has set "xc" to an empty string, so no continuation keys are sent.
        String xc = RequestContextUtils.getRunningParam("xc");
        if (!StringUtils.isEmpty(xc)) {
            JSONObject xcObject = JSON.parseObject(xc);
            item.put("ctnkey", MsgPacker.string(xcObject.getString("ctnkey")));
            item.put("lstnbl", MsgPacker.string(xcObject.getString("lstnbl")));
            item.put("lstdat", MsgPacker.string(xcObject.getString("lstdat")));
            item.put("nmlflg", MsgPacker.string(xcObject.getString("nmlflg")));
        }

        // Each call gets a new 18-digit sequence in the header together with the business code.
        JSONObject head = JsonUtil.getHead(this.getBizCode(), Sequence.gen18Sequence());
        JSONObject req = JsonUtil.getrequest(head, body);
        return MsgPacker.getSendMsg(req, logger, this.getBizCode());
    }

    /**
     * Maps one page of the reply to details and decides whether another page follows.
     */
    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String respStr) {
        // Starts as the last page, so any early return or exception stops the paging loop; only a
        // non-empty continuation array clears the flag.
        setLastPage(true);
        respStr = MsgParser.getReceMsg(respStr, logger);
        BankResponse response = MsgParser.getResponse(respStr, logger);
        // Any code other than SUC0000 (case ignored) throws, which aborts the whole history query.
        if (!"SUC0000".equalsIgnoreCase(response.getResponseCode())) {
            throw EBExceiptionUtil
                .serviceException(String.format(ResManager.loadKDString("银行返回异常：%s。", "DetailImpl_5", "ebg-aqap-banks-cmb-opa",
                    new Object[0]), response.getResponseMessage()));
        }
        JSONObject request = JSONObject.parseObject(respStr);
        JSONObject resp = request.getJSONObject("response");
        JSONObject body = resp.getJSONObject("body");
        List<DetailInfo> detailList = new ArrayList<>(8);
        JSONArray ntmtldtsz1 = body.getJSONArray("ntmtldtsz1");

        // With no detail rows it returns at once, before the continuation array is read, so paging
        // ends even if the reply carries one.
        if (ntmtldtsz1 == null || ntmtldtsz1.isEmpty()) {
            return new EBBankDetailResponse(detailList);
        }
        JSONArray ntmtldthy1 = body.getJSONArray("ntmtldthy1");
        if (ntmtldthy1 != null && !ntmtldthy1.isEmpty()) {
            setLastPage(false);
            // Only the first continuation record is kept; the next pack reads it back from the
            // running parameter.
            JSONObject xc = ntmtldthy1.getJSONObject(0);
            RequestContextUtils.setRunningParam("xc", xc.toJSONString());

        }

        // Counts repeated receipt numbers within this page only; it starts empty on every call.
        Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);
        for (int i = 0; i < ntmtldtsz1.size(); i++) {
            JSONObject info = ntmtldtsz1.getJSONObject(i);
            // 币别
            String ccynbr = info.getString("ccynbr");
            // 借贷方向
            String bokdir = info.getString("bokdir");
            // 交易金额
            String trsamt = info.getString("trsamt");
            // 对方账号
            String rpyacc = info.getString("rpyacc");
            // 对方户名
            String rpynam = info.getString("rpynam");
            // 对方开户行
            String rpybnk = info.getString("rpybnk");
            // 交易码
            String trscod = info.getString("trscod");
            // 银行流水
            String refnbr = info.getString("refnbr");
            // 交易日期
            String trsdat = info.getString("trsdat");
            // 交易时间
            String etytim = info.getString("etytim");
            // 账户余额
            String onlbal = info.getString("onlbal");
            // 用途摘要
            String trxtxt = info.getString("trxtxt");

            DetailInfo detail = new DetailInfo();
            detail.setCurrency(ccynbr);
            // Any direction other than "D" counts as a credit. The amount is stored as an absolute
            // value, and a missing amount makes the BigDecimal constructor throw.
            if ("D".equalsIgnoreCase(bokdir)) {
                detail.setDebitAmount(new BigDecimal(trsamt).abs());
                detail.setCreditAmount(ParserUtils.ZERO);
            } else {
                detail.setCreditAmount(new BigDecimal(trsamt).abs());
                detail.setDebitAmount(ParserUtils.ZERO);
            }

            detail.setOppAccNo(rpyacc);
            detail.setOppAccName(rpynam);
            detail.setOppBankName(rpybnk);
            // CSTD means up and CSTC means down. For CSTP the meaning depends on whether the
            // account is configured as a parent: a parent debit is down and a parent credit is up,
            // and other accounts get the reverse. Codes not listed, or a CSTP with neither "D" nor
            // "C", leave the type unset.
            if ("CSTD".equalsIgnoreCase(trscod)) {
                detail.setTransType("autotransup");
            } else if ("CSTC".equalsIgnoreCase(trscod)) {
                detail.setTransType("autotransdown");
            } else if ("CSTP".equalsIgnoreCase(trscod)) {
                if ("true"
                    .equalsIgnoreCase(BankBusinessConfig
                        .isParent(bankDetailRequest.getAcnt().getAccNo()))) {
                    if ("D".equalsIgnoreCase(bokdir)) {
                        detail.setTransType("autotransdown");
                    } else if ("C".equalsIgnoreCase(bokdir)) {
                        detail.setTransType("autotransup");
                    }
                } else {
                    if ("D".equalsIgnoreCase(bokdir)) {
                        detail.setTransType("autotransup");
                    } else if ("C".equalsIgnoreCase(bokdir)) {
                        detail.setTransType("autotransdown");
                    }
                }

            } else if ("CPAB".equalsIgnoreCase(trscod) || "CPAJ".equalsIgnoreCase(trscod)
                || "AGRD".equalsIgnoreCase(trscod)) {
                detail.setTransType("refund");
            }
            // The bank serial number serves as both the business reference and the bank detail
            // number.
            detail.setBizRefNo(refnbr);
            detail.setBankDetailNo(refnbr);

            // The transaction date is required, because both transaction time and date are derived
            // from it.
            if (StringUtils.isEmpty(trsdat)) {
                throw EBExceiptionUtil
                    .serviceException(ResManager.loadKDString("返回报文的交易日期为空", "DetailImpl_2",
                        "ebg-aqap-banks-cmb-opa", new Object[0]));
            }
            LocalDateTime transTime;
            try {
                // The date is expected as 8 digits and the time as 6 digits. With no time,
                // midnight is used: "000000" is appended. Any parsing failure is rethrown as a
                // service exception.
                if (StringUtils.isEmpty(etytim)) {
                    transTime = LocalDateTime.parse(trsdat + "000000",
                        DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                } else {
                    transTime = LocalDateTime.parse(trsdat + etytim,
                        DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                }

            } catch (Exception e) {
                throw EBExceiptionUtil.serviceException(
                    String.format(
                        ResManager.loadKDString("交易日期转换异常%s。", "DetailImpl_6",
                            "ebg-aqap-banks-cmb-opa", new Object[0]),
                        e.getMessage()),
                    e);
            }
            detail.setTransTime(transTime);
            detail.setTransDate(transTime.toLocalDate());
            // The balance is set only when the bank sends one.
            if (!StringUtils.isEmpty(onlbal)) {
                detail.setBalance(new BigDecimal(onlbal));
            }
            detail.setExplanation(trxtxt);  // 交易摘要取用途字段

            /** 记录json数据，用于流水匹配 */
            info.put("etydat", trsdat);
            String jsonStr = info.toJSONString();
            detail.setJsonMap(jsonStr);

            String accNo = bankDetailRequest.getHeader().getAcnt().getAccNo();
            String transDate = LocalDateUtil.formatDate(detail.getTransDate());
            // Derives the receipt number from the account, the formatted transaction date and the
            // row JSON.
            String receiptNo = MatchRule.getInstance().getReceiptNo(accNo, transDate, jsonStr);

            // Repeats get a counter suffix: the first stays plain, the second becomes base-0001,
            // the third base-0002.
            if (countMap.containsKey(receiptNo)) {
                int count = countMap.get(receiptNo) + 1;
                countMap.put(receiptNo, count);
                receiptNo = receiptNo + "-" + String.format("%04d", count);
            } else {
                countMap.put(receiptNo, 0);
            }

            detail.setReceiptNo(receiptNo);
            detailList.add(detail);
        }

        logger.info("解析到的明细数量为：" + detailList.size());
        return new EBBankDetailResponse(detailList);
    }

    /**
     * Runs one request and response cycle, calling setDetailImpl before sending; any failure,
     * including a parse exception, is rewrapped as a service exception.
     */
    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest rqst) {
        try {
            String rqstStr = pack(rqst);
            super.setDetailImpl();
            String rspStr = PostUtil.sendMsg(rqstStr);
            return parse(rqst, rspStr);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    /**
     * Resets the page number, the last-page flag and "xc" so that a window never reuses the
     * previous window's continuation key. The loop ends only when parse marks the last page.
     */
    private EBBankDetailResponse detailWithPage(BankDetailRequest request) {
        List<DetailInfo> detailInfos = new ArrayList<>(1);
        setCurrentPage("0");
        setLastPage(false);
        RequestContextUtils.setRunningParam("xc", "");

        while (!isLastPage()) {
            EBBankDetailResponse detailResponse = doBiz(request);
            detailInfos.addAll(detailResponse.getDetails());
        }
        return new EBBankDetailResponse(detailInfos);
    }

    @Override
    public String getDeveloper() {
        return "";
    }

    /**
     * Goes into the request header and the send log.
     */
    @Override
    public String getBizCode() {
        return "NTMTLTRS";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("多级现金池历史综合交易查询", "NTMTLTRS_0", "ebg-aqap-banks-cmb-opa",
            new Object[0]);
    }

    /**
     * Handles only accounts whose configured type is "aggregators" (case ignored).
     */
    @Override
    public boolean match(BankDetailRequest request) {
        String accNoType = BankPropertyConfig.getAccNoType(request.getAcnt().getAccNo());
        return "aggregators".equalsIgnoreCase(accNoType);
    }
}
