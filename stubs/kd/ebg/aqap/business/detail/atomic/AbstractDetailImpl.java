// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.detail.atomic;

import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.detail.bank.EBBankDetailResponse;
import kd.ebg.egf.common.framework.bank.api.IBankService;

public abstract class AbstractDetailImpl implements IBankService {
    private boolean lastPage = true;
    private String currentPage;

    public abstract String pack(BankDetailRequest request);

    public abstract EBBankDetailResponse parse(BankDetailRequest request, String rspStr);

    public abstract EBBankDetailResponse doBiz(BankDetailRequest request);

    public boolean match(BankDetailRequest request) {
        return true;
    }

    public EBBankDetailResponse detail(BankDetailRequest request) {
        return doBiz(request);
    }

    public EBBankDetailResponse hisDetail(BankDetailRequest request) {
        return doBiz(request);
    }

    public boolean isSupportPage() {
        return false;
    }

    /** Marks this service as the one the platform's detail bookkeeping runs under. */
    protected void setDetailImpl() {
    }

    public boolean isLastPage() { return lastPage; }
    public void setLastPage(boolean lastPage) { this.lastPage = lastPage; }
    public String getCurrentPage() { return currentPage; }
    public void setCurrentPage(String currentPage) { this.currentPage = currentPage; }
}
