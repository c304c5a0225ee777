/*
 * Times named events by storing a start timestamp per event name in a static map, then logging the
 * elapsed milliseconds when the event ends; onEventStart must come first for any cost line to
 * appear.
 */
package com.tencent.common.plugin.impl;

import android.util.Log;

import java.util.HashMap;

public class ApkPluginReporter {
    static private HashMap<String, Long> eventStartTimes = new HashMap<>();
    static private HashMap<String ,Long> eventEndTimes = new HashMap<>();
    public static void debug(String message) {
        QBPluginSystem.log(Log.INFO, "TinyApkReporter_Debug", message);
    }

    public static void onEventEnd(String event,String extra) {
        Long startTime = eventStartTimes.get(event);
        // An end with no recorded start logs nothing; the start is kept, so another end
        // re-measures from it.
        if(startTime==null){
            return;
        }
        long endTime = System.currentTimeMillis();

        QBPluginSystem.log(Log.INFO, "TinyApkReporter", "[" + event + "] cost:" + (endTime-startTime) + " ms extra:" + extra);
    }

    public static void onEventStart(String event) {
        QBPluginSystem.log(Log.INFO, "TinyApkReporter_Debug", "onEventStart event:" + event);
        // Restarting an event overwrites its earlier timestamp.
        eventStartTimes.put(event,System.currentTimeMillis());
    }

    public static void onEventEnd(String event) {
        onEventEnd(event, "");
    }
}
