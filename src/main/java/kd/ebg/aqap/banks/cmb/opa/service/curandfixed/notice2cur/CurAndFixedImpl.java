package kd.ebg.aqap.banks.cmb.opa.service.curandfixed.notice2cur;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.CurAndFixedBase;

/** A notice deposit back into the current account, up to the amount noticed. */
public class CurAndFixedImpl extends CurAndFixedBase {
    public CurAndFixedImpl() {
        super("notice2cur", "NTSMANTF", "N2C");
    }

    public String getBizDesc() {
        return ResManager.loadKDString("通知存款转活期(NTSMANTF)", "CurAndFixedImpl_3", "ebg-aqap-banks-cmb-opa");
    }
}
