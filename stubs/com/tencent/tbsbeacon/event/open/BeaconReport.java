// Stand-in for the Beacon reporting SDK's BeaconReport, which can't be had here: it keeps the start
// and the collection switches it is given, and hands out the QIMEI that a server would issue as a
// random UUID, made once per app key.
package com.tencent.tbsbeacon.event.open;

import android.content.Context;

import com.tencent.tbs.qimei.sdk.IAsyncQimeiListener;
import com.tencent.tbs.qimei.sdk.Qimei;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class BeaconReport {
    private static final BeaconReport INSTANCE = new BeaconReport();
    public static String soPath;

    public String appVersion;
    public boolean logAble;
    public String appKey;
    public BeaconConfig config;
    /** Collection switches by name: mac, imei, processInfo, model, androidID, oaid. */
    public final Map<String, Boolean> collect = new HashMap<>();
    private final Map<String, Qimei> qimeis = new HashMap<>();

    public static BeaconReport getInstance() {
        return INSTANCE;
    }

    public static void setSoPath(String path) {
        soPath = path;
    }

    public void setAppVersion(String version) {
        appVersion = version;
    }

    public void setLogAble(boolean enable) {
        logAble = enable;
    }

    public void start(Context context, String appKey, BeaconConfig config) {
        this.appKey = appKey;
        this.config = config;
    }

    public void setCollectMac(boolean enable) {
        collect.put("mac", enable);
    }

    public void setCollectImei(boolean enable) {
        collect.put("imei", enable);
    }

    public void setCollectProcessInfo(boolean enable) {
        collect.put("processInfo", enable);
    }

    public void setCollectModel(boolean enable) {
        collect.put("model", enable);
    }

    public void setCollectAndroidID(boolean enable) {
        collect.put("androidID", enable);
    }

    public void setCollectOAID(boolean enable) {
        collect.put("oaid", enable);
    }

    public synchronized Qimei getQimei(String appKey) {
        return qimeis.computeIfAbsent(appKey, key -> new Qimei(UUID.randomUUID().toString()));
    }

    public void getQimei(String appKey, Context context, IAsyncQimeiListener listener) {
        listener.onQimeiDispatch(getQimei(appKey));
    }
}
