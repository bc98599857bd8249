// Stand-in for the host platform (bank-gateway platform that loads the plug-in): only the members the plug-in calls.
package kd.ebg.egf.common.framework.service.properties;

import kd.ebg.aqap.common.framework.properties.PropertyConfigItem;

public class ObjectPropertyService {
    public void saveAcntProperties(String key, String value, String accNo) {
        PropertyConfigItem.putValue(key, accNo, value);
    }
}
