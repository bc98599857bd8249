/*
 * Queries the bank for the state of company payments, one request per payment. doBiz wraps each
 * payment in its own single-item request, so pack reads index 0 and parse touches only that
 * payment. The response is built from the original list, so results reach the caller only through
 * the PaymentInfo objects the parser was given.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.company;

import java.util.Collections;

import kd.ebg.aqap.banks.cmb.opa.util.PostUtil;
import kd.ebg.aqap.business.payment.atomic.AbstractQueryPayImpl;
import kd.ebg.aqap.business.payment.atomic.IQueryPay;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.log.EBGLogger;

/**
 * Status of company payments (BB1PAYQR): QueryPayPacker, then QueryPayParser. The link and
 * cross-border queries extend it with their own pack and parse.
 */
public class CompanyPaymentQueryImpl extends AbstractQueryPayImpl implements IQueryPay {
    protected EBGLogger logger = EBGLogger.getInstance().getLogger(getClass());

    /** One request per payment, since a reply's first record is applied to all it was asked for. */
    @Override
    public EBBankPayResponse doBiz(BankPayRequest request) {
        try {
            for (PaymentInfo info : request.getPaymentInfos()) {
                BankPayRequest one = new BankPayRequest();
                one.setPaymentInfos(Collections.singletonList(info));
                // parse's return value is dropped; results stay on the shared PaymentInfo objects.
                parse(one, PostUtil.sendMsg(pack(one)));
            }
            return new EBBankPayResponse(request.getPaymentInfos());
        } catch (Exception e) {
            // An exception on any payment ends the loop, so later payments in the list go
            // unqueried this round.
            logger.error("付款查询处理异常==={}", e.getMessage());
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    @Override
    public String pack(BankPayRequest request) {
        // Only the first payment is packed, which doBiz's lists of one make complete; an empty
        // list throws IndexOutOfBoundsException.
        return new QueryPayPacker().packQueryPay(request.getPaymentInfos().get(0));
    }

    @Override
    public EBBankPayResponse parse(BankPayRequest request, String rspStr) {
        new QueryPayParser().parseQueryPay(request.getPaymentInfos().toArray(new PaymentInfo[0]), rspStr);
        return new EBBankPayResponse(request.getPaymentInfos());
    }

    @Override
    public String getBizCode() {
        return "BB1PAYQR";
    }

    @Override
    public String getBizDesc() {
        return null;
    }

    public String getDeveloper() {
        return null;
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        super.configFactory(factory);
        // The message is posted as a form body, on top of the parent's settings.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
