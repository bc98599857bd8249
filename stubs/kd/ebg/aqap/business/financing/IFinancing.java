// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.financing;

/** Financing: buy, redeem, the status of either, the holdings. */
public interface IFinancing {
    EBBankFinancingResponse doBiz(BankFinancingRequest request);
}
