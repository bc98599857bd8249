package kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual;

import java.util.List;

// BARE: to be written by its issue.
public class BB6BTHHLBody {
    public void setBb6busmod(List<Busmod> l) { }
    public void setBb6cdcbhx1(List<Cdcbhx1> l) { }
    public void setBb6cdcdlx1(List<Cdcdlx1> l) { }
    public static class Busmod { public void setBusmod(String s) { } public void setBuscod(String s) { } }
    public static class Cdcbhx1 { public void setBegtag(String s) { } public void setEndtag(String s) { } public void setAccnam(String s) { } public void setAccnbr(String s) { } public void setTtlamt(String s) { } public void setTtlcnt(String s) { } public void setTtlnum(String s) { } public void setCuramt(String s) { } public void setCurcnt(String s) { } public void setCcynbr(String s) { } public void setNusage(String s) { } public void setEptdat(String s) { } public void setYurref(String s) { } public void setChlflg(String s) { } public void setTrstyp(String s) { } }
    public static class Cdcdlx1 { public void setTrxseq(String s) { } public void setAccnam(String s) { } public void setAccnbr(String s) { } public void setTrsamt(String s) { } }
}
