// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.aqap.common.model.repository;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.aqap.common.model.entity.settleBankAccNo.SettleBankAccNoEntity;

/** The settlement banks keyed by words of their names, as the runner's config lists them. */
public class SettBankKeyWordsRepository {
    public static final List<SettleBankAccNoEntity> ENTRIES = new ArrayList<>();

    public SettleBankAccNoEntity matchByKey(String bankName) {
        return ENTRIES.stream().filter(e -> bankName.contains(e.getKeyWord())).findFirst().orElse(null);
    }
}
