// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.framework.bank.meta.template;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyFunItem;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public abstract class OPAMetaDataTemplate {
    private String bankName;
    private String bankVersionID;
    private String bankShortName;
    private String bankVersionName;
    private String description;
    private List<String> keyNames;
    private int concurrentCount;

    public abstract void metaDataInit();

    public abstract void baseConfigInit();

    public abstract List<BankLoginConfig> getBankFrontConfig();

    public abstract List<BankLoginConfig> getBankLoginBanksConfig();

    /** The platform's login fields: the bank's own, then its default key field. */
    public List<BankLoginConfig> getBankLoginConfig() {
        List<BankLoginConfig> list = new ArrayList<>(getBankLoginBanksConfig());
        BankLoginConfig pgp = new BankLoginConfig("pgp_key", "PGP", "");
        pgp.setType("PGP_CONFIG");
        list.add(pgp);
        return list;
    }

    public abstract List<Class<? extends IBankService>> getBizImplClasses();

    public abstract List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses();

    public abstract List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses();

    public abstract BankPropertyConfig getPropertyConfig();

    public abstract List<BankPropertyFunItem> getBankPropertyFunItems();

    public abstract Map<String, Map<String, String>> getDetailNoRule();

    public abstract Map<String, String> getDetailUniqueRule();

    public abstract List<BankLoginConfig> getDeviceInfo();

    public void setBankName(String bankName) { this.bankName = bankName; }
    public void setBankVersionID(String bankVersionID) { this.bankVersionID = bankVersionID; }
    public void setBankShortName(String bankShortName) { this.bankShortName = bankShortName; }
    public void setBankVersionName(String bankVersionName) { this.bankVersionName = bankVersionName; }
    public void setDescription(String description) { this.description = description; }
    public void setKeyNames(List<String> keyNames) { this.keyNames = keyNames; }
    public void setConcurrentCount(int concurrentCount) { this.concurrentCount = concurrentCount; }

    public String getBankName() { return bankName; }
    public String getBankVersionID() { return bankVersionID; }
    public String getBankShortName() { return bankShortName; }
    public String getBankVersionName() { return bankVersionName; }
    public String getDescription() { return description; }
    public List<String> getKeyNames() { return keyNames; }
    public int getConcurrentCount() { return concurrentCount; }
}
