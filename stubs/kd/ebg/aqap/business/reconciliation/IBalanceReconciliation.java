// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.reconciliation;

/** Balance reconciliation: the statements, the answer, its status. */
public interface IBalanceReconciliation {
    EBBankReconciliationResponse doBiz(BankReconciliationRequest request);
}
