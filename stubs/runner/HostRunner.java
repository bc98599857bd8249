// Host runner: a stand-in for the host platform's part. It loads a config file, calls
// metaDataInit(), picks the service for a business from getBizImplClasses() by match() (or by the
// class named), configures its connection, calls it and prints the response as JSON.
package runner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.ebg.aqap.banks.cmb.opa.CmbOpaMetaDataImpl;
import kd.ebg.aqap.business.balance.atomic.IBalance;
import kd.ebg.aqap.business.balance.atomic.IHisBalance;
import kd.ebg.aqap.business.balance.bank.BankBalanceRequest;
import kd.ebg.aqap.business.curandfixed.CurAndFixedRequest;
import kd.ebg.aqap.business.curandfixed.ICurAndFixed;
import kd.ebg.aqap.business.detail.atomic.IDetail;
import kd.ebg.aqap.business.detail.atomic.IHisDetail;
import kd.ebg.aqap.business.detail.bank.BankDetailRequest;
import kd.ebg.aqap.business.payment.atomic.IPay;
import kd.ebg.aqap.business.payment.atomic.IPretreatment;
import kd.ebg.aqap.business.payment.bank.BankPayRequest;
import kd.ebg.aqap.business.payment.bank.EBBankPayResponse;
import kd.ebg.aqap.common.core.utils.Sequence;
import kd.ebg.aqap.common.framework.properties.BankPropertyConfig;
import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;
import kd.ebg.aqap.common.framework.services.usekeyword.UseKeyWordService;
import kd.ebg.aqap.common.model.PaymentInfo;
import kd.ebg.aqap.common.model.entity.settleBankAccNo.SettleBankAccNoEntity;
import kd.ebg.aqap.common.model.repository.SettBankKeyWordsRepository;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;

public class HostRunner {
    /** business -> the host interface, its method and its request type. */
    static final Map<String, Object[]> BUSINESSES = new LinkedHashMap<>();

    static {
        BUSINESSES.put("balance", new Object[]{IBalance.class, "balance", BankBalanceRequest.class});
        BUSINESSES.put("hisBalance", new Object[]{IHisBalance.class, "hisBalance", BankBalanceRequest.class});
        BUSINESSES.put("detail", new Object[]{IDetail.class, "detail", BankDetailRequest.class});
        BUSINESSES.put("hisDetail", new Object[]{IHisDetail.class, "hisDetail", BankDetailRequest.class});
        BUSINESSES.put("pay", new Object[]{IPay.class, "doBiz", BankPayRequest.class});
        BUSINESSES.put("curAndFixed", new Object[]{ICurAndFixed.class, "curAndFixed", CurAndFixedRequest.class});
        BUSINESSES.put("queryCurAndFixed", new Object[]{ICurAndFixed.class, "queryCurAndFixed", CurAndFixedRequest.class});
        BUSINESSES.put("financing", new Object[]{kd.ebg.aqap.business.financing.IFinancing.class, "doBiz", kd.ebg.aqap.business.financing.BankFinancingRequest.class});
        BUSINESSES.put("reconciliation", new Object[]{kd.ebg.aqap.business.reconciliation.IBalanceReconciliation.class, "doBiz", kd.ebg.aqap.business.reconciliation.BankReconciliationRequest.class});
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: HostRunner <config.json> <business> [request.json] [service class]; businesses: meta, queryPay, "
                    + String.join(", ", BUSINESSES.keySet()));
            System.exit(2);
        }
        JSONObject config = JSON.parseObject(read(args[0]));
        JSONObject request = args.length > 2 ? JSON.parseObject(read(args[2])) : null;
        JSONObject out = run(config, args[1], request, args.length > 3 ? args[3] : null);
        System.out.println(JSON.toJSONString(out, SerializerFeature.PrettyFormat, SerializerFeature.DisableCircularReferenceDetect));
        System.exit(out.containsKey("error") ? 1 : 0);
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    /** Runs one business; the result holds "service" and "response", or "error". */
    public static JSONObject run(JSONObject config, String business, JSONObject request, String className) {
        load(config);
        CmbOpaMetaDataImpl meta = new CmbOpaMetaDataImpl();
        meta.metaDataInit();
        JSONObject out = new JSONObject(true);
        try {
            if ("meta".equals(business)) {
                out.put("response", meta(meta));
            } else if ("queryPay".equals(business)) {
                // The status query of a payment runs through its pay class's defaultQueryClass().
                IPay pay = (IPay) Class.forName(request.getString("service")).getDeclaredConstructor().newInstance();
                BankPayRequest payRequest = new BankPayRequest();
                payRequest.setPaymentInfos(request.getJSONObject("response").getJSONArray("paymentInfos").toJavaList(PaymentInfo.class));
                IBankService query = (IBankService) pay.defaultQueryClass().getDeclaredConstructor().newInstance();
                out.put("service", query.getClass().getName());
                out.put("response", call(query, "doBiz", payRequest));
            } else if ("pay".equals(business)) {
                pay(meta, request.toJavaObject(BankPayRequest.class), className, out);
            } else {
                Object[] spec = BUSINESSES.get(business);
                if (spec == null) {
                    throw new IllegalArgumentException("unknown business " + business);
                }
                Object rqst = request.toJavaObject((Class<?>) spec[2]);
                IBankService service = pick(meta, (Class<?>) spec[0], rqst, className);
                out.put("service", service.getClass().getName());
                out.put("response", call(service, (String) spec[1], rqst));
            }
        } catch (Throwable t) {
            Throwable e = t instanceof InvocationTargetException ? t.getCause() : t;
            out.put("error", e.getMessage());
        }
        return out;
    }

    private static void load(JSONObject config) {
        for (String part : new String[]{"front", "login", "device"}) {
            JSONObject values = config.getJSONObject(part);
            if (values != null) {
                values.forEach((k, v) -> RequestContextUtils.setBankParameterValue(k, String.valueOf(v)));
            }
        }
        PropertyConfigItem.clearValues();
        JSONObject properties = config.getJSONObject("properties");
        if (properties != null) {
            properties.forEach((k, v) -> PropertyConfigItem.putValue(k, null, String.valueOf(v)));
        }
        JSONArray accounts = config.getJSONArray("accounts");
        for (int i = 0; accounts != null && i < accounts.size(); i++) {
            JSONObject acnt = accounts.getJSONObject(i);
            String accNo = acnt.getString("accNo");
            PropertyConfigItem.putValue(BankPropertyConfig.ACC_NO_TYPE, accNo, acnt.getString("type"));
            JSONObject acntProperties = acnt.getJSONObject("properties");
            if (acntProperties != null) {
                acntProperties.forEach((k, v) -> PropertyConfigItem.putValue(k, accNo, String.valueOf(v)));
            }
        }
        SettBankKeyWordsRepository.ENTRIES.clear();
        JSONArray settleBanks = config.getJSONArray("settleBanks");
        if (settleBanks != null) {
            SettBankKeyWordsRepository.ENTRIES.addAll(settleBanks.toJavaList(SettleBankAccNoEntity.class));
        }
        UseKeyWordService.KEYWORDS.clear();
        JSONObject useKeyWords = config.getJSONObject("useKeyWords");
        if (useKeyWords != null) {
            useKeyWords.forEach((k, v) -> UseKeyWordService.KEYWORDS.put(k, String.valueOf(v)));
        }
    }

    private static JSONObject meta(CmbOpaMetaDataImpl meta) {
        JSONObject m = new JSONObject(true);
        m.put("bankName", meta.getBankName());
        m.put("bankVersionID", meta.getBankVersionID());
        m.put("bankShortName", meta.getBankShortName());
        m.put("bankVersionName", meta.getBankVersionName());
        m.put("description", meta.getDescription());
        m.put("keyNames", meta.getKeyNames());
        m.put("concurrentCount", meta.getConcurrentCount());
        m.put("frontConfig", meta.getBankFrontConfig());
        m.put("loginConfig", meta.getBankLoginConfig());
        m.put("deviceInfo", meta.getDeviceInfo());
        m.put("funItems", meta.getBankPropertyFunItems());
        m.put("detailNoRule", meta.getDetailNoRule());
        m.put("detailUniqueRule", meta.getDetailUniqueRule());
        m.put("bizImplClasses", meta.getBizImplClasses().stream().map(Class::getName).collect(Collectors.toList()));
        m.put("batchSeqIDClasses", meta.getBatchSeqIDClasses());
        m.put("detailSeqIDClasses", meta.getDetailSeqIDClasses());
        BankPropertyConfig pc = meta.getPropertyConfig();
        JSONObject p = new JSONObject(true);
        p.put("configName", pc.getConfigName());
        p.put("configDesc", pc.getConfigDesc());
        p.put("bankVersionID", pc.getBankVersionID());
        p.put("linkPayConfigs", pc.getLinkPayConfigs());
        p.put("items", pc.getAllPropertyConfigItems());
        m.put("propertyConfig", p);
        return m;
    }

    /** Pretreatment, then each payment to its class, in batches of the class's size. */
    private static void pay(CmbOpaMetaDataImpl meta, BankPayRequest request, String className, JSONObject out) throws Exception {
        for (Class<? extends IBankService> c : meta.getBizImplClasses()) {
            if (IPretreatment.class.isAssignableFrom(c)) {
                ((IPretreatment) c.getDeclaredConstructor().newInstance()).pretreatment(request);
            }
        }
        IPay pay = null;
        for (PaymentInfo info : request.getPaymentInfos()) {
            IPay p = (IPay) pick(meta, IPay.class, info, className);
            if (pay != null && pay.getClass() != p.getClass()) {
                throw new IllegalArgumentException("the payments match different classes: " + pay.getClass().getName() + ", " + p.getClass().getName());
            }
            pay = p;
            if (info.getBankDetailSeqID() == null) {
                info.setBankDetailSeqID(Sequence.genSequence());
            }
        }
        out.put("service", pay.getClass().getName());
        List<PaymentInfo> all = request.getPaymentInfos();
        List<PaymentInfo> result = new ArrayList<>();
        for (int i = 0; i < all.size(); i += pay.getBatchSize()) {
            BankPayRequest batch = new BankPayRequest();
            batch.setHeader(request.getHeader());
            batch.setPaymentInfos(new ArrayList<>(all.subList(i, Math.min(all.size(), i + pay.getBatchSize()))));
            String batchSeqID = Sequence.genSequence();
            batch.getPaymentInfos().stream().filter(p -> p.getBankBatchSeqID() == null).forEach(p -> p.setBankBatchSeqID(batchSeqID));
            result.addAll(((EBBankPayResponse) call((IBankService) pay, "doBiz", batch)).getPaymentInfos());
        }
        out.put("response", new EBBankPayResponse(result));
    }

    /** The class named, or the one class of the business whose match(...) takes the argument. */
    private static IBankService pick(CmbOpaMetaDataImpl meta, Class<?> business, Object arg, String className) throws Exception {
        List<IBankService> matched = new ArrayList<>();
        for (Class<? extends IBankService> c : meta.getBizImplClasses()) {
            if (!business.isAssignableFrom(c)) {
                continue;
            }
            IBankService service = c.getDeclaredConstructor().newInstance();
            if (className != null) {
                if (c.getName().equals(className) || c.getName().endsWith("." + className)) {
                    return service;
                }
                continue;
            }
            Method match = null;
            for (Method m : c.getMethods()) {
                if ("match".equals(m.getName()) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(arg)) {
                    match = m;
                }
            }
            if (match == null || (Boolean) match.invoke(service, arg)) {
                matched.add(service);
            }
        }
        if (matched.size() != 1) {
            throw new IllegalArgumentException((matched.isEmpty() ? "no class matches the " : "several classes match the ") + business.getSimpleName()
                    + " request" + (matched.isEmpty() ? "" : ": " + matched.stream().map(s -> s.getClass().getName()).collect(Collectors.joining(", "))));
        }
        return matched.get(0);
    }

    private static Object call(IBankService service, String method, Object request) throws Exception {
        RequestContextUtils.clearRunningParams();
        ConnectionFactory factory = new ConnectionFactory();
        service.configFactory(factory);
        EBContext.getContext().setConnectionFactory(factory);
        for (Method m : service.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInstance(request)) {
                return m.invoke(service, request);
            }
        }
        throw new IllegalArgumentException(service.getClass().getName() + " has no " + method);
    }
}
