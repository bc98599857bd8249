/*
 * Requests of business type fixed2notice go out as NTSMANTF with transfer type C2N, so the notice
 * deposit business mode is used; all else comes from CurAndFixedBase.
 */
package kd.ebg.aqap.banks.cmb.opa.service.curandfixed.fixed2notice;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.CurAndFixedBase;

/** Current account into a new notice deposit. */
public class CurAndFixedImpl extends CurAndFixedBase {
    public CurAndFixedImpl() {
        super("fixed2notice", "NTSMANTF", "C2N");
    }

    public String getBizDesc() {
        return ResManager.loadKDString("活期转通知存款(NTSMANTF)", "CurAndFixedImpl_2", "ebg-aqap-banks-cmb-opa");
    }
}
