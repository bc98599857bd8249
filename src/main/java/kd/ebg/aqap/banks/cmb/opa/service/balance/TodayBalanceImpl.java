/*
 * Queries the bank's NTQACINF service for each account's current balances. balance loops over the
 * request's accounts, points the request header at each one, and calls doBiz, which chains pack,
 * PostUtil.sendMsg and parse. A failure becomes an error row for that account and does not stop
 * the loop. parse maps the reply's online, previous-day, available and frozen amounts onto one
 * BalanceInfo. An account flagged intcod S also gets a deposit balance, and a config switch can
 * replace its available amount.
 */
package kd.ebg.aqap.banks.cmb.opa.service.balance;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.areacode.AreaCodeImpl;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.balance.atomic.AbstractBalanceImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.bank.BalanceInfo;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.balance.bank.EBBankBalanceResponse;
import kd.ebg.aqap.business.util.ShowTipUtil;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.model.bank.BankAcnt;

//5.1.3	账户详细信息查询 ntqacinf
public class TodayBalanceImpl extends AbstractBalanceImpl implements IBalance {


    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(TodayBalanceImpl.class);

    /**
     * Rows are appended in account order. A failing account is logged and adds one error row. A
     * successful account adds zero or one row.
     */
    public EBBankBalanceResponse balance(BankBalanceRequest request) {
        List<BankAcnt> bankAcntList = request.getBankAcntList();
        EBBankBalanceResponse ebBankBalanceResponse = new EBBankBalanceResponse();
        List<BalanceInfo> balanceInfos = new ArrayList<>(1);

        for (BankAcnt bankAcnt : bankAcntList) {
            try {
                // The shared request is reused, and its header account is replaced on each pass
                // before doBiz packs the message.
                request.getHeader().setAcnt(bankAcnt);
                EBBankBalanceResponse response = this.doBiz(request);
                balanceInfos.addAll(response.getBalances());
            } catch (EBServiceException e) {
                logger.info("今日余额查询出错：", e);
                BalanceInfo balanceInfo = new BalanceInfo();
                balanceInfo.setBankAcnt(bankAcnt);
                balanceInfo.setBankCurrency(request.getBankCurrency());
                // This formats e.getCause(), not e; a null cause prints as the text null.
                balanceInfo.setError(String.format(ResManager.loadKDString("查询今日余额，银行返回错误：%s。","TodayBalanceImpl_3","ebg-aqap-banks-cmb-opa"), e.getCause()));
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

    /**
     * The one account record is wrapped in a JSONArray under ntqacinfx, and no dates are sent,
     * unlike the history query.
     */
    public String pack(BankBalanceRequest rqst) {
        BankAcnt acnt = rqst.getAcnt();
        String branchNo = AreaCodeImpl.getInstance().getAreaCode(acnt);//分行号
        JSONObject ntqacinfx = new JSONObject();
        ntqacinfx.put("accnbr", rqst.getAcnt().getAccNo());
        ntqacinfx.put("bbknbr", branchNo);
        ntqacinfx.put("ccynbr", rqst.getBankCurrency());
        JSONArray array = new JSONArray();
        array.add(ntqacinfx);
        JSONObject body = new JSONObject();
        body.put("ntqacinfx", array);

        // The head carries NTQACINF and a sequence generated on each call, and MsgPacker turns the
        // combined request into the outgoing string.
        JSONObject head = JsonUtil.getHead(getBizCode(), Sequence.genSequence());
        JSONObject request = JsonUtil.getrequest(head, body);
        return MsgPacker.getSendMsg(request, logger, getBizCode());
    }

    public EBBankBalanceResponse parse(BankBalanceRequest rqst, String rspStr) {
        // Only the account list is passed on. Each row's currency is later taken from the reply's
        // ccynbr, not from the request.
        String res = MsgParser.getReceMsg(rspStr, logger);
        return parse(res, rqst.getBankAcntList());
    }

    public EBBankBalanceResponse parse(String res, List<BankAcnt> bankAcntList) {
        BankResponse response = MsgParser.getResponse(res, logger);
        // Any code other than SUC0000 throws with the bank's code and message before any row is
        // read.
        if (!"SUC0000".equals(response.getResponseCode())) {
            throw EBExceiptionUtil.serviceException(ShowTipUtil.getResponseErrorTips(response.getResponseCode(), response.getResponseMessage()));
        }
        JSONObject request = JSONObject.parseObject(res);

        JSONObject resp = request.getJSONObject("response");
        JSONObject body = resp.getJSONObject("body");

        JSONArray ntqacinfz = body.getJSONArray("ntqacinfz");
        // There is only one slot. Each row of ntqacinfz overwrites it, so only the last row is
        // returned. An empty array gives an empty list.
        BalanceInfo[] balances = new BalanceInfo[ntqacinfz.isEmpty() ? 0 : 1];
        for (int i = 0; i < ntqacinfz.size(); i++) {
            JSONObject detail = ntqacinfz.getJSONObject(i);
            //币种代码
            String ccynbr = detail.getString("ccynbr");
            //账号
            String accnbr = detail.getString("accnbr");

            //上日余额
            String accblv = detail.getString("accblv");
            //可用余额
            String avlblv = detail.getString("avlblv");
            //联机余额
            String onlblv = detail.getString("onlblv");
            //冻结金额
            String hldblv = detail.getString("hldblv");

            logger.info("解析到招行返回的'上日余额'为" + accblv);
            logger.info("解析到招行返回的'联机余额'为" + onlblv);
            logger.info("解析到招行返回的'可用余额'为" + avlblv);

            // A fresh BalanceInfo replaces the slot on each row. The timestamp is the local clock
            // at parse time, because no date field is read from the row.
            balances[0] = new BalanceInfo();
            setBankAcnt(balances[0], bankAcntList, accnbr);
            setBankCurrency(balances[0], ccynbr);
            setBalanceDateTime(balances[0], LocalDateTime.now());
            // Online balance becomes the current balance, accblv the previous-day available
            // balance, avlblv the available balance and hldblv the frozen amount.
            setCurrentBalance(balances[0], onlblv);//设置联机余额为当日余额
            setLastDayAvlBalance(balances[0], accblv);
            setAvailableBalance(balances[0], avlblv);
            setFreezeBalance(balances[0], hldblv);
            String intcod = detail.getString("intcod");
            // Only rows with intcod S get a deposit balance, and it is taken from accblv.
            if ("S".equals(intcod)) {
                setDepositBalance(balances[0], accblv);
            }
            //开启配置时，intcod为S的账户可用余额从accblv中取
            if ("S".equals(intcod) && BankBusinessConfig.isChooseAccblv()) {
                // This runs after avlblv was set, so it overrides that value. Example: avlblv
                // 100.00, accblv 80.00, intcod S. With the config on, available becomes 80.00;
                // with it off, available stays 100.00. The deposit balance is 80.00 either way.
                setAvailableBalance(balances[0], accblv);//用上日余额作为可用余额
            }
        }

        List<BalanceInfo> balanceInfoList = new ArrayList<>(balances.length);
        Collections.addAll(balanceInfoList, balances);
        return new EBBankBalanceResponse(balanceInfoList);
    }

    public String getDeveloper() {
        return "H";
    }

    public String getBizCode() {
        return "NTQACINF";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("5.1.3账户详细信息查询(NTQACINF)","TodayBalanceImpl_2","ebg-aqap-banks-cmb-opa");
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // This header is set after super.configFactory, so it is applied after the base setup.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
