/*
 * Queries the bank's NTQABINF service for day-by-day historical balances, one account at a time.
 * hisBalance loops over the request's accounts, points the request header at each one in turn, and
 * calls doBiz. doBiz chains pack, PostUtil.sendMsg and parse. pack builds JSON holding the
 * account, branch number, date range and currency. parse rejects any reply whose code is not
 * SUC0000 and otherwise builds one BalanceInfo per returned row. The one request object is shared
 * and updated on each pass of the loop.
 */
package kd.ebg.aqap.banks.cmb.opa.service.balance;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.areacode.AreaCodeImpl;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.BalanceUtils;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.utils.datetime.DateTimeUtils;
import kd.ebg.egf.common.utils.datetime.DateUtil;

//历史余额查询 (NTQABINF)
public class HisBalanceImpl extends AbstractBalanceImpl implements IHisBalance {
    /**
     * Shared by all instances and handed to every MsgPacker and MsgParser call in this class.
     */
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(HisBalanceImpl.class);


    /**
     * Rows are appended in account order. A failing account adds one error row and does not stop
     * the loop. A successful account adds as many rows as the bank returned, possibly none.
     */
    public EBBankBalanceResponse hisBalance(BankBalanceRequest request) {
        List<BankAcnt> bankAcntList = request.getBankAcntList();
        EBBankBalanceResponse ebBankBalanceResponse = new EBBankBalanceResponse();
        List<BalanceInfo> balanceInfos = new ArrayList<>(1);

        for (BankAcnt bankAcnt : bankAcntList) {
            try {
                // The same request object is reused, and its header account is swapped on each
                // pass before doBiz builds the message.
                request.getHeader().setAcnt(bankAcnt);
                EBBankBalanceResponse response = this.doBiz(request);
                balanceInfos.addAll(response.getBalances());
            } catch (EBServiceException e) {
                BalanceInfo balanceInfo = new BalanceInfo();
                balanceInfo.setBankAcnt(bankAcnt);
                balanceInfo.setBankCurrency(request.getBankCurrency());
                // The message embeds e.getCause(), not e itself; when the cause is null, %s prints
                // the text null.
                balanceInfo.setError(String.format(ResManager.loadKDString("查询历史余额，银行返回错误：%s。","HisBalanceImpl_4","ebg-aqap-banks-cmb-opa"), e.getCause()));
                balanceInfos.add(balanceInfo);
            }
        }

        ebBankBalanceResponse.setBalances(balanceInfos);
        return ebBankBalanceResponse;
    }

    @Override
    public EBBankBalanceResponse doBiz(BankBalanceRequest rqst) {
        try {
            String rqstStr = this.pack(rqst);
            String rspStr = PostUtil.sendMsg(rqstStr);
            return this.parse(rqst, rspStr);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }


    public String pack(BankBalanceRequest rqst) {
        BankAcnt acnt = rqst.getAcnt();
        String accNo = acnt.getAccNo();//账号
        // The branch number is looked up from AreaCodeImpl's shared instance using this account.
        String branchNo = AreaCodeImpl.getInstance().getAreaCode(acnt);//分行号
        JSONObject ntqabinfy = new JSONObject();
        ntqabinfy.put("accnbr", accNo);
        ntqabinfy.put("bbknbr", branchNo);
        // Start and end dates are each taken at midnight in the zone that DateUtil formats in, so
        // both ends of the range are sent as the requested days.
        Date date = Date.from(rqst.getStartDate().atStartOfDay(ZoneId.systemDefault()).toInstant());
        ntqabinfy.put("bgndat", DateUtil.formatDate(date));
        date = Date.from(rqst.getEndDate().atStartOfDay(ZoneId.systemDefault()).toInstant());
        ntqabinfy.put("enddat", DateUtil.formatDate(date));

        // The currency comes from the request, not from the account.
        ntqabinfy.put("ccynbr", rqst.getBankCurrency());
        JSONObject body = new JSONObject();
        body.put("ntqabinfy", ntqabinfy);

        // The head carries the biz code NTQABINF and a sequence generated on each call. Head and
        // body are then combined and handed to MsgPacker to produce the outgoing string.
        JSONObject head = JsonUtil.getHead(getBizCode(), Sequence.genSequence());
        JSONObject request = JsonUtil.getrequest(head, body);
        return MsgPacker.getSendMsg(request, logger, getBizCode());
    }

    public EBBankBalanceResponse parse(BankBalanceRequest rqst, String rspStr) {
        // getReceMsg yields the JSON text that the overload below reads. Currency and account list
        // are taken from the request, not from the reply.
        String res = MsgParser.getReceMsg(rspStr, logger);
        return parse(res, rqst.getBankCurrency(), rqst.getBankAcntList());
    }


    public EBBankBalanceResponse parse(String res, String bankCurrency, List<BankAcnt> bankAcntList) {
        BankResponse response = MsgParser.getResponse(res, logger);
        // Any code other than SUC0000 stops parsing and throws with the bank's code and message,
        // so no partial rows are built.
        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(), response.getResponseMessage()));
        }
        JSONObject request = JSONObject.parseObject(res);

        JSONObject resp = request.getJSONObject("response");
        JSONObject body = resp.getJSONObject("body");

        JSONArray ntqabinfz = body.getJSONArray("ntqabinfz");

        // There is one BalanceInfo per row of ntqabinfz, kept in reply order, and an empty array
        // yields an empty list.
        BalanceInfo[] balances = new BalanceInfo[ntqabinfz.size()];

        for (int i = 0; i < ntqabinfz.size(); ++i) {
            balances[i] = new BalanceInfo();
            JSONObject detail = ntqabinfz.getJSONObject(i);
            String accnbr = detail.getString("accnbr");
            String balamt = detail.getString("balamt");
            String trsdat = detail.getString("trsdat");

            try {
                // trsdat is read as yyyyMMdd and becomes that day at 00:00 in the system zone. If
                // parsing fails, the row carries the date-format error, but amount, account and
                // currency are still filled in below.
                Date balanceDate = DateTimeUtils.parseDate(trsdat, "yyyyMMdd");
                Instant instant = balanceDate.toInstant();
                ZoneId zoneId = ZoneId.systemDefault();
                LocalDateTime localDateTime = instant.atZone(zoneId).toLocalDateTime();
                balances[i].setBalanceDateTime(localDateTime);
            } catch (Exception e) {
                balances[i].setError(BalanceUtils.wrongDateFormatter());
            }
            // The single balamt value serves as both the available and the current balance.
            // setBankAcnt is given the full account list together with this row's accnbr.
            setAvailableBalance(balances[i], balamt);
            setCurrentBalance(balances[i], balamt);
            setBankAcnt(balances[i], bankAcntList, accnbr);
            setBankCurrency(balances[i], bankCurrency);
        }
        List<BalanceInfo> balanceInfoList = new ArrayList<>(balances.length);
        Collections.addAll(balanceInfoList, balances);
        return new EBBankBalanceResponse(balanceInfoList);
    }

    public LocalDate limitDate() {
        return LocalDate.of(1970, 1, 1);
    }

    public String getDeveloper() {
        return "";
    }

    public String getBizCode() {
        return "NTQABINF";
    }

    public int queryDays() {
        return 31;
    }

    public String getBizDesc() {
        return ResManager.loadKDString("历史余额查询","HisBalanceImpl_3","ebg-aqap-banks-cmb-opa");
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // This header is set after super.configFactory, so it is applied after the base setup.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
