package app.beacon.impl;

import android.content.Context;

import java.util.Map;

/**
 * Event reporting as the host sees it: start, user actions, collection switches and the QIMEI.
 */
public interface BeaconProvider {

    /** Receives the device's QIMEI36 once it is known. */
    interface QimeiCallback {
        void onQimeiDispatch(String qimei36);
    }

    boolean init(Context context, Map additionalInfo, String appVersion, boolean debugFlag, boolean collectOaid);

    void setLogAble(boolean enable);

    void setCollectMac2(boolean enable);

    void setCollectImei2(boolean enable);

    void setCollectProcessInfo2(boolean enable);

    void setCollectModel2(boolean enable);

    void setCollectAndroidID2(boolean enable);

    String getQIMEI();

    void setCollectOaid(boolean enable);

    void flushObjectsToDB(boolean enable);

    boolean onUserAction(String sourceName, boolean sourceValue, long sourceValueL, long presetName, Map<String, String> presetValue, boolean buildinParams);

    void fetchQimei(QimeiCallback callback);

    void setUserID(String userid);
}
