package com.tencent.mtt;

import android.content.Context;

/**
 * Holds the application context that the host hands on; null until it does.
 */
public class ContextHolder {
    private static volatile Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    public static Context getAppContext() {
        return appContext;
    }
}
