/*
 * Queries an account's balance statements and turns each reply row into a StatementInfo. doBiz
 * builds one request row, wraps it with QueryFinancingImpl.pack under the code from getBizCode,
 * posts it through PostUtil.sendMsg and reads the reply rows with QueryFinancingImpl.rows, which
 * throws on a reply other than SUC0000. Subclasses change only getBizCode and row, so the same
 * pack and parse serve the statement query, the answer and the answer query.
 */
package kd.ebg.aqap.banks.cmb.opa.service.balancereconciliation;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.areacode.AreaCodeImpl;
import kd.ebg.aqap.banks.cmb.opa.service.financing.QueryFinancingImpl;
import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.reconciliation.BankReconciliationRequest;
import kd.ebg.aqap.business.reconciliation.EBBankReconciliationResponse;
import kd.ebg.aqap.business.reconciliation.EBBankReconciliationResponse.StatementInfo;
import kd.ebg.aqap.business.reconciliation.IBalanceReconciliation;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/** 余额对账单查询 NTNSTINF: the statements awaiting the company's answer; the base of reconciliation. */
public class BalanceStatementImpl implements IBankService, IBalanceReconciliation {
    private static final EBGLogger logger = EBGLogger.getInstance().getLogger(BalanceStatementImpl.class);

    @Override
    public EBBankReconciliationResponse doBiz(BankReconciliationRequest request) {
        try {
            // Any failure in packing, sending or parsing, the bank's refusal included, leaves as a
            // service exception.
            return parse(request, PostUtil.sendMsg(pack(request)));
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    /** The account, its branch and the statement (none for the list). */
    protected JSONObject row(BankReconciliationRequest request) {
        JSONObject row = new JSONObject();
        row.put("accnbr", request.getAcnt().getAccNo());
        // An account whose area has no branch number throws here, before anything is sent.
        row.put("bbknbr", AreaCodeImpl.getInstance().getAreaCode(request.getAcnt()));
        row.put("stmnbr", request.getStatementNo());
        return row;
    }

    public String pack(BankReconciliationRequest request) {
        // The x1 and z1 array names come from the lowercased function code, so overriding
        // getBizCode also renames them; NTNSTOQR gives ntnstoqrx1.
        return QueryFinancingImpl.pack(getBizCode(), row(request), logger);
    }

    public EBBankReconciliationResponse parse(BankReconciliationRequest request, String rspStr) {
        List<StatementInfo> statements = new ArrayList<>();
        for (Object o : QueryFinancingImpl.rows(getBizCode(), rspStr, logger)) {
            JSONObject z = (JSONObject) o;
            StatementInfo statement = new StatementInfo();
            statement.setStatementNo(z.getString("stmnbr"));
            // stmdat must be eight digits in basic ISO form (year, month, day); any other form, or
            // a missing value, makes LocalDate.parse throw.
            statement.setBalanceDate(LocalDate.parse(z.getString("stmdat"), DateTimeFormatter.BASIC_ISO_DATE));
            statement.setBalance(z.getBigDecimal("balamt"));
            // rspflg Y: agreed, N: not; absent while the statement waits.
            String rspflg = z.getString("rspflg");
            statement.setAgreed(rspflg == null ? null : "Y".equals(rspflg));
            // Shares the financing status mapping, so an absent stscod leaves the state null
            // rather than unknown.
            statement.setState(QueryFinancingImpl.state(z.getString("stscod")));
            statements.add(statement);
        }
        return new EBBankReconciliationResponse(statements);
    }

    public String getBizCode() {
        return "NTNSTINF";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("余额对账单查询(NTNSTINF)", "BalanceStatementImpl_0", "ebg-aqap-banks-cmb-opa");
    }

    public String getDeveloper() {
        return "";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        IBankService.super.configFactory(factory);
        // The interface's default configuration runs first, then the form content type is set for
        // the posted message.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
