/*
 * Checks that ApkPluginReporter times an event from onEventStart to onEventEnd and logs the cost
 * at INFO under TinyApkReporter. An end without a start is expected to log nothing, and debug
 * messages go to their own tag.
 */
package com.tencent.common.plugin.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApkPluginReporterTest {
    @Test
    public void eventIsTimedFromStartToEnd() {
        ApkPluginReporter.onEventStart("load");
        ApkPluginReporter.onEventEnd("load", "ok");
        // A second end after one start still logs, so the first end does not clear the start time;
        // without an extra argument, the text after "extra:" is empty.
        ApkPluginReporter.onEventEnd("load");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TinyApkReporter");
        assertEquals(2, logs.size());
        assertEquals(Log.INFO, logs.get(0).type);
        // The expected form is "[load] cost:<digits> ms extra:ok"; only the digits are allowed to
        // vary, since the elapsed time does.
        assertTrue(logs.get(0).msg, logs.get(0).msg.matches("\\[load] cost:\\d+ ms extra:ok"));
        assertTrue(logs.get(1).msg, logs.get(1).msg.matches("\\[load] cost:\\d+ ms extra:"));
    }

    @Test
    public void endWithoutStartLogsNothingAndDebugLogs() {
        // With no start recorded for this name, no line is written under the main tag.
        ApkPluginReporter.onEventEnd("never-started", "x");
        ApkPluginReporter.debug("hello");

        assertTrue(ShadowLog.getLogsForTag("TinyApkReporter").isEmpty());
        assertEquals("hello", ShadowLog.getLogsForTag("TinyApkReporter_Debug").get(0).msg);
    }
}
