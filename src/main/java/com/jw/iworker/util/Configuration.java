/*
 * Reads key-value settings from the raw resource R.raw.iworker and looks them up by the key
 * constants declared here. Each getInstance call builds a new object and reads the resource again,
 * and getters return what that read produced. A failed load is only printed, leaving an empty
 * Properties, so every getter then returns null or 0.
 */
package com.jw.iworker.util;

import android.content.Context;

import com.jw.iworker.R;

import java.util.Properties;

public class Configuration {
    public static final String KEY_IP = "iworker.ip";
    public static final String KEY_CUSTOMER_VISBLE_FLAG = "iworker.customer.visble.flag";
    public static final String KEY_CONTACT_VISBLE_FLAG = "iworker.contact.visble.flag";
    public static final String KEY_PROJECT_VISBLE_FLAG = "iworker.project.visble.flag";
    public static final String KEY_FLOW_VISBLE_FLAG = "iworker.flow.visble.flag";
    public static final String KEY_SCHEDULE_VISBLE_FLAG = "iworker.schedule.visble.flag";
    public static final String KEY_DOCMENT_VISBLE_FLAG = "iworker.ducment.visble.flag";
    public static final String KEY_MESSAGE_VISBLE_FLAG = "iworker.message.visble.flag";
    public static final String KEY_GROUP_VISBLE_FLAG = "iworker.group.visble.flag";
    public static final String KEY_HOMEPAGE_VISBLE_FLAG = "iworker.homepage.visble.flag";
    public static final String KEY_MORE_VISBLE_FLAG = "iworker.more.visble.flag";
    public static final String KEY_NOTIC_VISBLE_FLAG = "iworker.notic.visble.flag";
    public static final String KEY_VIPLOGO_VISBLE_FLAG = "iworker.viplogo.visble.flag";

    public static final String KEY_BUSINESS_MODLE_NAME = "iworker.business.modle.name";
    public static final String KEY_CUSTOMER_MODLE_NAME = "iworker.customer.modle.name";
    public static final String KEY_CONTACT_MODLE_NAME = "iworker.contact.modle.name";
    public static final String KEY_PROJECT_MODLE_NAME = "iworker.project.modle.name";
    public static final String KEY_FLOW_MODLE_NAME = "iworker.flow.modle.name";
    public static final String KEY_SCHEDULE_MODLE_NAME = "iworker.schedule.modle.name";
    public static final String KEY_DOCMENT_MODLE_NAME = "iworker.ducment.modle.name";
    public static final String KEY_MESSAGE_MODLE_NAME = "iworker.message.modle.name";
    public static final String KEY_GROUP_MODLE_NAME = "iworker.group.modle.name";
    public static final String KEY_HOMEPAGE_MODLE_NAME = "iworker.homepage.modle.name";
    public static final String KEY_MORE_MODLE_NAME = "iworker.more.modle.name";
    public static final String KEY_NOTIC_MODLE_NAME = "iworker.notic.modle.name";
    public static final String KEY_NEW_URL_FLAG = "iworker.new.url.flag";

    public static final String KEY_PRIVATE_CLOUD_KEY = "iworker.private.cloud.key";
    public static final String KEY_PUBLIC_CLOUD = "iworker.public.cloud";

    public static final String KEY_SHENHUA_FLAG = "iworker.shenhua.flag";


    /**
     * Filled once in the constructor and only read afterwards.
     */
    private final Properties properties = new Properties();

    /**
     * Any exception while opening or parsing the resource is caught here, so construction never
     * fails.
     */
    private Configuration(Context mContext) {
        try {
            properties.load(mContext.getResources().openRawResource(R.raw.iworker));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (properties == null)
            ToastUtils.showShort("load the properties file 'iworker' failed");
    }

    /**
     * No caching: each call re-reads the resource, so callers that query often should keep the
     * returned instance.
     */
    public static Configuration getInstance(Context mContext) {
        return new Configuration(mContext);
    }

    /**
     * Returns null when the key is absent.
     */
    public String getString(String key) {
        return properties.getProperty(key);
    }

    /**
     * A value that StringUtils.isNumeric accepts is converted with IntegerUtils.parse, so "12"
     * gives 12; a missing key or any other string leaves 0, which is indistinguishable from a
     * stored "0".
     */
    public int getInteger(String key) {
        int ret = 0;
        Object object = getObject(key);
        if (object instanceof Integer)
            ret = (Integer) object;
        else if (object instanceof String && StringUtils.isNumeric((String) object)) {
            ret = IntegerUtils.parse(object);
        }
        return ret;
    }

    /**
     * Properties.getProperty yields a String or null, so this returns the same value as getString.
     */
    public Object getObject(String key) {
        return properties.getProperty(key);
    }

}
