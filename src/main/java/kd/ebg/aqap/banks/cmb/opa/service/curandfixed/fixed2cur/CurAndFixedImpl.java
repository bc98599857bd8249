/*
 * Requests of business type fixed2cur go out as NTCTFOPR with transfer type F2C; packing, sending
 * and parsing come from CurAndFixedBase.
 */
package kd.ebg.aqap.banks.cmb.opa.service.curandfixed.fixed2cur;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.CurAndFixedBase;

/** A fixed deposit back into the current account. */
public class CurAndFixedImpl extends CurAndFixedBase {
    public CurAndFixedImpl() {
        super("fixed2cur", "NTCTFOPR", "F2C");
    }

    public String getBizDesc() {
        return ResManager.loadKDString("定期转活期(NTCTFOPR)", "CurAndFixedImpl_1", "ebg-aqap-banks-cmb-opa");
    }
}
