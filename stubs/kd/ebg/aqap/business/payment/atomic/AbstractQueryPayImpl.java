// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.payment.atomic;

import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public abstract class AbstractQueryPayImpl implements IBankService, IQueryPay {
    private boolean lastPage = true;

    public abstract String pack(BankPayRequest request);

    public abstract EBBankPayResponse parse(BankPayRequest request, String rspStr);

    public int getBatchSize() {
        return 1;
    }

    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
}
