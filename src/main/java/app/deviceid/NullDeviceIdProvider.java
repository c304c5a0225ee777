/*
 * Placeholder identifier source: init reports failure and both identifiers come back null, so
 * callers must tolerate null values.
 */
package app.deviceid;

import android.content.Context;

public class NullDeviceIdProvider implements DeviceIdProvider {
    @Override
    public String getDeviceId() {
        return null;
    }

    @Override
    public String getAltDeviceId() {
        return null;
    }

    @Override
    public boolean init(Context ctx) {
        return false;
    }
}
