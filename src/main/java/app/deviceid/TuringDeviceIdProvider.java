/*
 * Identifier source whose init reports success every time while both getters return empty strings
 * instead of null, unlike the null provider.
 */
package app.deviceid;

import android.content.Context;

import com.tencent.turingfd.sdk.tbs.ITuringDID;

public class TuringDeviceIdProvider implements DeviceIdProvider {

    private ITuringDID turingDid;

    @Override
    public boolean init(Context ctx) {
        return true;
    }

    @Override
    public String getDeviceId() {
        // Callers receive an empty string here, not null, so a null check alone will not detect a
        // missing identifier.
        return "";
    }

    @Override
    public String getAltDeviceId() {
        return "";
    }
}
