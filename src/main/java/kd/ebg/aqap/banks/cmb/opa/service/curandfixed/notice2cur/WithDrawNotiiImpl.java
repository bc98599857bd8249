package kd.ebg.aqap.banks.cmb.opa.service.curandfixed.notice2cur;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.CurAndFixedBase;

/** The withdrawal notice a notice deposit needs before it is taken out. */
public class WithDrawNotiiImpl extends CurAndFixedBase {
    public WithDrawNotiiImpl() {
        super("withdrawNotice", "NTSMANTF", "NTC");
    }

    public String getBizDesc() {
        return ResManager.loadKDString("通知存款支取通知(NTSMANTF)", "WithDrawNotiiImpl_0", "ebg-aqap-banks-cmb-opa");
    }
}
