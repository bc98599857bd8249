/*
 * Queries the same-day transactions of accounts typed as aggregators and turns each page of the
 * reply into DetailInfo rows. detail delegates to detailWithPage, which calls doBiz (pack, send,
 * parse) until parse leaves lastPage true. pack copies the ctnkey, lstnbl, lstdat and nmlflg
 * values saved by parse back into the next request's item. The public static toDetails maps the
 * rows and takes the name of the date field as a parameter. It also gives each row a receipt
 * number that stays distinct within one page.
 */
package kd.ebg.aqap.banks.cmb.opa.service.detail.cashpool;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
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
import kd.ebg.aqap.business.detail.atomic.IDetail;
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
 * 当日交易查询
 *
 * Pages through same-day transactions. The continuation entry of each response is kept in the
 * running param "xc" for the next request.
 */
public class NTMTLTRD extends AbstractDetailImpl implements IDetail {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(NTMTLTRD.class);

    @Override
    public EBBankDetailResponse detail(BankDetailRequest request) {
        return detailWithPage(request);
    }

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {
        // bbknbr is the area code that AreaCodeImpl derives for the account in the request header.
        BankAcnt acnt = bankDetailRequest.getHeader().getAcnt();
        String branchNo = AreaCodeImpl.getInstance().getAreaCode(acnt);
        String accNo = acnt.getAccNo();

        // body
        JSONObject body = new JSONObject();
        JSONArray ntmtltrdy = new JSONArray();
        body.put("ntmtltrdy1", ntmtltrdy);
        JSONObject item = new JSONObject();
        ntmtltrdy.add(item);
        item.put("bbknbr", branchNo);
        item.put("eacnbr", accNo);
        item.put("trxtyp", "2");
        item.put("qrymod", "1");
        // xc
        String xc = RequestContextUtils.getRunningParam("xc");
        if (!StringUtils.isEmpty(xc)) {
            JSONObject xcObject = JSON.parseObject(xc);
            item.put("ctnkey", MsgPacker.string(xcObject.getString("ctnkey")));
            item.put("lstnbl", MsgPacker.string(xcObject.getString("lstnbl")));
            item.put("lstdat", MsgPacker.string(xcObject.getString("lstdat")));
            item.put("nmlflg", MsgPacker.string(xcObject.getString("nmlflg")));
        }

        JSONObject head = JsonUtil.getHead(this.getBizCode(), Sequence.gen18Sequence());
        JSONObject req = JsonUtil.getrequest(head, body);

        return MsgPacker.getSendMsg(req, logger, this.getBizCode());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
        // 解析响应参数
        setLastPage(true);
        rspStr = MsgParser.getReceMsg(rspStr, logger);
        BankResponse response = MsgParser.getResponse(rspStr, logger);
        if (!"SUC0000".equalsIgnoreCase(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("银行返回异常：%s。", "DetailImpl_5", "ebg-aqap-banks-cmb-opa", new Object[0]), response.getResponseMessage()));
        }
        JSONObject request = JSONObject.parseObject(rspStr);
        JSONObject resp = request.getJSONObject("response");
        JSONObject body = resp.getJSONObject("body");

        List<DetailInfo> detailList = new ArrayList<>(8);
        // An empty or missing ntmtldtsz1 ends paging even if a continuation entry came back,
        // because the xc check below is then skipped.
        JSONArray ntmtldtsz1 = body.getJSONArray("ntmtldtsz1");
        if (ntmtldtsz1 == null || ntmtldtsz1.isEmpty()) {
            return new EBBankDetailResponse(detailList);
        } else {
            // xc
            JSONArray ntmtltrdy1 = body.getJSONArray("ntmtltrdy1");
            // Only a non-empty ntmtltrdy1 keeps the loop running, and its first entry is stored
            // whole in xc. When it is absent, xc is left as it was.
            if (ntmtltrdy1 != null && !ntmtltrdy1.isEmpty()) {
                setLastPage(false);
                JSONObject xc = ntmtltrdy1.getJSONObject(0);
                RequestContextUtils.setRunningParam("xc", xc.toJSONString());
            }
            // Rows of this service carry their date in the trsdat field.
            return new EBBankDetailResponse(toDetails(bankDetailRequest, ntmtldtsz1, "trsdat"));
        }
    }

    /**
     * The rows of one page as DetailInfo; shared with DetailImpl, whose rows carry their date in
     * etydat (dateKey) rather than trsdat.
     */
    public static List<DetailInfo> toDetails(BankDetailRequest bankDetailRequest, JSONArray ntmtldtsz1, String dateKey) {
        List<DetailInfo> detailList = new ArrayList<>(8);
        {
            // countMap lives for one call, so receipt numbers are made distinct only within a
            // single page.
            Map<String, Integer> countMap = Maps.newHashMapWithExpectedSize(16);
            for (int i = 0; i < ntmtldtsz1.size(); i++) {
                JSONObject info = ntmtldtsz1.getJSONObject(i);
                String ccynbr = info.getString("ccynbr");
                String bokdir = info.getString("bokdir");
                String trsamt = info.getString("trsamt");
                String rpyacc = info.getString("rpyacc");
                String rpynam = info.getString("rpynam");
                String rpybnk = info.getString("rpybnk");
                String trscod = info.getString("trscod");
                String refnbr = info.getString("refnbr");
                String trsdat = info.getString(dateKey);
                String etytim = info.getString("etytim");
                String onlbal = info.getString("onlbal");
                String trxtxt = info.getString("trxtxt");

                DetailInfo detail = new DetailInfo();
                detail.setCurrency(ccynbr);
                // Only D counts as a debit; C, any other value or a missing bokdir all make the
                // row a credit. In both cases the sign of trsamt is dropped. A null or non-numeric
                // trsamt makes the BigDecimal constructor throw.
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
                // CSTD and CSTC map directly to a transfer type. For CSTP the type depends on the
                // account's role. If BankBusinessConfig.isParent returns "true", D means
                // autotransdown and C means autotransup; for other accounts it is the reverse. A
                // CSTP row with another bokdir gets no type, and neither do codes not listed here.
                if ("CSTD".equalsIgnoreCase(trscod)){
                    detail.setTransType("autotransup");
                }else  if ("CSTC".equalsIgnoreCase(trscod)){
                    detail.setTransType("autotransdown");
                }else  if ("CSTP".equalsIgnoreCase(trscod)){
                    if ("true".equalsIgnoreCase(BankBusinessConfig.isParent(bankDetailRequest.getAcnt().getAccNo()))){
                        if ("D".equalsIgnoreCase(bokdir)){
                            detail.setTransType("autotransdown");
                        }else if ("C".equalsIgnoreCase(bokdir)){
                            detail.setTransType("autotransup");
                        }
                    } else {
                        if ("D".equalsIgnoreCase(bokdir)){
                            detail.setTransType("autotransup");
                        }else if ("C".equalsIgnoreCase(bokdir)){
                            detail.setTransType("autotransdown");
                        }
                    }
                }else  if ("CPAB".equalsIgnoreCase(trscod) || "CPAJ".equalsIgnoreCase(trscod)||"AGRD".equalsIgnoreCase(trscod)){
                    detail.setTransType("refund");
                }
                // refnbr serves as both the business reference and the bank detail number.
                detail.setBizRefNo(refnbr);
                detail.setBankDetailNo(refnbr);
                // 交易时间
                if (StringUtils.isEmpty(trsdat)) {
                    throw EBExceiptionUtil
                            .serviceException(ResManager.loadKDString("返回报文的交易日期为空", "DetailImpl_2", "ebg-aqap-banks-cmb-opa", new Object[0]));
                }
                LocalDateTime transTime;
                try {
                    // etytim must be six digits in HHmmss form for the 14-character pattern to
                    // parse: "093015" gives 09:30:15 on the trsdat day. An empty time gives
                    // midnight, and any parse error is wrapped with its message.
                    if (StringUtils.isEmpty(etytim)) {
                        transTime = LocalDateTime.parse(trsdat + "000000", DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                    } else {
                        transTime = LocalDateTime.parse(trsdat + etytim, DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
                    }
                } catch (Exception e) {
                    throw EBExceiptionUtil.serviceException(
                            String.format(ResManager.loadKDString("交易日期转换异常%s。", "DetailImpl_6", "ebg-aqap-banks-cmb-opa", new Object[0]), e.getMessage()), e);
                }
                detail.setTransTime(transTime);
                // The transaction date is taken from the parsed time, so the two always agree.
                detail.setTransDate(transTime.toLocalDate());
                if (!StringUtils.isEmpty(onlbal)) {
                    detail.setBalance(new BigDecimal(onlbal));
                }
                detail.setExplanation(trxtxt);
                // The date is written under etydat whatever dateKey was used. This happens before
                // serialising, so both the saved JSON and the receipt hash below include it.
                info.put("etydat", trsdat);
                String jsonStr = info.toJSONString();
                detail.setJsonMap(jsonStr);
                String accNo = bankDetailRequest.getHeader().getAcnt().getAccNo();
                String transDate = LocalDateUtil.formatDate(detail.getTransDate());
                // 产生HashId，将hashId注入到receiptNo
                String receiptNo = MatchRule.getInstance().getReceiptNo(accNo, transDate, jsonStr);
                if (countMap.containsKey(receiptNo)) {
                    // 同一个hashId，落到同一天，而且账号相同，只能做累加，判定是同一个hashId的次数
                    int count = countMap.get(receiptNo) + 1;
                    countMap.put(receiptNo, count);
                    // 修改hashId，在末尾追加序号
                    receiptNo += "-" + String.format("%04d", count);
                } else {
                    countMap.put(receiptNo, 0);
                }
                detail.setReceiptNo(receiptNo);
                detailList.add(detail);
            }
            logger.info("解析到的明细数量为：" + detailList.size());

            return detailList;
        }
    }

    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest rqst) {
        // Any exception from packing, sending or parsing is rethrown as a service exception. Such
        // an exception also ends the loop in detailWithPage.
        try {
            String rqstStr = pack(rqst);
            super.setDetailImpl();
            String rspStr = PostUtil.sendMsg(rqstStr);
            return parse(rqst, rspStr);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    private EBBankDetailResponse detailWithPage(BankDetailRequest request) {
        List<DetailInfo> detailInfos = new ArrayList<>(1);
        // Paging state is reset before the loop. Setting lastPage false forces the first doBiz,
        // and after that only parse decides whether another page follows.
        setCurrentPage("0");
        setLastPage(false);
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

    @Override
    public String getBizCode() {
        return "NTMTLTRD";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("多级现金池当天综合交易查询", "NTMTLTRD_0", "ebg-aqap-banks-cmb-opa", new Object[0]);
    }

    @Override
    public boolean isSupportPage() {
        return true;
    }

    @Override
    public boolean match(BankDetailRequest request) {
        // Only accounts that BankPropertyConfig types as "aggregators" (case ignored) use this
        // query, and no configuration switch is checked.
        String accNoType = BankPropertyConfig.getAccNoType(request.getAcnt().getAccNo());
        return "aggregators".equalsIgnoreCase(accNoType);
    }
}
