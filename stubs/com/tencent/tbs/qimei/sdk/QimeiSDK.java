// Stand-in for the Qimei SDK, which can't be had here: one instance per app key, whose strategy
// keeps the values it is given.
package com.tencent.tbs.qimei.sdk;

import java.util.HashMap;
import java.util.Map;

public class QimeiSDK {
    private static final Map<String, QimeiSDK> INSTANCES = new HashMap<>();
    private final Strategy strategy = new Strategy();

    public static synchronized QimeiSDK getInstance(String appKey) {
        return INSTANCES.computeIfAbsent(appKey, key -> new QimeiSDK());
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public static class Strategy {
        /** Each value by the name of the setter that set it. */
        public final Map<String, Object> values = new HashMap<>();

        private Strategy put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Strategy setQimeiSoPath(String path) {
            return put("setQimeiSoPath", path);
        }

        public Strategy setUserAgreePrivacy(boolean agree) {
            return put("setUserAgreePrivacy", agree);
        }

        public Strategy enableOAID(boolean enable) {
            return put("enableOAID", enable);
        }

        public Strategy enableIMEI(boolean enable) {
            return put("enableIMEI", enable);
        }

        public Strategy enableIMSI(boolean enable) {
            return put("enableIMSI", enable);
        }

        public Strategy enableAndroidId(boolean enable) {
            return put("enableAndroidId", enable);
        }

        public Strategy enableMAC(boolean enable) {
            return put("enableMAC", enable);
        }

        public Strategy enableCid(boolean enable) {
            return put("enableCid", enable);
        }

        public Strategy enableProcessInfo(boolean enable) {
            return put("enableProcessInfo", enable);
        }

        public Strategy enableBuildModel(boolean enable) {
            return put("enableBuildModel", enable);
        }

        public Strategy setBuildModel(String model) {
            return put("setBuildModel", model);
        }
    }
}
