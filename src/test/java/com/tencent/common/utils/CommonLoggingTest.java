/*
 * Checks where CommonLogging.init puts its log folder and its cache folder. A custom path is used
 * when one is set; otherwise the folders go under a commonlog folder in external or internal app
 * storage, depending on the storage state.
 */
package com.tencent.common.utils;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CommonLoggingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void logsGoUnderTheCustomPath() {
        String base = tmp.getRoot().getAbsolutePath();

        // The folders "base" and ".base_cache" are expected directly under the custom path.
        CommonLogging.setCustomLogPath(base);
        CommonLogging.init(context);

        assertTrue(new File(base, "base").isDirectory());
        assertTrue(new File(base, ".base_cache").isDirectory());
    }

    @Test
    public void logsGoUnderExternalOrInternalFilesByDefault() {
        // An empty custom path is expected to fall back to the default location.
        CommonLogging.setCustomLogPath("");

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CommonLogging.init(context);
        // With external storage mounted, the log folder is expected under the app's external files
        // directory.
        assertTrue(new File(context.getExternalFilesDir("/commonlog"), "base").isDirectory());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        CommonLogging.init(context);
        // With external storage removed, init is expected to fall back to the internal files
        // directory; only the cache folder is checked in this case.
        assertTrue(new File(context.getFilesDir(), "commonlog/.base_cache").isDirectory());
    }
}
