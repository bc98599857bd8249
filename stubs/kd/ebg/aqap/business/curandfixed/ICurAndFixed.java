// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.curandfixed;

/** The deposit business: a transfer between the current account and its deposits, and its status. */
public interface ICurAndFixed {
    CurAndFixedResponse curAndFixed(CurAndFixedRequest request);

    CurAndFixedResponse queryCurAndFixed(CurAndFixedRequest request);
}
