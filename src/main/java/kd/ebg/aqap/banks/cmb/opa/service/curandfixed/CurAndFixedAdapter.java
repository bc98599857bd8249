/*
 * Dispatches the host's deposit transfers: curAndFixed asks each CurAndFixedBase instance in list
 * order whether it matches the request's business type and runs the first that does; a type none
 * claims ends in a service exception naming it. queryCurAndFixed always goes to a new
 * QueryCurAndFixedBizImpl, whatever the type.
 */
package kd.ebg.aqap.banks.cmb.opa.service.curandfixed;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.notice2cur.WithDrawNotiiImpl;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.query.QueryCurAndFixedBizImpl;
import kd.ebg.aqap.business.curandfixed.CurAndFixedRequest;
import kd.ebg.aqap.business.curandfixed.CurAndFixedResponse;
import kd.ebg.aqap.business.curandfixed.ICurAndFixed;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

/** What the host calls for the deposit business: a transfer goes to the class of its direction. */
public class CurAndFixedAdapter implements IBankService, ICurAndFixed {
    /**
     * The five business types here are distinct, so at most one instance matches; a null type
     * matches none, since match calls equals on its own type, and reaches the exception.
     */
    private static final List<CurAndFixedBase> IMPLS = Arrays.asList(
            new kd.ebg.aqap.banks.cmb.opa.service.curandfixed.cur2fixed.CurAndFixedImpl(),
            new kd.ebg.aqap.banks.cmb.opa.service.curandfixed.fixed2cur.CurAndFixedImpl(),
            new kd.ebg.aqap.banks.cmb.opa.service.curandfixed.fixed2notice.CurAndFixedImpl(),
            new kd.ebg.aqap.banks.cmb.opa.service.curandfixed.notice2cur.CurAndFixedImpl(),
            new WithDrawNotiiImpl());

    public CurAndFixedResponse curAndFixed(CurAndFixedRequest request) {
        for (CurAndFixedBase impl : IMPLS) {
            if (impl.match(request)) {
                return impl.doBiz(request);
            }
        }
        throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("不支持的存款业务类型：%s。", "CurAndFixedAdapter_0", "ebg-aqap-banks-cmb-opa"), request.getBizType()));
    }

    public CurAndFixedResponse queryCurAndFixed(CurAndFixedRequest request) {
        // The query sends only the account and the reference (seqID), and a bank refusal gives
        // UNKNOWN rather than FAIL.
        return new QueryCurAndFixedBizImpl().doBiz(request);
    }

    public String getBizCode() {
        return "CurAndFixed";
    }

    public String getBizDesc() {
        return ResManager.loadKDString("定活互转及通知存款", "CurAndFixedAdapter_1", "ebg-aqap-banks-cmb-opa");
    }

    public String getDeveloper() {
        return "H";
    }

    @Override
    public void configFactory(ConnectionFactory factory) {
        // The classes it hands to send as a form body.
        factory.setHttpHeader("Content-Type", "application/x-www-form-urlencoded");
    }
}
