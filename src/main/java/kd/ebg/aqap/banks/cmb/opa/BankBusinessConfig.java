/*
 * Declares the settings for the CMB_OPA bank version and gives the rest of the program static read
 * access to their current values. The static initializer first picks a default cloud mode from the
 * ebg.server.type system property. It then builds each PropertyConfigItem with a builder, so the
 * cloudType assignment must stay ahead of the cloud_type item that takes it as its default.
 * getAllPropertyConfigItems joins the inherited additional items with most of the items built
 * here. The static getters read either one global value through getCurrentValue or a per-account
 * value through getCurrentValueWithObjectID, and several turn the stored string into a boolean or
 * a mapped code.
 */
package kd.ebg.aqap.banks.cmb.opa;

import com.google.common.collect.Lists;

import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfigType;
import kd.ebg.aqap.common.framework.properties.LinkPayConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.egf.common.constant.ConfigInputType;
import kd.ebg.egf.common.exception.EBServiceException;
import kd.ebg.egf.common.framework.lang.MultiLangEnumBridge;

/**
 * Holds every setting as a static PropertyConfigItem, so all instances share the same items and
 * the static getters can be called without an instance. The instance methods tell the framework
 * which items belong to this bank version and how to label it.
 */
public class BankBusinessConfig extends BankPropertyConfig {
    /**
     * Set once in the static block and used only as the default of cloud_type. It becomes "NORMAL"
     * when ebg.server.type is exactly "private". In every other case it becomes "SAAS", including
     * when the property is not set at all.
     */
    static String cloudType;

    // The labels of the three cloud modes, shown by both CLOUD_TYPE settings.
    public static final MultiLangEnumBridge CLOUD_TYPE_KEY_S = new MultiLangEnumBridge("SAAS模式云直联", "BankBusinessConfig_1100", "ebg-aqap-banks-cmb-opa");
    /**
     * Its position in the sourceValues list of cloud_type pairs this label with "NORMAL", just as
     * the first label pairs with "SAAS".
     */
    public static final MultiLangEnumBridge CLOUD_TYPE_KEY_N = new MultiLangEnumBridge("标准模式云直联", "BankBusinessConfig_1101", "ebg-aqap-banks-cmb-opa");
    /**
     * Third in the label list, so it pairs with the third source value, "PRE", which isPreCloud
     * tests for.
     */
    public static final MultiLangEnumBridge CLOUD_TYPE_KEY_Y = new MultiLangEnumBridge("有前置机模式云直联", "BankBusinessConfig_1102", "ebg-aqap-banks-cmb-opa");

    /**
     * Items ending in busmod are built with isAccNo(true) and without sourceValues or defaults.
     * Each one holds a business mode number per account, and its getter passes the account number
     * to getCurrentValueWithObjectID.
     */
    private static final PropertyConfigItem cmb_cmp_N02030_busmod;
    private static final PropertyConfigItem cmb_cmp_NTAGCSAL_busmod;
    private static final PropertyConfigItem cmb_cmp_BB6BTHHL_busmod;
    private static final PropertyConfigItem cmb_cmp_NTAGCAPY_busmod;
    private static final PropertyConfigItem cmb_cmp_NTOPRLKP_busmod;
    /**
     * Used for product purchases; read by getNtqdboprBusmod with the account number.
     */
    private static final PropertyConfigItem ntqdbopr_busmod;
    private static final PropertyConfigItem ntqdsopr_busmod;
    private static final PropertyConfigItem cmb_opa_CurAndFixed_busmod;
    private static final PropertyConfigItem cmb_opa_CurAndNotii_busmod;
    /**
     * Read per account by getBalanceReconciliationBusMod.
     */
    private static final PropertyConfigItem balance_reconciliation_busmod;
    /**
     * Public, so other classes can read it directly as well as through getPayType.
     */
    public static final PropertyConfigItem CMB_CMP_PAY_USE;
    private static final PropertyConfigItem cmb_cmp_overseaPay_busmod;
    /**
     * Global switch, not per account, read by isOpenIndividualToCompany.
     */
    private static final PropertyConfigItem individual_to_company;
    private static final PropertyConfigItem cmb_cmp_isChecked;
    /**
     * The field name differs from the stored key "salary_fail_search_msg", so code and saved data
     * must refer to that key string.
     */
    private static final PropertyConfigItem salaryFailSearchMsg;
    /**
     * Holds one of "GQ", "R" or "I". It is read raw by getSingleRouteChoose and translated by
     * getSingleRouteChooseMap.
     */
    private static final PropertyConfigItem single_route_choose;
    /**
     * Stored under the key "CLOUD_TYPE" with the values SAAS, NORMAL or PRE. getCloudType,
     * isSaasCloud and isPreCloud all read it.
     */
    private static final PropertyConfigItem cloud_type;
    /**
     * Per-account flag marking a cash pool parent account. isParent returns its raw string rather
     * than a boolean.
     */
    public static final PropertyConfigItem CMB_CMP_UP_ACCOUNT;
    private static final PropertyConfigItem CMB_CMP_SALARY_SELECT;
    private static final PropertyConfigItem CMB_CMP_SALARY_SAME_BANK;
    private static final PropertyConfigItem CMB_CMP_SALARY_OTHER_BANK;
    /**
     * A read-only item whose only choice is "1000" for the number of entries per batch.
     */
    private static final PropertyConfigItem CMB_CMP_SALARY_BATCH_SIZE;
    private static final PropertyConfigItem CMB_CMP_SALARY_DETAIL;
    private static final PropertyConfigItem CMB_CMP_SALARY_DETAIL_BANK;
    /**
     * Stored under the key "detail_note_select" rather than a name matching the field.
     */
    private static final PropertyConfigItem CMB_OPA_SUMMARY_FORMART;
    private static final PropertyConfigItem cmb_opa_S4001_busmod;
    /**
     * Holds "avlblv" or "accblv". isChooseAccblv exposes it as a boolean.
     */
    public static final PropertyConfigItem cmb_opa_available_choose;
    /**
     * Holds "DCTRSINF" or "trsQryByBreakPoint". Two getters test each value separately.
     */
    public static final PropertyConfigItem cmb_opa_detail_choose;
    /**
     * Holds "abstract" or "empty". getAbstractRule returns the raw string.
     */
    public static final PropertyConfigItem cmb_opa_abstract_rule;

    static {
        // The property is read only once, when the class is loaded. Changing it later does not
        // change the default already given to cloud_type.
        String server_type = System.getProperty("ebg.server.type");
        // Putting the literal first makes a missing property (null) fall to the else branch
        // instead of throwing.
        if ("private".equals(server_type)) {
            cloudType = "NORMAL";
        } else {
            cloudType = "SAAS";
        }

        // Every busmod item follows this shape. It has a key, a multi-language name, and three
        // description lines. The last line is shared by key BankBusinessConfig_201 with the other
        // busmod items, so editing that resource changes the text for all of them. isAccNo(true)
        // makes the value depend on the account.
        cmb_cmp_N02030_busmod = PropertyConfigItem.builder().key("cmb_cmp_N02030_busmod").mlName(new MultiLangEnumBridge("单笔支付业务模式编号", "BankBusinessConfig_0", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("单笔支付业务模式编号，企业单笔支付时使用。", "BankBusinessConfig_1", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：BB1PAYOP单笔支付（busMod业务模式编号）。", "BankBusinessConfig_200", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                        )).isAccNo(true).build();
        // Read by getNTAGCSALBusmod with the account number.
        cmb_cmp_NTAGCSAL_busmod = PropertyConfigItem.builder().key("cmb_cmp_NTAGCSAL_busmod").mlName(new MultiLangEnumBridge("代发工资业务模式编号", "BankBusinessConfig_2", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发工资业务模式编号，代发业务支付时使用。", "BankBusinessConfig_3", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：NTAGCSAL代发工资（busMod业务模式编号）。", "BankBusinessConfig_202", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // Read by getBB6BTHHLBusmod. In getAllPropertyConfigItems it is listed near the end, not
        // next to the other payroll items.
        cmb_cmp_BB6BTHHL_busmod = PropertyConfigItem.builder().key("cmb_cmp_BB6BTHHL_busmod").mlName(new MultiLangEnumBridge("代发经办业务模式编号", "BankBusinessConfig_132", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发经办业务模式编号，代发工资/报销/其他业务支付时使用。", "BankBusinessConfig_131", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：BB6BTHHL 代发经办（busMod）。", "BankBusinessConfig_203", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // Read through getcmb_cmp_NTAGCAPY_busmodBusmod.
        cmb_cmp_NTAGCAPY_busmod = PropertyConfigItem.builder().key("cmb_cmp_NTAGCAPY_busmod").mlName(new MultiLangEnumBridge("代发其他业务模式编号", "BankBusinessConfig_4", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发其他业务模式编号，代发报销/其他业务支付时使用。", "BankBusinessConfig_5", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：NTAGCAPY 代发其他（busMod业务模式编号）。", "BankBusinessConfig_204", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // Read through getcmb_cmp_NTOPRLKP_busmodBusmod.
        cmb_cmp_NTOPRLKP_busmod = PropertyConfigItem.builder().key("cmb_cmp_NTOPRLKP_busmod").mlName(new MultiLangEnumBridge("联动支付业务模式编号", "BankBusinessConfig_6", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("联动支付业务模式编号，联动支付业务支付时使用。", "BankBusinessConfig_205", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：NTOPRLKP联动支付（busMod业务模式编号）。", "BankBusinessConfig_206", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        ntqdbopr_busmod = PropertyConfigItem.builder().key("ntqdbopr_busmod").mlName(new MultiLangEnumBridge("购买理财业务模式编号", "BankBusinessConfig_7", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("购买理财业务模式编号，购买理财业务时使用。", "BankBusinessConfig_207", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：NTQDBOPR理财产品购买（busMod）。", "BankBusinessConfig_208", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // Read by getNtqdsoprBusmod with the account number.
        ntqdsopr_busmod = PropertyConfigItem.builder().key("ntqdsopr_busmod").mlName(new MultiLangEnumBridge("赎回理财业务模式编号", "BankBusinessConfig_8", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("赎回理财业务模式编号，赎回理财业务时使用。", "BankBusinessConfig_209", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：NTQDSOPR理财产品赎回（busMod业务模式编号）。", "BankBusinessConfig_210", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // Read by getCurAndFixedBusMod.
        cmb_opa_CurAndFixed_busmod = PropertyConfigItem.builder().key("cmb_opa_CurAndFixed_busmod").mlName(new MultiLangEnumBridge("定活互转业务模式编号", "BankBusinessConfig_9", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("定活互转业务模式编号，定活互转业务时使用。", "BankBusinessConfig_211", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：SDKNTCTFOPR活期转定期（busMod业务模式编号）。", "BankBusinessConfig_212", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // Read by getCurAndNotiiBusMod.
        cmb_opa_CurAndNotii_busmod = PropertyConfigItem.builder().key("cmb_opa_CurAndNotii_busmod").mlName(new MultiLangEnumBridge("通知存款业务模式编号", "BankBusinessConfig_11", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("通知存款业务模式编号，通知存款业务时使用。", "BankBusinessConfig_213", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：NTSMANTF通知存款（busMod业务模式编号）。", "BankBusinessConfig_214", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // Read by getBalanceReconciliationBusMod.
        balance_reconciliation_busmod = PropertyConfigItem.builder().key("balance_reconciliation_busmod").mlName(new MultiLangEnumBridge("余额对账业务模式编号", "BankBusinessConfig_225", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("余额对账业务模式编号，余额对账业务时使用。", "BankBusinessConfig_215", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：NTNSTOPR反馈余额对账（busMod业务模式编号）。", "BankBusinessConfig_216", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // A per-account choice among six trade type codes. The label list and the sourceValues
        // list are paired by position, so the two must be reordered together. The default is
        // "BYBK", and mustInput(true) marks the item as required.
        CMB_CMP_PAY_USE = PropertyConfigItem.builder().key("CMB_CMP_PAY_USE").mlName(new MultiLangEnumBridge("代发其他交易代码编号", "BankBusinessConfig_13", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发其他交易代码编号代发报销/其他业务支付时使用。", "BankBusinessConfig_217", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：NTAGCAPY 代发其他（trstyp交易类型）。", "BankBusinessConfig_218", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：根据代发报销/其他时期望在网银展示的用途进行选择。", "BankBusinessConfig_219", "ebg-aqap-banks-cmb-opa")
                )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("BYSA代发工资", "BankBusinessConfig_15", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("BYBK代发其他", "BankBusinessConfig_16", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("BYFN代发奖金", "BankBusinessConfig_17", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("BYTF代发报销款", "BankBusinessConfig_18", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("BYWF代发福利费", "BankBusinessConfig_19", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("BYXF代发差旅费", "BankBusinessConfig_20", "ebg-aqap-banks-cmb-opa")))
                .sourceValues(Lists.newArrayList("BYSA", "BYBK", "BYFN", "BYTF", "BYWF", "BYXF"))
                .defaultValues(Lists.newArrayList("BYBK"))
                .isAccNo(true)
                .mustInput(true).
                        build();
        // Read per account by getOverseaPayBusmod.
        cmb_cmp_overseaPay_busmod = PropertyConfigItem.builder().key("cmb_cmp_overseaPay_busmod").mlName(new MultiLangEnumBridge("跨境汇出汇款业务模式编号", "BankBusinessConfig_108", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("跨境汇出汇款业务模式编号，用于境内外币/跨境人民币/跨境外币业务。", "BankBusinessConfig_220", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置使用接口及字段有：ortOperation跨境汇出汇款（busMod业务模式编号）", "BankBusinessConfig_221", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("备注：此信息会自动调用可经办业务模式查询(DCLISMOD)”接口进行查询获取，如果有签约多个业务模式，请手动配置此信息。", "BankBusinessConfig_201", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();

        // A global on/off switch. Its labels, values and default come from the inherited
        // mlOffOnCN, offOnEN and defaultOff lists. The PAY_BIZ_PARAM type places it among the
        // payment business parameters.
        individual_to_company = PropertyConfigItem.builder().key("individual_to_company").mlName(new MultiLangEnumBridge("对私付款转对公", "BankBusinessConfig_21", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("对私付款转对公:", "BankBusinessConfig_56", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("1)开启 ：对私付款，使用接口BB1PAYOP", "BankBusinessConfig_57", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("2)关闭 ：对私付款，使用代发其他接口NTAGCAPY，默认方式", "BankBusinessConfig_58", "ebg-aqap-banks-cmb-opa"))).
                mlSourceNames(mlOffOnCN).
                sourceValues(offOnEN).
                defaultValues(defaultOff).
                mustInput(true).
                type(BankPropertyConfigType.PAY_BIZ_PARAM.getName()).
                build();

        // The stored values are the strings "true" and "false", with "false" as the default.
        // isNeedChecked compares against "true" ignoring case.
        cmb_cmp_isChecked = PropertyConfigItem.builder().key("cmb_cmp_isChecked").mlName(new MultiLangEnumBridge("代发是否需要网银授权", "BankBusinessConfig_25", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发是否需要网银授权:", "BankBusinessConfig_59", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("1)是 ：代发其他NTAGCAPY(对私付款)和代发工资(NTAGCSAL)需要在网银端进行授权支付", "BankBusinessConfig_60", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("2)否 ：代发不需要网银授权，默认方式", "BankBusinessConfig_61", "ebg-aqap-banks-cmb-opa")
                )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_29", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("否", "BankBusinessConfig_30", "ebg-aqap-banks-cmb-opa"))).sourceValues(Lists.newArrayList("true", "false")).defaultValues(Lists.newArrayList(
                "false")).mustInput(true).type(BankPropertyConfigType.PAY_BIZ_PARAM.getName()).build();

        // Same true/false shape as cmb_cmp_isChecked. It is read by isSalaryFailSearchMsg under
        // the key "salary_fail_search_msg".
        salaryFailSearchMsg = PropertyConfigItem.builder().key("salary_fail_search_msg").mlName(new MultiLangEnumBridge("代发整批失败是否获取失败信息。", "BankBusinessConfig_31", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发整批失败是否获取失败信息:", "BankBusinessConfig_62", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("1)是 ：代发整批失败，需要通过交易明细信息NTAGDINF查询失败信息", "BankBusinessConfig_63", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("2)否 ：代发整批失败，不返回失败信息，默认方式", "BankBusinessConfig_64", "ebg-aqap-banks-cmb-opa")
                )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("是", "BankBusinessConfig_29", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("否", "BankBusinessConfig_30", "ebg-aqap-banks-cmb-opa"))).sourceValues(Lists.newArrayList("true", "false")).defaultValues(Lists.newArrayList(
                "false")).type(BankPropertyConfigType.PAY_BIZ_PARAM.getName()).mustInput(true).build();

        // The three labels pair by position with "GQ", "R" and "I", and "GQ" is the default.
        // getSingleRouteChooseMap converts the stored code into the code sent onward.
        single_route_choose = PropertyConfigItem.builder().key("single_route_choose").mlName(new MultiLangEnumBridge("转账结算通道选择", "BankBusinessConfig_91", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists
                        .newArrayList(new MultiLangEnumBridge("转账结算通道选择:", "BankBusinessConfig_92", "ebg-aqap-banks-cmb-opa")
                                , new MultiLangEnumBridge("1）普通/快速；默认选项", "BankBusinessConfig_93", "ebg-aqap-banks-cmb-opa")
                                , new MultiLangEnumBridge("2）实时-超网；", "BankBusinessConfig_94", "ebg-aqap-banks-cmb-opa")
                                , new MultiLangEnumBridge("3）智能路由；", "BankBusinessConfig_95", "ebg-aqap-banks-cmb-opa")
                                , new MultiLangEnumBridge("默认根据付款单的加急支付标识判断是普通还是快速（代发接口不区分普通/快速）；实时-超网/智能路由，根据参数选择进行判断，该参数适用业务接口为企银支付单笔经办（BB1PAYOP）、代发经办（BB6BTHHL）", "BankBusinessConfig_96", "ebg-aqap-banks-cmb-opa")
                        )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("普通/快速", "BankBusinessConfig_97", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("实时-超网", "BankBusinessConfig_98", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("智能路由", "BankBusinessConfig_99", "ebg-aqap-banks-cmb-opa"))).sourceValues(Lists.newArrayList("GQ", "R", "I")).defaultValues(Lists.newArrayList(
                "GQ")).type(BankPropertyConfigType.PAY_BIZ_PARAM.getName()).mustInput(true).build();

        // The default comes from cloudType, so on a server started with ebg.server.type=private
        // the default is "NORMAL", and otherwise it is "SAAS". The three source values must keep
        // the order of the three CLOUD_TYPE_KEY labels.
        cloud_type = PropertyConfigItem.builder().key("CLOUD_TYPE").mlName(new MultiLangEnumBridge("招商云直联模式", "BankBusinessConfig_35", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("以客户在银行开通的模式为准，标准模式云直联仅支持无前置机版本。", "BankBusinessConfig_36", "ebg-aqap-banks-cmb-opa"))).mlSourceNames(Lists.newArrayList(CLOUD_TYPE_KEY_S
                , CLOUD_TYPE_KEY_N, CLOUD_TYPE_KEY_Y)).sourceValues(Lists.newArrayList("SAAS", "NORMAL", "PRE")).defaultValues(Lists.newArrayList(
                cloudType)).mustInput(true).build();

        // Uses the inherited false/true lists with defaultFalse, and is kept per account through
        // isAccNo(true).
        CMB_CMP_UP_ACCOUNT = PropertyConfigItem.builder().key("CMB_CMP_UP_ACCOUNT").mlName(new MultiLangEnumBridge("是否为现金池母账户", "BankBusinessConfig_39", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否为现金池母账户，用于交易明细查询时识别母账户交易明细的上划/下拨类型。", "BankBusinessConfig_222", "ebg-aqap-banks-cmb-opa")
                        , new MultiLangEnumBridge("此配置使用接口：DCTRSINF明细查询。", "BankBusinessConfig_223", "ebg-aqap-banks-cmb-opa")
                )).mlSourceNames(mlFalseTrueCN).sourceValues(falseTrueEN).defaultValues(defaultFalse).isAccNo(true).mustInput(true).build();

        // Offers a single choice, "NTAGCSAL", which is also the default. It is typed as a payroll
        // parameter.
        CMB_CMP_SALARY_SELECT = PropertyConfigItem.builder().key("SALARY_SELECT").mlName(new MultiLangEnumBridge("关联接口", "BankBusinessConfig_37", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("已对接的代发业务接口:", "BankBusinessConfig_38", "ebg-aqap-banks-cmb-opa"), new MultiLangEnumBridge("1)代发工资经办(NTAGCSAL);", "BankBusinessConfig_65", "ebg-aqap-banks-cmb-opa"))).
                mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("代发工资经办(NTAGCSAL)", "BankBusinessConfig_40", "ebg-aqap-banks-cmb-opa"))).
                sourceValues(Lists.newArrayList("NTAGCSAL")).
                defaultValues(Lists.newArrayList("NTAGCSAL")).
                mustInput(true).
                type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName()).
                build();
        // Read-only with the inherited true default, so users see the value but cannot change it.
        CMB_CMP_SALARY_SAME_BANK = PropertyConfigItem.builder().key("SALARY_SAME_BANK").mlName(new MultiLangEnumBridge("是否支持同行代发工资", "BankBusinessConfig_41", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否支持同行代发工资:", "BankBusinessConfig_42", "ebg-aqap-banks-cmb-opa"), new MultiLangEnumBridge("1)是;", "BankBusinessConfig_66", "ebg-aqap-banks-cmb-opa"), new MultiLangEnumBridge("2)否;", "BankBusinessConfig_67", "ebg-aqap-banks-cmb-opa"))).
                mlSourceNames(mlTrueFalseCN).sourceValues(trueFalseEN).
                defaultValues(defaultTrue).
                readonly(true).//固定为同行
                        type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName()).build();
        // Same shape as SALARY_SAME_BANK, read-only with the default true.
        CMB_CMP_SALARY_OTHER_BANK = PropertyConfigItem.builder().key("SALARY_OTHER_BANK").mlName(new MultiLangEnumBridge("是否支持跨行代发工资", "BankBusinessConfig_45", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("是否支持跨行代发工资:", "BankBusinessConfig_46", "ebg-aqap-banks-cmb-opa"), new MultiLangEnumBridge("1)是;", "BankBusinessConfig_66", "ebg-aqap-banks-cmb-opa"), new MultiLangEnumBridge("2)否;", "BankBusinessConfig_67", "ebg-aqap-banks-cmb-opa"))).mlSourceNames(mlTrueFalseCN).sourceValues(trueFalseEN).
                defaultValues(defaultTrue).
                readonly(true).//固定为跨行
                        type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName()).build();
        // Uses plain sourceNames instead of multi-language names, because the label is the number
        // "1000" itself.
        CMB_CMP_SALARY_BATCH_SIZE = PropertyConfigItem.builder().key("SALARY_BATCH_SIZE").mlName(new MultiLangEnumBridge("每批笔数", "BankBusinessConfig_47", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("代发接口每个批次支持的笔数。", "BankBusinessConfig_48", "ebg-aqap-banks-cmb-opa"))).
                sourceNames(Lists.newArrayList("1000")).
                sourceValues(Lists.newArrayList("1000")).
                defaultValues(Lists.newArrayList("1000")).
                readonly(true).
                        type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName()).build();
        // A read-only item with the single value "tobeAdd".
        CMB_CMP_SALARY_DETAIL = PropertyConfigItem.builder().key("SALARY_DETAIL").mlName(new MultiLangEnumBridge("银企交易明细是否汇总一条明细", "BankBusinessConfig_49", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("银企交易明细是否汇总一条明细:", "BankBusinessConfig_50", "ebg-aqap-banks-cmb-opa"))).
                mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充", "BankBusinessConfig_51", "ebg-aqap-banks-cmb-opa"))).
                sourceValues(Lists.newArrayList("tobeAdd")).
                defaultValues(Lists.newArrayList("tobeAdd")).
                readonly(true).
                        type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName()).build();
        // Same shape as SALARY_DETAIL, under the key "SALARY_DETAIL_BANK".
        CMB_CMP_SALARY_DETAIL_BANK = PropertyConfigItem.builder().key("SALARY_DETAIL_BANK").mlName(new MultiLangEnumBridge("网银交易明细是否汇总一条明细", "BankBusinessConfig_52", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("网银交易明细是否汇总一条明细:", "BankBusinessConfig_53", "ebg-aqap-banks-cmb-opa"))).
                mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("待补充", "BankBusinessConfig_51", "ebg-aqap-banks-cmb-opa"))).
                sourceValues(Lists.newArrayList("tobeAdd")).
                defaultValues(Lists.newArrayList("tobeAdd")).
                readonly(true).
                        type(BankPropertyConfigType.PAY_FOR_SALARY_PARAM.getName()).build();

        // Entered through a CLICK_TEXT input and marked hidden. It has no source values or
        // defaults.
        CMB_OPA_SUMMARY_FORMART = PropertyConfigItem.builder().key("detail_note_select").mlName(new MultiLangEnumBridge("交易明细摘要取值", "BankBusinessConfig_54", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("交易明细摘要取值", "BankBusinessConfig_54", "ebg-aqap-banks-cmb-opa"))).
                inputType(ConfigInputType.CLICK_TEXT.getInputType()).isHide(true).build();

        // Per-account business mode number for electronic bill operations. Unlike the other busmod
        // items, it has only one description line.
        cmb_opa_S4001_busmod = PropertyConfigItem.builder().key("cmb_opa_S4001_busmod").mlName(new MultiLangEnumBridge("电票业务模式编号", "BankBusinessConfig_75", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("电票业务模式编号，用于电票出票，贴现，背书，票面信息查询，提示付款业务。", "BankBusinessConfig_224", "ebg-aqap-banks-cmb-opa")
                )).isAccNo(true).build();
        // Offers "avlblv", the default, or "accblv". It is a global value, not a per-account one.
        cmb_opa_available_choose = PropertyConfigItem.builder().key("cmb_opa_available_choose").mlName(new MultiLangEnumBridge("归集户余额取值字段选择", "BankBusinessConfig_77", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("1)可用余额avlblv：当前余额字段使用avlblv（可用余额），默认方式", "BankBusinessConfig_78", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("2)头寸余额accblv：当前余额字段使用accblv（头寸额度，子公司的虚拟余额）", "BankBusinessConfig_79", "ebg-aqap-banks-cmb-opa")
                )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("1)可用余额avlblv ", "BankBusinessConfig_80", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("2)头寸余额accblv", "BankBusinessConfig_81", "ebg-aqap-banks-cmb-opa"))).sourceValues(Lists.newArrayList("avlblv", "accblv")).defaultValues(Lists.newArrayList("avlblv")).mustInput(true).build();
        // mlDesc receives a single bridge here rather than a list. The sourceValues "DCTRSINF" and
        // "trsQryByBreakPoint" are what the two isChoose getters test for.
        cmb_opa_detail_choose = PropertyConfigItem.builder().key("cmb_opa_detail_choose").mlName(new MultiLangEnumBridge("交易明细接口选择", "BankBusinessConfig_82", "ebg-aqap-banks-cmb-opa")).
                mlDesc(new MultiLangEnumBridge("交易明细查询接口选择：注意：切换交易明细接口后，明细主键更新，已经使用旧接口查询过的历史明细，不会再重复查询更新","BankBusinessConfig_83","ebg-aqap-banks-cmb-opa")).
                mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("1）DCTRSINF，默认选项；", "BankBusinessConfig_84", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("2）trsQryByBreakPoint", "BankBusinessConfig_85", "ebg-aqap-banks-cmb-opa"))).sourceValues(Lists.newArrayList("DCTRSINF", "trsQryByBreakPoint")).defaultValues(Lists.newArrayList("DCTRSINF")).mustInput(true).build();
        // Offers "abstract", the default, or "empty". The description says it affects the busNar
        // field of BB1PAYOP.
        cmb_opa_abstract_rule = PropertyConfigItem.builder().key("cmb_opa_abstract_rule").mlName(new MultiLangEnumBridge("付款时摘要上送规则选择", "BankBusinessConfig_120", "ebg-aqap-banks-cmb-opa")).
                mlDesc(Lists.newArrayList(new MultiLangEnumBridge("付款时摘要上送规则选择：", "BankBusinessConfig_121", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("1.上送摘要，默认选项；", "BankBusinessConfig_122", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("2.空值；", "BankBusinessConfig_123", "ebg-aqap-banks-cmb-opa"),
                        new MultiLangEnumBridge("此配置影响付款接口及字段有：企银支付单笔经办 BB1PAYOP 内的业务摘要(busNar)。", "BankBusinessConfig_124", "ebg-aqap-banks-cmb-opa")
                )).mlSourceNames(Lists.newArrayList(new MultiLangEnumBridge("上送摘要", "BankBusinessConfig_125", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("空值", "BankBusinessConfig_126", "ebg-aqap-banks-cmb-opa"))).sourceValues(Lists.newArrayList("abstract", "empty")).defaultValues(Lists.newArrayList("abstract")).mustInput(true).build();
    }

    /**
     * Returns the raw stored string, so callers compare it with "abstract" or "empty" themselves.
     */
    public static String getAbstractRule() {
        return cmb_opa_abstract_rule.getCurrentValue();
    }


    @Override
    public String getConfigDesc() {
        // Loads the localized label by resource key BankBusinessConfig_55. getConfigName uses the
        // same key, so both return the same text.
        return ResManager.loadKDString("招行直联版配置类", "BankBusinessConfig_55", "ebg-aqap-banks-cmb-opa");
    }

    @Override
    public String getBankVersionID() {
        // Identifies this bank version with the same "CMB_OPA" string that the item descriptions
        // and package name use.
        return "CMB_OPA";
    }


    @Override
    public List<LinkPayConfig> getLinkPayConfigs() {
        // Returns a new list holding only NATIVE_LINK_PAY on each call.
        return Lists.newArrayList(LinkPayConfig.NATIVE_LINK_PAY);
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        // Passes true for all five flags of the inherited builder and then appends to the list it
        // returns. The items added below extend that list rather than replace it.
        List<PropertyConfigItem> list = getBankAddtionalPropertyConfigItems(true, true, true, true, true);
        // Five items built in the static block are not in this list: SALARY_SAME_BANK,
        // SALARY_OTHER_BANK, SALARY_BATCH_SIZE, SALARY_DETAIL and SALARY_DETAIL_BANK. An item
        // built above shows up in the framework only if it is added here.
        list.addAll(Lists.newArrayList(cmb_cmp_N02030_busmod,
                cmb_cmp_NTAGCSAL_busmod, cmb_cmp_NTAGCAPY_busmod,
                cmb_cmp_NTOPRLKP_busmod, ntqdbopr_busmod, ntqdsopr_busmod,
                individual_to_company, cmb_cmp_isChecked,
                salaryFailSearchMsg, CMB_CMP_PAY_USE, cloud_type, CMB_CMP_SALARY_SELECT, cmb_opa_CurAndFixed_busmod, cmb_opa_CurAndNotii_busmod, balance_reconciliation_busmod, CMB_OPA_SUMMARY_FORMART,
                CMB_CMP_UP_ACCOUNT, single_route_choose, cmb_opa_S4001_busmod, cmb_cmp_overseaPay_busmod, cmb_opa_available_choose, cmb_opa_detail_choose, cmb_cmp_BB6BTHHL_busmod, cmb_opa_abstract_rule));
        // Called after every item has been added, so it receives the full list. The two labels
        // pair by position with the codes "normal" and "aggregators".
        specialAccNoTypeMl(list, Lists.newArrayList(new MultiLangEnumBridge("普通类", "BankBusinessConfig_1080", "ebg-aqap-banks-cmb-opa"),
                new MultiLangEnumBridge("归集户", "BankBusinessConfig_1090", "ebg-aqap-banks-cmb-opa")), Lists.newArrayList("normal", "aggregators"));

        // The returned list holds the inherited items first, then the 24 items added above.
        return list;
    }

    @Override
    public String getConfigName() {
        // Same resource key as getConfigDesc, so the name and the description are the same text.
        return ResManager.loadKDString("招行直联版配置类", "BankBusinessConfig_55", "ebg-aqap-banks-cmb-opa");
    }

    /**
     * Per-account lookup: passing the account number as the object ID gives that account's own
     * value for the BB1PAYOP business mode.
     */
    public static String getN02030Busmod(String accNo) {
        return cmb_cmp_N02030_busmod.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Returns the raw code "GQ", "R" or "I" without the mapping that getSingleRouteChooseMap
     * applies.
     */
    public static String getSingleRouteChoose() {
        return single_route_choose.getCurrentValue();
    }

    /**
     * Maps the stored route code to a one-letter code. For example, "R" becomes "Y", "I" becomes
     * "M", and "GQ" or any other value becomes "N".
     */
    public static String getSingleRouteChooseMap() {
        String result = single_route_choose.getCurrentValue();
        // A switch on a String needs a non-null value, so this line depends on the item having a
        // current value, such as its "GQ" default.
        switch (result) {
            case "R":
                return "Y";
            case "I":
                return "M";
            default:
                return "N";
        }
    }

    /**
     * Returns the raw mode string, such as "SAAS", "NORMAL" or "PRE".
     */
    public static String getCloudType() {
        return cloud_type.getCurrentValue();
    }

    /**
     * Compares ignoring case, so "saas" also counts. When the mode is "NORMAL", both this and
     * isPreCloud return false.
     */
    public static boolean isSaasCloud() {
        return "SAAS".equalsIgnoreCase(cloud_type.getCurrentValue());
    }

    /**
     * True only for "PRE", ignoring case. A null value gives false because the literal is the
     * receiver.
     */
    public static boolean isPreCloud() {
        return  "PRE".equalsIgnoreCase(cloud_type.getCurrentValue());
    }

    /**
     * Reads the per-account NTAGCAPY business mode. The method name is kept as it is because
     * callers refer to it.
     */
    public static String getcmb_cmp_NTAGCAPY_busmodBusmod(String accNo) {
        return cmb_cmp_NTAGCAPY_busmod.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Returns the NTAGCSAL business mode configured for the given account.
     */
    public static String getNTAGCSALBusmod(String accNo) {
        return cmb_cmp_NTAGCSAL_busmod.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Reads the per-account NTOPRLKP business mode.
     */
    public static String getcmb_cmp_NTOPRLKP_busmodBusmod(String accNo) {
        return cmb_cmp_NTOPRLKP_busmod.getCurrentValueWithObjectID(accNo);
    }

    public static String getNtqdboprBusmod(String accNo) {
        return ntqdbopr_busmod.getCurrentValueWithObjectID(accNo);
    }

    public static String getNtqdsoprBusmod(String accNo) {
        return ntqdsopr_busmod.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Per-account lookup for the CurAndFixed business mode.
     */
    public static String getCurAndFixedBusMod(String accNo) {
        return cmb_opa_CurAndFixed_busmod.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Per-account lookup for the CurAndNotii business mode.
     */
    public static String getCurAndNotiiBusMod(String accNo) {
        return cmb_opa_CurAndNotii_busmod.getCurrentValueWithObjectID(accNo);
    }

    public static String getBalanceReconciliationBusMod(String accNo) {
        return balance_reconciliation_busmod.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Returns the trade type code chosen for the account. It is one of the six codes of
     * CMB_CMP_PAY_USE, with "BYBK" as the default.
     */
    public static String getPayType(String accNo) {
        return CMB_CMP_PAY_USE.getCurrentValueWithObjectID(accNo);
    }

    /**
     * True only when the stored value equals "on" ignoring case. "off", null or any other string
     * gives false.
     */
    public static boolean isOpenIndividualToCompany() throws EBServiceException {
        return "on".equalsIgnoreCase(individual_to_company.getCurrentValue());
    }

    /**
     * Returns true for "true" in any letter case. The default "false" gives false.
     */
    public static boolean isNeedChecked() throws EBServiceException {
        return "true".equalsIgnoreCase(cmb_cmp_isChecked.getCurrentValue());
    }

    /**
     * Returns true only when the stored value is "true", ignoring case.
     */
    public static boolean isSalaryFailSearchMsg() throws EBServiceException {
        return "true".equalsIgnoreCase(salaryFailSearchMsg.getCurrentValue());
    }

    /**
     * Per-account lookup for the cross-border remittance business mode.
     */
    public static String getOverseaPayBusmod(String accNo) {
        return cmb_cmp_overseaPay_busmod.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Despite the "is" prefix, this returns the stored string for the account rather than a
     * boolean, so callers must compare the text themselves.
     */
    public static String isParent(String accNo) {
        return CMB_CMP_UP_ACCOUNT.getCurrentValueWithObjectID(accNo);
    }

    /**
     * Uses a case-sensitive equals, unlike the other checks here, so only the exact string
     * "accblv" returns true.
     */
    public static boolean isChooseAccblv() {
        return "accblv".equals(cmb_opa_available_choose.getCurrentValue());
    }

    /**
     * Returns true for "DCTRSINF" ignoring case. If the value is neither option, both this method
     * and isChooseTrsQryByBreakPoint return false.
     */
    public static boolean isChooseDcTrsInf() {
        return "DCTRSINF".equalsIgnoreCase(cmb_opa_detail_choose.getCurrentValue());
    }

    /**
     * Checked separately from isChooseDcTrsInf, so callers that test only one of the two methods
     * need a fallback for the case where both are false.
     */
    public static boolean isChooseTrsQryByBreakPoint() {
        return "trsQryByBreakPoint".equalsIgnoreCase(cmb_opa_detail_choose.getCurrentValue());
    }

    /**
     * Returns the BB6BTHHL business mode for the given account.
     */
    public static String getBB6BTHHLBusmod(String accNo) {
        return cmb_cmp_BB6BTHHL_busmod.getCurrentValueWithObjectID(accNo);
    }

}
