package app.beacon.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.mtt.ContextHolder;
import com.tencent.tbs.qimei.sdk.QimeiSDK;
import com.tencent.tbsbeacon.event.UserAction;
import com.tencent.tbsbeacon.event.open.BeaconReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class BeaconImplProviderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final BeaconImplProvider provider = new BeaconImplProvider();
    private final Map<String, Object> strategy =
            QimeiSDK.getInstance(BeaconImplProvider.APP_KEY).getStrategy().values;

    @Before
    public void setUp() {
        ContextHolder.setAppContext(context);
    }

    @Test
    public void initStartsReportingUnderAppKeyWithPrivacySwitchedOff() {
        // The model stored under device_model in the "uifa" preferences is expected as
        // setBuildModel; without it, as in the debug test, "unknown" is expected.
        context.getSharedPreferences("uifa", Context.MODE_PRIVATE).edit().putString("device_model", "Pixel 8").commit();

        assertTrue(provider.init(context, new HashMap<>(), "2.1", false, true));

        BeaconReport report = BeaconReport.getInstance();
        assertEquals(BeaconImplProvider.APP_KEY, report.appKey);
        assertEquals("2.1", report.appVersion);
        assertTrue(report.config.bidEnable);
        // Although collectOaid was true, the privacy agreement, IMEI and OAID are all expected to
        // stay off.
        assertEquals(false, strategy.get("setUserAgreePrivacy"));
        assertEquals(false, strategy.get("enableIMEI"));
        assertEquals(false, strategy.get("enableOAID"));
        assertEquals("Pixel 8", strategy.get("setBuildModel"));
    }

    @Test
    public void debugInitUsesTheDebugKeyAndAnUnknownModel() {
        // A null additional-info map is accepted. Debug mode switches to the fixed debug key and
        // turns bid off.
        assertTrue(provider.init(context, null, "2.1", true, false));

        assertEquals("LOGDEBUGKEY00001", BeaconReport.getInstance().appKey);
        assertFalse(BeaconReport.getInstance().config.bidEnable);
        assertEquals("unknown", strategy.get("setBuildModel"));
    }

    @Test
    public void initReturnsFalseWhenItThrows() {
        // A null context makes init fail internally, and the provider is expected to report false
        // rather than let the exception out.
        assertFalse(provider.init(null, null, "2.1", false, false));
    }

    @Test
    public void userActionsReachTheSdk() {
        provider.setUserID("user-7");
        provider.setLogAble(true);

        assertTrue(provider.onUserAction("page_open", true, 12L, 0L, Collections.singletonMap("k", "v"), true));
        provider.flushObjectsToDB(true);

        assertEquals("user-7", UserAction.userID);
        assertTrue(UserAction.logAble);
        assertTrue(UserAction.stored.contains("page_open"));
    }

    @Test
    public void collectionSwitchesReachTheSdk() {
        provider.setCollectMac2(true);
        provider.setCollectImei2(false);
        provider.setCollectProcessInfo2(true);
        provider.setCollectModel2(false);
        provider.setCollectAndroidID2(true);
        provider.setCollectOaid(false);

        Map<String, Boolean> expected = new HashMap<>();
        expected.put("mac", true);
        expected.put("imei", false);
        expected.put("processInfo", true);
        expected.put("model", false);
        expected.put("androidID", true);
        expected.put("oaid", false);
        // The whole map is compared, so each of the six setters must reach its own switch with its
        // own value; a swapped pair such as mac/imei would fail.
        assertEquals(expected, BeaconReport.getInstance().collect);
    }

    @Test
    public void qimeiIsTheSameAtOnceAndByCallback() {
        assertTrue(provider.init(context, null, "2.1", false, false));
        String qimei = provider.getQIMEI();
        String[] fetched = new String[1];

        provider.fetchQimei(q -> fetched[0] = q);

        assertEquals(36, qimei.length());
        assertEquals(qimei, fetched[0]);
    }
}
