// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.business.financing;

import java.math.BigDecimal;

import kd.ebg.egf.common.framework.bank.info.BankRequest;

public class BankFinancingRequest extends BankRequest {
    private String reference;
    private String productCode;
    private BigDecimal amount;

    public String getReference() { return reference; }
    public void setReference(String reference) { this.reference = reference; }
    public String getProductCode() { return productCode; }
    public void setProductCode(String productCode) { this.productCode = productCode; }
    public BigDecimal getAmount() { return amount; }
    public void setAmount(BigDecimal amount) { this.amount = amount; }
}
