// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.financing;

import java.math.BigDecimal;
import java.util.List;

import kd.ebg.aqap.common.entity.biz.status.PaymentState;

public class EBBankFinancingResponse {
    private final List<FinancingInfo> financings;

    public EBBankFinancingResponse(List<FinancingInfo> financings) {
        this.financings = financings;
    }

    public List<FinancingInfo> getFinancings() { return financings; }

    /** A buy or redemption (reference, amount, state) or a holding (product and amount held). */
    public static class FinancingInfo {
        private String reference;
        private String productCode;
        private BigDecimal amount;
        private PaymentState state;

        public String getReference() { return reference; }
        public void setReference(String reference) { this.reference = reference; }
        public String getProductCode() { return productCode; }
        public void setProductCode(String productCode) { this.productCode = productCode; }
        public BigDecimal getAmount() { return amount; }
        public void setAmount(BigDecimal amount) { this.amount = amount; }
        public PaymentState getState() { return state; }
        public void setState(PaymentState state) { this.state = state; }
    }
}
