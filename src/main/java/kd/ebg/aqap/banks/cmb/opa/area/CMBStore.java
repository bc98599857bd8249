package kd.ebg.aqap.banks.cmb.opa.area;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.framework.bank.api.IBankService;

/**
 * The table of CMB branches: the branch number (bbknbr) of each city, from cmb_branches.properties.
 */
public class CMBStore implements IBankService {
    private static final Properties BRANCHES = new Properties();

    static {
        try (Reader reader = new InputStreamReader(CMBStore.class.getResourceAsStream("cmb_branches.properties"), StandardCharsets.UTF_8)) {
            BRANCHES.load(reader);
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(e);
        }
    }

    /** The branch number of a city, or null when CMB has no branch there. */
    public static String getBranchNo(String city) {
        return city == null ? null : BRANCHES.getProperty(city.trim());
    }

    @Override
    public String getBizCode() {
        return "CMBStore";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("招行分行号", "CMBStore_0", "ebg-aqap-banks-cmb-opa");
    }

    @Override
    public String getDeveloper() {
        return "";
    }
}
