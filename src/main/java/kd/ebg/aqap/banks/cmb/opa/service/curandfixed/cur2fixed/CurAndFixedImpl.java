/*
 * Requests of business type cur2fixed go out as NTCTFOPR with transfer type C2F; packing, sending
 * and parsing come from CurAndFixedBase.
 */
package kd.ebg.aqap.banks.cmb.opa.service.curandfixed.cur2fixed;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.CurAndFixedBase;

/** Current account into a new fixed deposit. */
public class CurAndFixedImpl extends CurAndFixedBase {
    public CurAndFixedImpl() {
        super("cur2fixed", "NTCTFOPR", "C2F");
    }

    public String getBizDesc() {
        return ResManager.loadKDString("活期转定期(NTCTFOPR)", "CurAndFixedImpl_0", "ebg-aqap-banks-cmb-opa");
    }
}
