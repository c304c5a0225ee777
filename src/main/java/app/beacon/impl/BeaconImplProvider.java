/*
 * Wraps the Beacon event-reporting SDK and its Qimei identifier SDK behind BeaconProvider. init
 * must run first: it passes extra info to UserAction, switches off identifier collection in the
 * Qimei strategy, and stores the application context. When the class is loaded by a
 * DexClassLoader, init also points both SDKs at one native library path; it then builds a config
 * and starts reporting. The other methods hand flags, events and the user ID to the BeaconReport
 * singleton or to UserAction. fetchQimei relies on the context saved by init, and both Qimei calls
 * are keyed by APP_KEY.
 */
package app.beacon.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.utils.AppPolicy;
import com.tencent.tbs.qimei.sdk.IAsyncQimeiListener;
import com.tencent.tbs.qimei.sdk.Qimei;
import com.tencent.tbs.qimei.sdk.QimeiSDK;
import com.tencent.tbsbeacon.event.UserAction;
import com.tencent.tbsbeacon.event.open.BeaconConfig;
import com.tencent.tbsbeacon.event.open.BeaconReport;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.Map;

public class BeaconImplProvider implements BeaconProvider {

    public static final String PROVIDER_NAME = "BeaconImplProvider";
    public static final String APP_KEY = "YOUR_BEACON_APP_KEY";

    /**
     * Set only by init and read by fetchQimei, so fetchQimei called before init passes a null
     * context to the SDK.
     */
    private Context appContext;

    @Override
    public boolean init(Context context, Map additionalInfo, String appVersion, boolean debugFlag, boolean collectOaid) {
        // This sits outside the try block, so an exception here leaves init by throwing instead of
        // returning false.
        UserAction.setAdditionalInfo(additionalInfo);
        try {
            // Runs before start at the end of init, so the restrictive Qimei strategy is already
            // in place when reporting begins.
            configurePrivacy();

            appContext = context.getApplicationContext();

            // When loaded as a dynamic component, point the SDKs at the bundled native library
            ClassLoader cl = this.getClass().getClassLoader();
            if (cl instanceof DexClassLoader) {
                String soPath = ((DexClassLoader) cl).findLibrary("tbsqimei");
                // If the loader cannot resolve the library, the path is rebuilt from the component
                // libs directory joined with the full library file name.
                if (TextUtils.isEmpty(soPath)) {
                    soPath = AppPolicy.getComponentLibsDir() + File.separator +
                            AppPolicy.getLibraryFullName("tbsqimei");
                }

                // Both SDKs get the same path so they load one copy of the library.
                QimeiSDK.getInstance(APP_KEY).getStrategy().setQimeiSoPath(soPath);
                BeaconReport.setSoPath(soPath);
            }


            BeaconReport beaconReport = BeaconReport.getInstance();

            // OAID collection follows the caller's collectOaid flag, the Android ID, IMSI and MAC
            // are passed as empty strings, and normal polling runs every 2000 ms without socket
            // mode.
            BeaconConfig conf = BeaconConfig.builder()
                    .bidEnable(collectOaid)
                    .auditEnable(false)
                    .setAndroidID("")
                    .setImsi("")
                    .setMac("")
                    .setIsSocketMode(false)
                    .setNormalPollingTime(2000L)
                    .build();

            beaconReport.setAppVersion(appVersion);
            beaconReport.setLogAble(debugFlag);

            // Debug builds report under a fixed debug key instead of APP_KEY, which keeps their
            // events apart from release data.
            if (debugFlag) {
                BeaconReport.getInstance().start(context, "LOGDEBUGKEY00001", conf);
            } else {
                BeaconReport.getInstance().start(context, APP_KEY, conf);
            }

            return true;
        } catch (Exception ex) {
            // Any failure inside the try returns false, but steps already done, such as the
            // privacy strategy and the saved context, stay in effect.
            return false;
        }
    }

    @Override
    public void setLogAble(boolean enable) {
        // The same flag drives both logging switches.
        UserAction.setLogAble(enable, enable);
    }

    @Override
    public void setCollectMac2(boolean enable) {
        BeaconReport.getInstance().setCollectMac(enable);
    }

    @Override
    public void setCollectImei2(boolean enable) {
        BeaconReport.getInstance().setCollectImei(enable);
    }

    @Override
    public void setCollectProcessInfo2(boolean enable) {
        BeaconReport.getInstance().setCollectProcessInfo(enable);
    }

    @Override
    public void setCollectModel2(boolean enable) {
        BeaconReport.getInstance().setCollectModel(enable);
    }

    @Override
    public void setCollectAndroidID2(boolean enable) {
        BeaconReport.getInstance().setCollectAndroidID(enable);
    }

    @Override
    public String getQIMEI() {
        // Reads the identifier synchronously without a context, unlike fetchQimei, and returns
        // only its getQimei36 value.
        return BeaconReport.getInstance().getQimei(APP_KEY).getQimei36();
    }

    @Override
    public void setCollectOaid(boolean enable) {
        BeaconReport.getInstance().setCollectOAID(enable);
    }

    @Override
    public void flushObjectsToDB(boolean enable) {
        UserAction.flushObjectsToDB(enable);
    }

    @Override
    public boolean onUserAction(String sourceName, boolean sourceValue, long sourceValueL, long presetName, Map<String, String> presetValue, boolean buildinParams) {
        return UserAction.onUserAction(sourceName, sourceValue, sourceValueL, presetName, presetValue, buildinParams);
    }

    @Override
    public void fetchQimei(final QimeiCallback callback) {
        // Asynchronous: the callback receives only the getQimei36 string once the SDK dispatches a
        // Qimei object.
        BeaconReport.getInstance().getQimei(APP_KEY, this.appContext, new IAsyncQimeiListener() {
            @Override
            public void onQimeiDispatch(Qimei qimei) {
                callback.onQimeiDispatch(qimei.getQimei36());
            }
        });
    }


    @Override
    public void setUserID(String userid) {
        UserAction.setUserID(userid);
    }

    // Disables all device identifier collection until the user agrees to the privacy policy
    private void configurePrivacy() {
        // Besides disabling every identifier, this reports a configured device model string, or
        // "unknown" when none is configured.
        QimeiSDK.getInstance(BeaconImplProvider.APP_KEY).getStrategy()
                .setUserAgreePrivacy(false)
                .enableOAID(false)
                .enableIMEI(false)
                .enableIMSI(false)
                .enableAndroidId(false)
                .enableMAC(false)
                .enableCid(false)
                .enableProcessInfo(false)
                .enableBuildModel(false)
                .setBuildModel(AppPolicy.Privacy.DeviceModel.getConfiguredValue("unknown"));
    }
}
