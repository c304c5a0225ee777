/*
 * Compares both DeviceIdProvider implementations: the null one fails init and gives null ids,
 * while the Turing one inits and gives empty strings, so a caller may get either null or "" for an
 * id depending on which provider it holds.
 */
package app.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdProviderTest {
    @Test
    public void nullProviderFailsAndTuringProviderGivesEmptyIds() {
        DeviceIdProvider none = new NullDeviceIdProvider();
        DeviceIdProvider turing = new TuringDeviceIdProvider();

        assertFalse(none.init(RuntimeEnvironment.getApplication()));
        assertNull(none.getDeviceId());
        assertNull(none.getAltDeviceId());
        assertTrue(turing.init(RuntimeEnvironment.getApplication()));
        assertEquals("", turing.getDeviceId());
        assertEquals("", turing.getAltDeviceId());
    }
}
