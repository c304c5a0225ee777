/*
 * AppPolicy reads the running package from the context held by ContextHolder, so these tests swap
 * that context to pose as different apps. They also set Build.CPU_ABI by reflection to choose the
 * library folder, and write to the "uifa" preferences to supply privacy values.
 */
package com.tencent.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppPolicyTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Only the package name is overridden; every other call goes to the real application context.
     */
    private static Context running(Context base, String packageName) {
        return new ContextWrapper(base) {
            @Override
            public String getPackageName() {
                return packageName;
            }
        };
    }

    @Test
    public void runningPackageIsMatched() {
        ContextHolder.setAppContext(running(app, "com.tencent.mtt"));
        assertTrue(AppPolicy.isBrowserApp());
        assertFalse(AppPolicy.isModelLegallyRequired());
        // True when any one of the listed apps matches; Mtt matches here.
        assertTrue(AppPolicy.isAnyOfThem(AppPolicy.App.Mm, AppPolicy.App.Mtt));

        ContextHolder.setAppContext(running(app, "com.tencent.mobileqq"));
        assertTrue(AppPolicy.isModelLegallyRequired());
        assertFalse(AppPolicy.isBrowserApp());

        ContextHolder.setAppContext(null);
        // With no context held, no app matches, and the check returns false instead of failing.
        assertFalse(AppPolicy.isAnyOfThem(AppPolicy.App.Mqq));
    }

    @Test
    public void libraryPathsFollowTheAbi() {
        ContextHolder.setAppContext(app);
        String componentDir = app.getDir("tbs", Context.MODE_PRIVATE) + "/home/default/components/BaseComponent/";

        // Robolectric lets this static final field be replaced, and the new value holds for the
        // rest of the test.
        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "armeabi-v7a");
        assertTrue(AppPolicy.isArm32());
        assertEquals(componentDir + "/libs/armeabi-v7a", AppPolicy.getComponentLibsDir());

        ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86_64");
        assertFalse(AppPolicy.isArm32());
        // Any ABI other than 32-bit ARM, x86_64 here, is expected to map to the arm64-v8a folder.
        assertEquals(componentDir + "/libs/arm64-v8a", AppPolicy.getComponentLibsDir());
        // The short name gets a "lib" prefix and a ".so" suffix.
        assertEquals("libx5log.so", AppPolicy.getLibraryFullName("x5log"));
        assertTrue(AppPolicy.isSandboxRequired());

        // There is no assertion; the test only needs a library that cannot be found not to throw.
        AppPolicy.tryToLoadLibrary("no_such_library");
    }

    @Test
    public void privacyValuesComeFromPreferencesAndDefaults() {
        ContextHolder.setAppContext(app);
        app.getSharedPreferences("uifa", Context.MODE_PRIVATE).edit().putString("oaid", "o-1").commit();

        // A value stored in the preferences wins over the default passed in; a key that is absent,
        // as for Imei, gives the default back.
        assertEquals("o-1", AppPolicy.Privacy.Oaid.getConfiguredValue("none"));
        assertEquals("none", AppPolicy.Privacy.Imei.getConfiguredValue("none"));
        assertTrue(AppPolicy.Privacy.Imei.isDisabled());
        assertFalse(AppPolicy.Privacy.Imei.isEnabled());
        // With no stored setting, Imei is expected to be off and Qimei36 on.
        assertTrue(AppPolicy.Privacy.Qimei36.isEnabled());

        ContextHolder.setAppContext(null);
        // With no context held, the preferences cannot be read, and the default is returned.
        assertEquals("none", AppPolicy.Privacy.Oaid.getConfiguredValue("none"));
    }
}
