package com.tencent.common.plugin.impl;

import android.util.Log;

/**
 * The plug-in system's log sink.
 */
public class QBPluginSystem {
    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg);
    }
}
