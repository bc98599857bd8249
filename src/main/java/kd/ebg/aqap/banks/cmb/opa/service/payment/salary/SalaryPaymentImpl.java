/*
 * Sends a batch of agent payments as one NTAGCSAL request. pack resolves the mode, builds one
 * summary record from the first payment and one detail per payment, and numbers the payments.
 * doBiz reuses the company payment's send and error handling. parse records only whether the bank
 * accepted the batch and leaves the results to SalaryPaymentQueryImpl. The protected getters are
 * the hooks OtherPaymentImpl overrides.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.salary;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.BankBusinessConfig;
import kd.ebg.aqap.banks.cmb.opa.service.payment.BusModUtil;
import kd.ebg.aqap.banks.cmb.opa.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.banks.cmb.opa.util.JsonUtil;
import kd.ebg.aqap.banks.cmb.opa.util.MsgPacker;
import kd.ebg.aqap.banks.cmb.opa.util.MsgParser;
import kd.ebg.aqap.business.payment.atomic.AbstractPayImpl;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.business.payment.utils.EBGBusinessUtils;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;
import kd.ebg.aqap.common.framework.utils.UseConvertor;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.framework.bank.info.BankResponse;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * 招商银行代发工资 NTAGCSAL. OtherPaymentImpl sends the same batch through NTAGCAPY: the two differ
 * only in the business code, the mode setting and the transaction type.
 */
public class SalaryPaymentImpl extends AbstractPayImpl implements IPay {
    /**
     * Logs under the runtime class, so a subclass's messages carry the subclass name.
     */
    protected final EBGLogger logger = EBGLogger.getInstance().getLogger(getClass());

    @Override
    public int getBatchSize() {
        // At most 1000 payments per request; OtherSinglePaymentImpl lowers this to 1.
        return 1000;
    }

    @Override
    public Class<? extends IQueryPay> defaultQueryClass() {
        return SalaryPaymentQueryImpl.class;
    }

    /** The business code the batch goes under, and the one its mode is fetched for. */
    protected String getBusCod() {
        return "N03010";
    }

    protected String getBusMod(String accNo) {
        return BankBusinessConfig.getNTAGCSALBusmod(accNo);
    }

    /** The account property that getBusMod reads. */
    protected String getBusModKey() {
        return "cmb_cmp_NTAGCSAL_busmod";
    }

    protected String getBusModName() {
        return ResManager.loadKDString("代发工资NTAGCSAL业务模式编号", "SalaryPaymentImpl_0", "ebg-aqap-banks-cmb-opa");
    }

    /**
     * Salary batches always send BYSA; OtherPaymentImpl reads its type from the account
     * configuration.
     */
    protected String getTrsTyp(String accNo) {
        return "BYSA";
    }

    /**
     * The whole batch in one request: the summary (x1) from the first payment, one detail (x2) per
     * payment, numbered from 00000001 into bankRefID so the query maps rows back to payments.
     */
    @Override
    public String pack(BankPayRequest request) {
        List<PaymentInfo> infos = request.getPaymentInfos();
        // The summary takes its account, currency, purpose and batch reference from the first
        // payment only. An empty list throws at get(0), which doBiz reports as a failure before
        // anything is sent.
        PaymentInfo first = infos.get(0);
        // The mode is resolved before any record is built, so a missing or multiple mode fails the
        // batch with nothing sent.
        String busMod = BusModUtil.getBusMod(getBusMod(first.getAccNo()), getBusCod(), getBusModKey(), getBusModName(), first.getAccNo());
        JSONObject x1 = new JSONObject();
        x1.put("busmod", busMod);
        x1.put("buscod", getBusCod());
        x1.put("accnbr", first.getAccNo());
        x1.put("accnam", first.getAccName());
        x1.put("ccynbr", first.getCurrency());
        x1.put("trstyp", getTrsTyp(first.getAccNo()));
        x1.put("nusage", first.getExplanation());
        // The batch sequence id identifies the whole batch; each detail carries its own trxseq.
        x1.put("yurref", first.getBankBatchSeqID());
        // Y: the batch waits for approval in online banking before the bank pays it.
        x1.put("athflg", BankBusinessConfig.isNeedChecked() ? "Y" : "N");
        JSONArray x2 = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < infos.size(); i++) {
            PaymentInfo info = infos.get(i);
            // The number is eight digits with leading zeros: the first payment gets 00000001 and
            // the twelfth 00000012. Numbering restarts at 1 in every request.
            info.setBankRefID(String.format("%08d", i + 1));
            JSONObject detail = new JSONObject();
            detail.put("trxseq", info.getBankRefID());
            detail.put("accnbr", info.getIncomeAccNo());
            detail.put("accnam", info.getIncomeAccName());
            // setScale(2) has no rounding mode, so an amount such as 1.005 throws
            // ArithmeticException, while 12.5 becomes 12.50.
            detail.put("trsamt", info.getAmount().setScale(2).toString());
            x2.add(detail);
            // The raw amounts are summed and the total is scaled once after the loop, so 10.00 +
            // 2.5 gives 12.50.
            total = total.add(info.getAmount());
        }
        x1.put("ttlamt", total.setScale(2).toString());
        // ttlcnt always equals the number of x2 details sent.
        x1.put("ttlcnt", String.valueOf(infos.size()));
        // Record names follow the function code: ntagcsalx1 and ntagcsalx2 here, ntagcapyx1 and
        // ntagcapyx2 for OtherPaymentImpl.
        String key = getBizCode().toLowerCase();
        JSONObject body = new JSONObject();
        body.put(key + "x1", new JSONArray().fluentAdd(x1));
        body.put(key + "x2", x2);
        JSONObject head = JsonUtil.getHead(getBizCode(), Sequence.genSequence());
        return MsgPacker.getSendMsg(JsonUtil.getrequest(head, body), logger, getBizCode());
    }

    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        // CompanyPaymentImpl.doBiz calls this class's pack and parse. A packing error fails the
        // batch, and an error after sending is recorded as one that may have reached the bank.
        return CompanyPaymentImpl.doBiz(this, request, logger);
    }

    /** SUC0000: the bank took the batch (SUBMITED, the query gives the result); else it refused it. */
    @Override
    public EBBankPayResponse parse(BankPayRequest request, String rspStr) {
        List<PaymentInfo> infos = request.getPaymentInfos();
        BankResponse response = MsgParser.getResponse(MsgParser.getReceMsg(rspStr, logger), logger);
        // Any code other than SUC0000 fails every payment in the batch at once, because the
        // reply's records are not read.
        PaymentState state = "SUC0000".equals(response.getResponseCode()) ? PaymentState.SUBMITED : PaymentState.FAIL;
        EBGBusinessUtils.setPaymentState(infos, state, state.getCnName(), response.getResponseCode(), response.getResponseMessage());
        return new EBBankPayResponse(infos);
    }

    @Override
    public boolean match(PaymentInfo paymentInfo) {
        return UseConvertor.isSalary(paymentInfo);
    }

    @Override
    public String getBizCode() {
        return "NTAGCSAL";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("代发工资(NTAGCSAL)", "SalaryPaymentImpl_4", "ebg-aqap-banks-cmb-opa");
    }

    @Override
    public String getDeveloper() {
        return null;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // Runs after super.configFactory, so this content type replaces any the base sets.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
