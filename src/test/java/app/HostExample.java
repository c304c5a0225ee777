/*
 * A Robolectric test that plays the host app without asserting anything, printing each component's
 * result to standard output. It puts the application context into ContextHolder and starts
 * CommonLogging first, as the component tests also set the context before they run. Then it starts
 * the beacon provider, reports one user action and fetches the QIMEI. Last, it starts the Turing
 * device-id provider, times one plug-in event and reads back the logged line, and encodes a WUP
 * request and a GUID request through the shared PbProxy.
 */
package app;

import android.content.Context;
import android.os.Bundle;

import app.beacon.impl.BeaconImplProvider;
import app.deviceid.DeviceIdProvider;
import app.deviceid.TuringDeviceIdProvider;
import app.velmeno.PbProxy;

import com.tencent.common.plugin.impl.ApkPluginReporter;
import com.tencent.common.utils.CommonLogging;
import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.HashMap;

/**
 * Does the host app's part: hands the context on and starts each component, printing what it returns.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();
        ContextHolder.setAppContext(context);
        CommonLogging.init(context);

        BeaconImplProvider beacon = new BeaconImplProvider();
        // Passes an empty additional-info map, version "1.0", debug off and OAID collection
        // requested; BeaconImplProviderTest expects a non-debug init to start under APP_KEY with
        // bid enabled and to return true.
        System.out.println("beacon init: " + beacon.init(context, new HashMap<>(), "1.0", false, true));
        // Prints true if the event is taken; the test of this provider expects a named event to
        // reach UserAction.
        System.out.println("user action taken: " + beacon.onUserAction("host_start", true, 0L, 0L, Collections.emptyMap(), true));
        // BeaconImplProviderTest reads the fetched value right after fetchQimei returns, so the
        // callback runs, and this line prints, before the call returns.
        beacon.fetchQimei(qimei36 -> System.out.println("qimei36: " + qimei36));

        DeviceIdProvider deviceIds = new TuringDeviceIdProvider();
        // DeviceIdProviderTest expects the Turing provider to init with true and give "", so this
        // prints an empty id between the quotes.
        System.out.println("device id provider init: " + deviceIds.init(context) + ", id: \"" + deviceIds.getDeviceId() + "\"");

        ApkPluginReporter.onEventStart("host_load");
        ApkPluginReporter.onEventEnd("host_load", "example");
        // get(0) throws if nothing was logged under the tag. ApkPluginReporterTest shows that only
        // an end after a start logs, in the form "[host_load] cost:N ms extra:example".
        System.out.println("plug-in timer: " + ShadowLog.getLogsForTag("TinyApkReporter").get(0).msg);

        // Keys that PbProxyTest shows being copied into the fields of WUPPbReqPack; no context
        // lists are given here.
        Bundle wup = new Bundle();
        wup.putByteArray("sBuffer", new byte[]{1, 2, 3});
        wup.putInt("iRequestId", 1);
        wup.putString("sFuncName", "getConfig");
        wup.putString("sServantName", "config");
        // Only the size of the encoded protobuf is printed, not its content.
        System.out.println("WUP request: " + PbProxy.getInstance().encodeWupRequest(wup).length + " bytes");
        Bundle guid = new Bundle();
        // Only qimei36 is set; PbProxyTest shows that absent keys encode as protobuf defaults
        // rather than failing.
        guid.putString("qimei36", "example-qimei36");
        System.out.println("GUID request: " + PbProxy.getInstance().encodeGuidRequest(guid).length + " bytes");
    }
}
