/*
 * Describes one bank connector to the host framework. metaDataInit sets the display names, version
 * ID and a concurrency limit. The getters return the configuration fields shown to users
 * (front-end connection, login, key material, notes and device info), the service classes the
 * framework may create, and the rules used to number and de-duplicate transaction detail records.
 * No member holds mutable state, and each getter builds new lists, maps or objects on every call.
 * The front-end defaults and the concurrency limit come from JVM system properties read at call
 * time, and the key fields are tied to the CLOUD_TYPE choice field that getBankFrontConfig
 * defines.
 */
package kd.ebg.aqap.banks.cmb.opa;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.banks.cmb.opa.area.CMBStore;
import kd.ebg.aqap.banks.cmb.opa.service.balance.HisBalanceImpl;
import kd.ebg.aqap.banks.cmb.opa.service.balance.TodayBalanceImpl;
import kd.ebg.aqap.banks.cmb.opa.service.balancereconciliation.BalanceReconciliationImpl;
import kd.ebg.aqap.banks.cmb.opa.service.balancereconciliation.BalanceStatementImpl;
import kd.ebg.aqap.banks.cmb.opa.service.balancereconciliation.QueryBalanceReconciliationImpl;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.CurAndFixedAdapter;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.cur2fixed.CurAndFixedImpl;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.notice2cur.WithDrawNotiiImpl;
import kd.ebg.aqap.banks.cmb.opa.service.curandfixed.query.QueryCurAndFixedBizImpl;
import kd.ebg.aqap.banks.cmb.opa.service.detail.DetailImpl;
import kd.ebg.aqap.banks.cmb.opa.service.detail.TrsQryByBreakPointDetailImpl;
import kd.ebg.aqap.banks.cmb.opa.service.detail.cashpool.NTMTLTRD;
import kd.ebg.aqap.banks.cmb.opa.service.detail.cashpool.NTMTLTRS;
import kd.ebg.aqap.banks.cmb.opa.service.financing.QueryFinancingImpl;
import kd.ebg.aqap.banks.cmb.opa.service.financing.buy.BuyFinancingImpl;
import kd.ebg.aqap.banks.cmb.opa.service.financing.query.QueryFinancingDetailImpl;
import kd.ebg.aqap.banks.cmb.opa.service.financing.redeem.RedeemFinancingImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.PretreatmentImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.company.CompanyPaymentImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.company.CompanyPaymentQueryImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.linkpay.PaymentImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.linkpay.PaymentQueryImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.other.OtherPaymentImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.other.OtherPaymentQueryImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.other.OtherSinglePaymentImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.oversea.OverseaPayImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.oversea.QueryOverseaPayImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.salary.SalaryPaymentImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.salary.SalaryPaymentQueryImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual.IndividualPaymentImpl;
import kd.ebg.aqap.banks.cmb.opa.service.payment.salary.individual.QueryIndividualPaymentImpl;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.template.OPAMetaDataTemplate;
import kd.ebg.aqap.common.framework.biz.BizName;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyFunItem;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.framework.bank.api.IBankBatchSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankDetailSeqIDCreator;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;
import kd.ebg.egf.common.framework.meta.MetaDataConfigType;
import kd.ebg.egf.common.model.bank.ShowByFieldAndVal;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.egf.common.utils.string.StringUtils;

/**
 * The string values, not the constant names, are the keys the configuration fields are built
 * under. For example, signType yields the field key "sign_type" and LGNNAM yields "lgnnam", so
 * renaming a value changes the key used in the field definitions below.
 */
public class CmbOpaMetaDataImpl extends OPAMetaDataTemplate {
    public static final String USER_ID = "userID";
    public static final String AUTH_NO = "authNo";
    public static final String signDate4Test = "signDate4Test";

    public static final String simplifyRspCode4Cpic = "simplifyRspCode4Cpic";
    public static final String signType = "sign_type";

    /**
     * These are the two stored values of the sign_type choice field, and getBankPGPConfig makes SM
     * the default selection.
     */
    public static final String SIGN_TYPE_SM = "SM";//国密
    public static final String SIGN_TYPE_AES = "AES";

    /**
     * Keys of the two upload fields built in getBankPGPConfig, one for the symmetric key and one
     * for the private key.
     */
    public static final String aesKey = "aes_key";
    public static final String rsaKey = "rsa_key";
    public static final String BUSMOD4Allocation = "BUSMOD4Allocation";
    public static final String BUSMOD4Agent = "BUSMOD4Agent";
    public static final String BUSMOD4Salary = "BUSMOD4Salary";
    public static final String BUSMOD4INCOME = "BUSMOD4INCOME";
    //代理收付业务模式
    public static final String BUSMOD4AgentPay = "BUSMOD4AgentPay";
    // 登录名
    public static final String LGNNAM = "lgnnam";
    // 企业客户号
    public static final String CLTNBR = "cltNbr";
    /**
     * Called by the template to fill in identity data. It reads the concurrency limit from a
     * system property on each call, so changing the property only takes effect on the next call.
     */
    @Override
    public void metaDataInit() {
        setBankName(ResManager.loadKDString("招商银行", "CmbOpaMetaDataImpl_0", "ebg-aqap-banks-cmb-opa", new Object[0]));
        setBankVersionID("CMB_OPA");
        setBankShortName("CMB");
        setBankVersionName(ResManager.loadKDString("招商银行开放平台版", "CmbOpaMetaDataImpl_1", "ebg-aqap-banks-cmb-opa", new Object[0]));
        // Uses the same resource key as the bank name on the first line of this method, so the
        // description always shows the same localized text as the name.
        setDescription(ResManager.loadKDString("招商银行", "CmbOpaMetaDataImpl_0", "ebg-aqap-banks-cmb-opa", new Object[0]));
        // Registers an empty key-name list, so this connector declares no key names here.
        setKeyNames(Lists.newArrayList());

        // Name of the JVM system property that overrides the concurrency limit, for example
        // -DCMB_OPA_concurrentCount=5.
        String dLockNum ="CMB_OPA_concurrentCount";//设置并发数
        // Defaults to 0. It stays 0 when the property is absent or empty, or when parsing fails:
        // "5" gives 5, while "abc" throws NumberFormatException, which the catch swallows.
        // Negative numbers such as "-1" parse and are passed through unchanged.
        int concurrentCount=0;
        try {
            String concurrentCountValue = System.getProperty(dLockNum);
            if (!StringUtils.isEmpty(concurrentCountValue)) {
                concurrentCount = Integer.parseInt(concurrentCountValue);
            }
        } catch (Exception e) {
            //异常走默认值
        }

        setConcurrentCount(concurrentCount);
    }

    @Override
    public void baseConfigInit() {
    }

    /**
     * Builds the front-end connection fields. Only the host, port and protocol defaults change
     * with the environment; every other field has a fixed default.
     */
    @Override
    public List<BankLoginConfig> getBankFrontConfig() {
        int port;
        String exchangeProtocol;
        String host;
        // Only the exact value "prod" of ebg.server.env selects the production defaults (port 443
        // over HTTPS). An absent property or any other value, including "PROD", selects the test
        // host on port 80 over HTTP.
        if ("prod".equals(System.getProperty("ebg.server.env"))) {
            host = "cdc.cmbchina.com";
            port = 443;
            exchangeProtocol = "HTTPS";
        } else {
            host = "cdctest.cmburl.cn";
            port = 80;
            exchangeProtocol = "HTTP";
        }
        // The IP field's default is the host chosen above. Its two descriptions cover the cloud
        // modes and the mode with a front-end machine.
        BankLoginConfig ipBankLoginConfig = BankLoginConfigUtil.getMlBankLoginConfig("ip",
                new MultiLangEnumBridge("服务网关地址", "CmbOpaMetaDataImpl_4", "ebg-aqap-banks-cmb-opa"), null, host, false, false);
        ipBankLoginConfig.setMlDescs(Arrays.asList(
                new MultiLangEnumBridge("标准模式云直连/SAAS模式云直连：生产环境为cdc.cmbchina.com，测试环境为cdctest.cmburl.cn；", "CmbOpaMetaDataImpl_5", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("有前置机模式云直连：安装前置机的服务器IP地址；", "CmbOpaMetaDataImpl_51", "ebg-aqap-banks-cmb-opa")
        ));

        // The port default is converted to a string because field defaults are strings, and the
        // field is constrained to integer input from 0 to 65535.
        BankLoginConfig portBankLoginConfig = BankLoginConfigUtil.getMlBankLoginConfig("exchangePort",
                new MultiLangEnumBridge("端口号", "CmbOpaMetaDataImpl_6", "ebg-aqap-banks-cmb-opa"), null, String.valueOf(port), false, false)
                .set2InputType(ConfigInputType.INTEGER.getInputType())
                .set2MinValueNum(0).set2MaxValueNum(65535);
        portBankLoginConfig.setMlDescs(Arrays.asList(
                new MultiLangEnumBridge("标准模式云直连/SAAS模式云直连：生产环境为443，测试环境为80；", "CmbOpaMetaDataImpl_7", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("有前置机模式云直连：前置机开放的服务端口号；", "CmbOpaMetaDataImpl_71", "ebg-aqap-banks-cmb-opa")
        ));
        // CLOUD_TYPE is a choice among three BankBusinessConfig options with an empty default.
        // getBankPGPConfig keys the visibility of the key fields on this field's value. The URI
        // defaults to a fixed path capped at 500 characters, the timeout defaults to "3" minutes
        // with a minimum of 0, and the charset is fixed at UTF-8 as read-only.
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig("CLOUD_TYPE",
                        new MultiLangEnumBridge("招商云直联模式", "CmbOpaMetaDataImpl_2", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("以客户在银行开通的模式为准，标准模式云直联仅支持无前置机版本，如需切换模式，请到[银行参数配置]->[基础参数]->[招商云直联模式]修改。", "CmbOpaMetaDataImpl_3", "ebg-aqap-banks-cmb-opa"),
                        Arrays.asList(BankBusinessConfig.CLOUD_TYPE_KEY_S, BankBusinessConfig.CLOUD_TYPE_KEY_N, BankBusinessConfig.CLOUD_TYPE_KEY_Y),
                        "", true, true, false),
                ipBankLoginConfig,
                portBankLoginConfig,
                BankLoginConfigUtil.getMlBankLoginConfig("exchangeUri",
                        new MultiLangEnumBridge("URI路径", "CmbOpaMetaDataImpl_8", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("固定为/cdcserver/api/v2", "CmbOpaMetaDataImpl_9", "ebg-aqap-banks-cmb-opa"),
                        "/cdcserver/api/v2", false, true)
                        .set2MaxLength(500),
                BankLoginConfigUtil.getMlBankLoginConfig("exchangeProtocol",
                        new MultiLangEnumBridge("通讯协议", "CmbOpaMetaDataImpl_10", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("生产环境选择HTTPS，测试环境选择HTTP。", "CmbOpaMetaDataImpl_11", "ebg-aqap-banks-cmb-opa"),
                        Arrays.asList(new MultiLangEnumBridge("HTTPS", "", ""), new MultiLangEnumBridge("HTTP", "", "")),
                        exchangeProtocol, false, false, false),
                BankLoginConfigUtil.getMlBankLoginConfig("timeout",
                        new MultiLangEnumBridge("超时设置(单位：分钟)", "CmbOpaMetaDataImpl_12", "ebg-aqap-banks-cmb-opa"), "3")
                        .set2InputType(ConfigInputType.INTEGER.getInputType())
                        .set2MinValueNum(0),
                BankLoginConfigUtil.getMlBankLoginConfig("charset",
                        new MultiLangEnumBridge("字符集", "CmbOpaMetaDataImpl_13", "ebg-aqap-banks-cmb-opa"),
                        "UTF-8").set2ReadOnly()
        );
    }

    /**
     * Returns a single login field, keyed "lgnnam" with an empty default, for the user name.
     */
    @Override
    public List<BankLoginConfig> getBankLoginBanksConfig() {
        return Lists.newArrayList(BankLoginConfigUtil.getMlBankLoginConfig(LGNNAM,
                new MultiLangEnumBridge("用户名", "CmbOpaMetaDataImpl_16", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("UID,一般为N开头", "CmbOpaMetaDataImpl_17", "ebg-aqap-banks-cmb-opa"),
                "", false, false)
        );
    }

    /**
     * Builds the note field for the enterprise customer number. Unlike the other builders, it
     * loads plain localized strings through ResManager instead of MultiLangEnumBridge.
     * getBankLoginConfig tags the result as NOTE_CONFIG.
     */
    private List<BankLoginConfig> getBankNoteConfig() {
        return Lists.newArrayList(
                BankLoginConfigUtil.getBankLoginConfig(CLTNBR,
                        ResManager.loadKDString("企业客户号", "CmbOpaMetaDataImpl_50", "ebg-aqap-banks-cmb-opa", new Object[0]),
                        ResManager.loadKDString("当前登录用户所属企业的客户号。若是集团母公司用户操作子公司账号发起请求，则此处为母公司的客户号。", "CmbOpaMetaDataImpl_52", "ebg-aqap-banks-cmb-opa", new Object[0]),
                        "", false, true)
        );
    }

    /**
     * Starts from the parent's login fields, replaces its security-key group with this class's
     * own, and then appends the note fields.
     */
    @Override
    public List<BankLoginConfig> getBankLoginConfig() {
        //用本行的安全秘钥配置替换父类的，并追加备注配置
        List<BankLoginConfig> loginConfigs = super.getBankLoginConfig();
        // Drops every parent entry typed PGP_CONFIG. Without this step, the parent's key fields
        // and the three added below would both appear in the same group.
        loginConfigs = loginConfigs.stream().filter(l -> !MetaDataConfigType.PGP_CONFIG.getName().equals(l.getType())).collect(Collectors.toList());
        // Sets the type on each new config object in place. The type is what places these fields
        // in the security-key group that was just emptied.
        List<BankLoginConfig> configs = getBankPGPConfig().stream().map(b -> {
            b.setType(MetaDataConfigType.PGP_CONFIG.getName());
            return b;
        }).collect(Collectors.toList());
        // The order is parent fields without PGP entries, then sign type, symmetric key and
        // private key, then the customer-number note.
        loginConfigs.addAll(configs);

        // Tags the note fields as NOTE_CONFIG in the same way the key fields were tagged
        // PGP_CONFIG.
        List<BankLoginConfig> configsNote = getBankNoteConfig().stream().map(b -> {
            b.setType(MetaDataConfigType.NOTE_CONFIG.getName());
            return b;
        }).collect(Collectors.toList());
        loginConfigs.addAll(configsNote);
        return loginConfigs;
    }

    /**
     * 安全秘钥配置
     *
     * @return 配置项
     */
    private List<BankLoginConfig> getBankPGPConfig() {
        // Pairs the CLOUD_TYPE field with the loaded text of the CLOUD_TYPE_KEY_Y option, prefixed
        // by "!". The same condition object is attached to all three key fields, so they show or
        // hide together.
        ShowByFieldAndVal showByFieldAndVal = new ShowByFieldAndVal("CLOUD_TYPE", "!" + BankBusinessConfig.CLOUD_TYPE_KEY_Y.loadKDString());
        // The label list and the value list are parallel: the first label maps to "SM" and the
        // second to "AES". The default is SM.
        BankLoginConfig signTypeConfig = BankLoginConfigUtil.getMlBankLoginConfig(signType,
                new MultiLangEnumBridge("加解密算法", "CmbOpaMetaDataImpl_18", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("存量客户可继续使用AES，新客户使用国密。如不清楚当前属于哪种算法，可咨询银行方。", "CmbOpaMetaDataImpl_19", "ebg-aqap-banks-cmb-opa"),
                Arrays.asList(new MultiLangEnumBridge("国密(SM)", "CmbOpaMetaDataImpl_20", "ebg-aqap-banks-cmb-opa"), new MultiLangEnumBridge("AES", "", "")),
                Arrays.asList(SIGN_TYPE_SM, SIGN_TYPE_AES), SIGN_TYPE_SM, false, false, false);
        signTypeConfig.setShowByFieldAndVal(showByFieldAndVal);
        // An upload field with an empty default. Its description tells the user to upload an SM4
        // key when sign_type is SM and an AES key otherwise, so the file expected here depends on
        // the sign type.
        BankLoginConfig aes = BankLoginConfigUtil.getMlBankLoginConfig(aesKey,
                new MultiLangEnumBridge("用户对称密钥", "CmbOpaMetaDataImpl_21", "ebg-aqap-banks-cmb-opa"),
                "", false, false, "upload");
        aes.setMlDesc(new MultiLangEnumBridge("加解密算法如果为国密(SM)，请上传SM4密钥；如果为AES，请上传AES密钥。客户自己保存，用户报文加密、解密使用，请妥善保管，防止泄露。",
                "CmbOpaMetaDataImpl_29", "ebg-aqap-banks-cmb-opa"));
        aes.setShowByFieldAndVal(showByFieldAndVal);
        // Holds the signing key. It expects an SM private key under SM and an RSA private key
        // under AES, and has the same visibility rule as the other key fields.
        BankLoginConfig rsa = BankLoginConfigUtil.getMlBankLoginConfig(rsaKey,
                new MultiLangEnumBridge("用户私钥", "CmbOpaMetaDataImpl_23", "ebg-aqap-banks-cmb-opa"),
                "", false, false, "upload");
        rsa.setMlDesc(new MultiLangEnumBridge("加解密算法如果为国密(SM)，请上传SM私钥；如果为AES，请上传RSA私钥。客户自己保存，用户报文签名、验签时使用，请妥善保管，防止泄露。",
                "CmbOpaMetaDataImpl_30", "ebg-aqap-banks-cmb-opa"));
        rsa.setShowByFieldAndVal(showByFieldAndVal);
        return Lists.newArrayList(signTypeConfig, aes, rsa);
    }


    /**
     * Lists every service implementation the framework may create for this bank, grouped into
     * balance, detail, payment, storage, current and fixed deposit, financing, reconciliation,
     * overseas payment, individual payment and breakpoint detail.
     */
    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Three of the four CurAndFixedImpl entries are written with their full package names
        // because they share a simple name with the imported cur2fixed class. Importing them as
        // well would make that name ambiguous.
        return Lists.newArrayList(TodayBalanceImpl.class
                , HisBalanceImpl.class
                , DetailImpl.class
                , NTMTLTRD.class
                , NTMTLTRS.class
                , PaymentImpl.class
                , PaymentQueryImpl.class
                , CompanyPaymentImpl.class
                , CompanyPaymentQueryImpl.class

                , OtherPaymentImpl.class
                , OtherSinglePaymentImpl.class
                , OtherPaymentQueryImpl.class
                , SalaryPaymentImpl.class
                , SalaryPaymentQueryImpl.class
                , PretreatmentImpl.class

                , CMBStore.class
                , CurAndFixedImpl.class
                , kd.ebg.aqap.banks.cmb.opa.service.curandfixed.fixed2cur.CurAndFixedImpl.class
                , kd.ebg.aqap.banks.cmb.opa.service.curandfixed.fixed2notice.CurAndFixedImpl.class
                , kd.ebg.aqap.banks.cmb.opa.service.curandfixed.notice2cur.CurAndFixedImpl.class
                , WithDrawNotiiImpl.class
                , QueryCurAndFixedBizImpl.class
                , CurAndFixedAdapter.class

                , BuyFinancingImpl.class
                , RedeemFinancingImpl.class
                , QueryFinancingImpl.class
                , QueryFinancingDetailImpl.class

                , BalanceStatementImpl.class
                , BalanceReconciliationImpl.class
                , QueryBalanceReconciliationImpl.class

                , OverseaPayImpl.class
                , QueryOverseaPayImpl.class

                , IndividualPaymentImpl.class
                , QueryIndividualPaymentImpl.class

                , TrsQryByBreakPointDetailImpl.class
        );
    }

    /**
     * Returns an empty list, so this connector adds no batch sequence ID creators of its own.
     */
    @Override
    public List<Class<? extends IBankBatchSeqIDCreator>> getBatchSeqIDClasses() {
        return Lists.newArrayList();
    }

    /**
     * Returns an empty list, so this connector adds no detail sequence ID creators of its own.
     */
    @Override
    public List<Class<? extends IBankDetailSeqIDCreator>> getDetailSeqIDClasses() {
        return Lists.newArrayList();
    }

    /**
     * Returns a new BankBusinessConfig on each call, the same class whose CLOUD_TYPE option keys
     * appear in the front-end and key fields.
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }


    /**
     * Declares two bank function items, keyed by the BizName enum names DETAIL and BALANCE. Each
     * is paired with its interface code in funStr: DETAIL with "DCTRSINF" and BALANCE with
     * "NTQACINF".
     */
    @Override
    public List<BankPropertyFunItem> getBankPropertyFunItems() {
        return Lists.newArrayList(BankPropertyFunItem.builder().key(BizName.DETAIL.name())
                        .name(ResManager.loadKDString("查询交易明细", "CmbOpaMetaDataImpl_25", "ebg-aqap-banks-cmb-opa", new Object[0]))
                        .desc(ResManager.loadKDString("交易明细相关的接口，包括历史明细，当日明细。", "CmbOpaMetaDataImpl_26", "ebg-aqap-banks-cmb-opa", new Object[0]))
                        .funStr("DCTRSINF")
                        .build(),
                BankPropertyFunItem.builder().key(BizName.BALANCE.name())
                        .name(ResManager.loadKDString("查询余额", "CmbOpaMetaDataImpl_27", "ebg-aqap-banks-cmb-opa", new Object[0]))
                        .desc(ResManager.loadKDString("实时余额接口", "CmbOpaMetaDataImpl_28", "ebg-aqap-banks-cmb-opa", new Object[0]))
                        .funStr("NTQACINF")
                        .build()
        );
    }

    /**
     * Returns detail numbering rules under the single key "default". The first five names map to
     * themselves, while serialNo maps to the bank field refnbr, so a record's serial number comes
     * from refnbr.
     */
    @Override
    public Map<String, Map<String, String>> getDetailNoRule() {
        // The HashMaps are sized for 16 entries but hold one and six, and their iteration order is
        // not defined.
        Map<String, Map<String, String>> result = Maps.newHashMapWithExpectedSize(16);
        Map<String, String> ruleMap = Maps.newHashMapWithExpectedSize(16);
        ruleMap.put("accNo", "accNo");
        ruleMap.put("oppAccNo", "oppAccNo");
        ruleMap.put("transDate", "transDate");
        ruleMap.put("Amount", "Amount");
        ruleMap.put("cdFlag", "cdFlag");
        ruleMap.put("serialNo", "refnbr");
        result.put("default", ruleMap);
        return result;
    }

    /**
     * Returns the fields that identify a unique detail record: account number, etydat and refnbr,
     * all compared as strings.
     */
    @Override
    public Map<String, String> getDetailUniqueRule() {
        // LinkedHashMap keeps the insertion order accNo, etydat, refnbr for anything that iterates
        // the result, unlike the HashMaps in getDetailNoRule.
        Map<String, String> result = new LinkedHashMap<>(16);
        result.put("accNo", DetailUniqueTypeEnum.STRING.getType());
        result.put("etydat", DetailUniqueTypeEnum.STRING.getType());
        result.put("refnbr", DetailUniqueTypeEnum.STRING.getType());
        return result;
    }

    /**
     * Returns six optional device fields, all with empty defaults and empty resource keys in their
     * labels. The maximum lengths are 40 for IP, 20 for MAC, 16 for CPU ID, 32 for machine name,
     * 32 for board ID and 24 for board maker. The described MAC format without separators is 12
     * characters, which fits within 20.
     */
    @Override
    public List<BankLoginConfig> getDeviceInfo() {
        return Lists.newArrayList(
                BankLoginConfigUtil.getMlBankLoginConfig("ipVal",
                        new MultiLangEnumBridge("IP地址", "", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("操作用户ip地址，saas模式云直联用户必填、标准模式云直联/有前置机模式云直联非必填。", "", "ebg-aqap-banks-cmb-opa"),
                        "",false,true
                ).set2MaxLength(40),
                BankLoginConfigUtil.getMlBankLoginConfig("macVal",
                        new MultiLangEnumBridge("MAC地址", "", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("操作用户所用电脑的MAC地址；格式如：309C23779B4B，不要带有“：”“-”分隔符；", "", "ebg-aqap-banks-cmb-opa"),
                        "",false,true)
                        .set2MaxLength(20),
                BankLoginConfigUtil.getMlBankLoginConfig("cpuInfo",
                        new MultiLangEnumBridge("CPU ID", "", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("操作用户所用电脑的CPU编号；如无法获取，请向银行特殊说明，并填写CDCK003。", "", "ebg-aqap-banks-cmb-opa"),
                        "",false,true)
                        .set2MaxLength(16),
                BankLoginConfigUtil.getMlBankLoginConfig("cmpName",
                        new MultiLangEnumBridge("机器名", "", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("操作用户所用电脑的机器名；如无法获取，请向银行特殊说明，并填写CDCK003。", "", "ebg-aqap-banks-cmb-opa"),
                        "",false,true)
                        .set2MaxLength(32),
                BankLoginConfigUtil.getMlBankLoginConfig("mbId",
                        new MultiLangEnumBridge("主板ID", "", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("操作用户所用电脑的主板编号；如无法获取，请向银行特殊说明，并填写CDCK003。", "", "ebg-aqap-banks-cmb-opa"),
                        "",false,true)
                        .set2MaxLength(32),
                BankLoginConfigUtil.getMlBankLoginConfig("mbMf",
                        new MultiLangEnumBridge("主板厂商", "", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("操作用户所用电脑的主板厂商信息；如无法获取，请向银行特殊说明，并填写CDCK003。", "", "ebg-aqap-banks-cmb-opa"),
                        "",false,true)
                        .set2MaxLength(24)

        );
    }

}
