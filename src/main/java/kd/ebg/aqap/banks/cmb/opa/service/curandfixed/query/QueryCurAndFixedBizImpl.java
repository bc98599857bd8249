package kd.ebg.aqap.banks.cmb.opa.service.curandfixed.query;

import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.CurAndFixedBase;
import kd.ebg.aqap.business.curandfixed.CurAndFixedRequest;
import kd.ebg.aqap.common.entity.biz.status.PaymentState;

/** The status of any deposit transfer or withdrawal notice, found by its reference. */
public class QueryCurAndFixedBizImpl extends CurAndFixedBase {
    public QueryCurAndFixedBizImpl() {
        super("query", "NTQRYSTN", null);
    }

    @Override
    public String pack(CurAndFixedRequest request) {
        JSONObject x1 = new JSONObject();
        x1.put("accnbr", request.getAcnt().getAccNo());
        x1.put("yurref", request.getSeqID());
        return pack(x1);
    }

    /** A refused query leaves the transfer's state unknown. */
    @Override
    protected PaymentState refusedState() {
        return PaymentState.UNKNOWN;
    }

    public String getBizDesc() {
        return ResManager.loadKDString("存款业务经办结果查询(NTQRYSTN)", "QueryCurAndFixedBizImpl_0", "ebg-aqap-banks-cmb-opa");
    }
}
