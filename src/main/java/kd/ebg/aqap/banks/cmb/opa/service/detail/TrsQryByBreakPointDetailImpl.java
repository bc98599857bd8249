/*
 * Queries historical account transactions from the bank's trsQryByBreakPoint service, one page at
 * a time. doBiz repeats pack, PostUtil.sendMsg and parse until parse marks the last page, and it
 * appends each page's rows to a single response. The paging state travels between calls through
 * two running params. When the bank says more data follows, parse stores the queryAcctNbr from the
 * first Z1 entry and the whole returned Y1 array, and the next pack sends both back. match picks
 * this implementation only for accounts of type normal, and only while BankBusinessConfig enables
 * break-point queries.
 */
package kd.ebg.aqap.banks.cmb.opa.service.detail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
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
import kd.ebg.aqap.common.framework.utils.ParserUtils;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

public class TrsQryByBreakPointDetailImpl extends AbstractDetailImpl implements IHisDetail, IDetail {

    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(TrsQryByBreakPointDetailImpl.class);

    @Override
    public String pack(BankDetailRequest bankDetailRequest) {

        JSONObject jsonObjectBody = new JSONObject();
        JSONObject jsonObjectX1 = new JSONObject();
        jsonObjectX1.put("cardNbr", bankDetailRequest.getAcnt().getAccNo());
        // Start and end dates go out as yyyyMMdd strings, so no time part ever reaches the bank.
        jsonObjectX1.put("beginDate", bankDetailRequest.getStartDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        jsonObjectX1.put("endDate",
                bankDetailRequest.getEndDate().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
        jsonObjectX1.put("currencyCode", bankDetailRequest.getBankCurrency());

        // queryAcctNbr is absent on the first request. It is set only by a parse that saw more
        // pages, so later requests carry the value the bank returned.
        if (StringUtils.isNotEmpty(RequestContextUtils.getRunningParam("queryAcctNbr"))){
            jsonObjectX1.put("queryAcctNbr", RequestContextUtils.getRunningParam("queryAcctNbr"));
        }
        JSONArray jsonArrayx1 = new JSONArray();
        jsonArrayx1.add(jsonObjectX1);
        // The Y1 array saved by the previous parse is parsed back into JSON and echoed unchanged.
        // On a first request it is empty, and the body holds only X1.
        String TRANSQUERYBYBREAKPOINT_Y1 = RequestContextUtils.getRunningParam("TRANSQUERYBYBREAKPOINT_Y1");
        if(StringUtils.isNotEmpty(TRANSQUERYBYBREAKPOINT_Y1)){
            JSONArray TRANSQUERYBYBREAKPOINT_Y1Array = JSONArray.parseArray(TRANSQUERYBYBREAKPOINT_Y1);
            jsonObjectBody.put("TRANSQUERYBYBREAKPOINT_Y1",TRANSQUERYBYBREAKPOINT_Y1Array);
        }
        jsonObjectBody.put("TRANSQUERYBYBREAKPOINT_X1", jsonArrayx1);
        // Each pack takes a new sequence for the head, so every page of one doBiz loop is sent
        // with its own head.
        JSONObject head = JsonUtil.getHead(getBizCode(), Sequence.gen18Sequence());
        JSONObject request = JsonUtil.getrequest(head, jsonObjectBody);

        return MsgPacker.getSendMsg(request, logger, getBizCode());
    }

    @Override
    public EBBankDetailResponse parse(BankDetailRequest bankDetailRequest, String rspStr) {
        // The raw reply is unwrapped by MsgParser. Any response code other than SUC0000 (case
        // ignored) aborts the whole query with the bank's message.
        String res = MsgParser.getReceMsg(rspStr, logger);
        BankResponse response = MsgParser.getResponse(res, logger);
        if (!"SUC0000".equalsIgnoreCase(response.getResponseCode())) {

            throw EBExceiptionUtil
                    .serviceException(String.format(ResManager.loadKDString("银行返回异常：%s。", "TrsQryByBreakPointDetailImpl_0", "ebg-aqap-banks-cmb-opa", new Object[0]),
                            response.getResponseMessage()));
        }
        JSONObject request = JSONObject.parseObject(res);
        JSONObject resp = request.getJSONObject("response");
        JSONObject body = resp.getJSONObject("body");
        if (body == null) {
            throw EBExceiptionUtil
                    .serviceException(ResManager.loadKDString("银行返回的报文体body为空", "TrsQryByBreakPointDetailImpl_1", "ebg-aqap-banks-cmb-opa", new Object[0]));
        }
        // Y1 may be missing. Z1 is required because its first entry decides whether another page
        // is requested.
        JSONArray TRANSQUERYBYBREAKPOINT_Y1 = (JSONArray)body.get("TRANSQUERYBYBREAKPOINT_Y1");
        JSONArray TRANSQUERYBYBREAKPOINT_Z1 = (JSONArray)body.get("TRANSQUERYBYBREAKPOINT_Z1");
        if (TRANSQUERYBYBREAKPOINT_Z1 == null) {
            throw EBExceiptionUtil
                    .serviceException(ResManager.loadKDString("银行返回的报文TRANSQUERYBYBREAKPOINT_Z1为空", "TrsQryByBreakPointDetailImpl_2", "ebg-aqap-banks-cmb-opa", new Object[0]));
        }

        JSONObject z1 = (JSONObject)TRANSQUERYBYBREAKPOINT_Z1.get(0);
        // More pages remain only when ctnFlag is exactly "Y" and Y1 came back; both are then
        // stored for the next pack. Otherwise this page is the last, and the running params keep
        // whatever they held before.
        if ("Y".equals(z1.get("ctnFlag")) && TRANSQUERYBYBREAKPOINT_Y1 != null){
            setLastPage(false);
            RequestContextUtils.setRunningParam("queryAcctNbr", (String)z1.get("queryAcctNbr"));
            RequestContextUtils.setRunningParam("TRANSQUERYBYBREAKPOINT_Y1", TRANSQUERYBYBREAKPOINT_Y1.toJSONString());
        }else {
            setLastPage(true);
        }

        List<DetailInfo> detailInfos = new ArrayList<>(16);
        JSONArray TRANSQUERYBYBREAKPOINT_Z2 = (JSONArray)body.get("TRANSQUERYBYBREAKPOINT_Z2");
        // A missing Z2 gives an empty page, but the paging flag set above still holds, so doBiz
        // may still ask for another page.
        if (TRANSQUERYBYBREAKPOINT_Z2 == null) {
            logger.info("银行没有返回明细信息");
            return new EBBankDetailResponse(detailInfos);
        }

        for (int i = 0; i < TRANSQUERYBYBREAKPOINT_Z2.size(); i++) {
            JSONObject jsonObject = (JSONObject)TRANSQUERYBYBREAKPOINT_Z2.get(i);
            TransQueryByBreakPoint_Z2 transQueryByBreakPoint_z2 =
                    JSON.toJavaObject(jsonObject, TransQueryByBreakPoint_Z2.class);
            DetailInfo detailInfo = new DetailInfo();
            detailInfo.setBankDetailNo(transQueryByBreakPoint_z2.getTransSequenceIdn());
            String currencyNbr = transQueryByBreakPoint_z2.getCurrencyNbr();
            // When the row has no currency, the currency requested for the query is used.
            detailInfo.setCurrency(StringUtils.isNotEmpty(currencyNbr) ? currencyNbr : bankDetailRequest.getBankCurrency());
            if (StringUtils.isNotEmpty(transQueryByBreakPoint_z2.getAcctOnlineBal())) {
                detailInfo.setBalance(new BigDecimal(transQueryByBreakPoint_z2.getAcctOnlineBal()));
            }
            // The sign of transAmount is dropped and loanCode decides the side: "-120.50" with D
            // gives debit 120.50 and credit 0. A row with an amount but a loanCode other than D or
            // C is logged and left out. A row with no amount is kept with no amounts set.
            if (StringUtils.isNotEmpty(transQueryByBreakPoint_z2.getTransAmount())) {
                BigDecimal transAmount = new BigDecimal(transQueryByBreakPoint_z2.getTransAmount());
                String loanCode = transQueryByBreakPoint_z2.getLoanCode();
                if ("D".equalsIgnoreCase(loanCode)) {
                    detailInfo.setDebitAmount(transAmount.abs());
                    detailInfo.setCreditAmount(ParserUtils.ZERO);
                }
                else if ("C".equalsIgnoreCase(loanCode)) {
                    detailInfo.setCreditAmount(transAmount.abs());
                    detailInfo.setDebitAmount(ParserUtils.ZERO);
                }
                else {
                    logger.info("当前明细借贷标识银行返回{}，无法识别", loanCode);
                    continue;
                }
            }
            String tranDate = transQueryByBreakPoint_z2.getTransDate();
            String transTime = transQueryByBreakPoint_z2.getTransTime();
            // A non-empty transTime is appended to the eight-digit date before
            // LocalDateUtil.parseDateTime parses it. An empty time becomes 000000, which is
            // midnight of the transaction date.
            detailInfo.setTransDate(LocalDateUtil.parserDate(tranDate, "yyyyMMdd"));
            if (StringUtils.isEmpty(transTime)) {
                detailInfo.setTransTime(LocalDateUtil.parseDateTime(tranDate + "000000"));
            }
            else {
                detailInfo.setTransTime(LocalDateUtil.parseDateTime(tranDate + transTime));
            }
            detailInfo.setOppAccName(transQueryByBreakPoint_z2.getCtpAcctName());
            detailInfo.setOppAccNo(transQueryByBreakPoint_z2.getCtpAcctNbr());
            detailInfo.setOppBankName(transQueryByBreakPoint_z2.getCtpBankName());
            detailInfo.setExplanation(transQueryByBreakPoint_z2.getRemarkTextClt());
            // Before the raw row is saved as the JSON map, etydat and refnbr are added from the
            // transaction date and sequence id. These are keys that the cash-pool query's rows
            // also carry.
            jsonObject.put("etydat", transQueryByBreakPoint_z2.getTransDate());
            jsonObject.put("refnbr", transQueryByBreakPoint_z2.getTransSequenceIdn());

            detailInfo.setJsonMap(jsonObject.toJSONString());
            detailInfo.setAccNo(bankDetailRequest.getAcnt().getAccNo());
            detailInfo.setAccName(bankDetailRequest.getAcnt().getAccName());
            detailInfos.add(detailInfo);
        }
        return new EBBankDetailResponse(detailInfos);
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public String getBizCode() {
        return "trsQryByBreakPoint";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("明细查询", "TrsQryByBreakPointDetailImpl_3", "ebg-aqap-banks-cmb-opa", new Object[0]);
    }

    @Override
    public EBBankDetailResponse doBiz(BankDetailRequest rqst) {
        try {
            // The do-while sends at least one request. After that, only the setLastPage calls
            // inside parse decide whether the loop runs again.
            setLastPage(true);
            List<DetailInfo> detailInfos = new ArrayList<>(16);
            do {
                String rqstStr = pack(rqst);
                String rspStr = PostUtil.sendMsg(rqstStr);
                EBBankDetailResponse parse = parse(rqst, rspStr);
                detailInfos.addAll(parse.getDetails());
            } while (!isLastPage());
            return new EBBankDetailResponse(detailInfos);
        }catch (Exception e) {
            logger.error("获取异常===="+e.getMessage());
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    @Override
    public boolean match(BankDetailRequest request) {
        // Only accounts that BankPropertyConfig types as "normal" (case ignored) qualify, and only
        // while the break-point switch in BankBusinessConfig is on.
        String accNoType = BankPropertyConfig.getAccNoType(request.getAcnt().getAccNo());
        return "normal".equalsIgnoreCase(accNoType) && BankBusinessConfig.isChooseTrsQryByBreakPoint();
    }
}
