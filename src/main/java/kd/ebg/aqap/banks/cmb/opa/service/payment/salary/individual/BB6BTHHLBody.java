/*
 * Holds the body of a BB6BTHHL request as three lists: business mode, batch information and detail
 * information. Callers fill it through the setters, and fastjson writes each public field under
 * its own name. No member checks its values, so required fields, amount formats and whether the
 * counts match the detail rows are left to whoever builds it.
 */
package kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual;

import java.util.List;

/**
 * The BB6BTHHL request body: fastjson serialises the public fields under their names (bb6busmod,
 * bb6cdcbhx1, bb6cdcdlx1, busmod, buscod, begtag, ...).
 */
public class BB6BTHHLBody {
    /**
     * Kept as lists because the request body carries each of these parts as a JSON array, even
     * when there is only one entry.
     */
    public List<Busmod> bb6busmod;
    public List<Cdcbhx1> bb6cdcbhx1;
    public List<Cdcdlx1> bb6cdcdlx1;

    public void setBb6busmod(List<Busmod> l) { bb6busmod = l; }
    public void setBb6cdcbhx1(List<Cdcbhx1> l) { bb6cdcbhx1 = l; }
    public void setBb6cdcdlx1(List<Cdcdlx1> l) { bb6cdcdlx1 = l; }

    /** 业务模式 */
    public static class Busmod {
        /**
         * Both values are plain strings, passed to the bank unchanged.
         */
        public String busmod, buscod;

        public void setBusmod(String s) { busmod = s; }
        public void setBuscod(String s) { buscod = s; }
    }

    /** 批次信息 */
    public static class Cdcbhx1 {
        /**
         * Batch header fields. Amounts and counts are strings, so whatever format the caller
         * produces, including decimals and padding, is sent exactly as given.
         */
        public String begtag, endtag, accnam, accnbr, ttlamt, ttlcnt, ttlnum, curamt, curcnt, ccynbr, nusage, eptdat, yurref, chlflg, trstyp;

        public void setBegtag(String s) { begtag = s; }
        public void setEndtag(String s) { endtag = s; }
        public void setAccnam(String s) { accnam = s; }
        public void setAccnbr(String s) { accnbr = s; }
        public void setTtlamt(String s) { ttlamt = s; }
        public void setTtlcnt(String s) { ttlcnt = s; }
        public void setTtlnum(String s) { ttlnum = s; }
        public void setCuramt(String s) { curamt = s; }
        public void setCurcnt(String s) { curcnt = s; }
        public void setCcynbr(String s) { ccynbr = s; }
        public void setNusage(String s) { nusage = s; }
        public void setEptdat(String s) { eptdat = s; }
        public void setYurref(String s) { yurref = s; }
        public void setChlflg(String s) { chlflg = s; }
        public void setTrstyp(String s) { trstyp = s; }
    }

    /** 明细信息 */
    public static class Cdcdlx1 {
        /**
         * One record per payment in the batch. The trsamt text is sent as given, with no parsing.
         */
        public String trxseq, accnam, accnbr, trsamt;

        public void setTrxseq(String s) { trxseq = s; }
        public void setAccnam(String s) { accnam = s; }
        public void setAccnbr(String s) { accnbr = s; }
        public void setTrsamt(String s) { trsamt = s; }
    }
}
