/*
 * Contract for device identifier sources: initialise with a context, then read a primary and an
 * alternate identifier.
 */
package app.deviceid;

import android.content.Context;

public interface DeviceIdProvider {
    boolean init(Context ctx);
    String getDeviceId();
    String getAltDeviceId();
}
