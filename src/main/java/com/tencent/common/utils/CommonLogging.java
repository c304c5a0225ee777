/*
 * Sets up the logging library: it picks a base directory, derives log and cache folders from it,
 * loads the native x5log library and then calls Logging.init with a fixed level and encryption
 * settings. A path given to setCustomLogPath before init replaces the default directory.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.tbs.logging.Logging;
import com.tencent.tbs.logging.LoggingConfig;

import java.io.File;

public class CommonLogging {
    private static String customLogPath = "";

    public static void setCustomLogPath(String path) {
        CommonLogging.customLogPath = path;
    }

    private static final String LOG_DIR_NAME = "/commonlog";
    private static final String LOG_SUBDIR = "base";
    private static final String CACHE_DIR_NAME = ".base_cache";
    public static void init(final Context context) {
        // Any Throwable from path setup, loading or Logging.init is caught and printed, so init
        // never throws to its caller.
        try {
            File logDir = null;
            String basePath = customLogPath;
            // Without a custom path, prefers the app's external files directory when storage is
            // mounted, else the internal files directory; a base of /x puts logs in /x/base and
            // the cache in /x/.base_cache.
            if(TextUtils.isEmpty(customLogPath)){
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    logDir = context.getExternalFilesDir(LOG_DIR_NAME);
                }
                if (logDir == null) {
                    logDir = new File(context.getFilesDir(), LOG_DIR_NAME);
                }
                basePath = logDir.getAbsolutePath();
            }
            String logPath = basePath + File.separator + LOG_SUBDIR;
            String cachePath = basePath + File.separator + CACHE_DIR_NAME;

            String libName = "x5log";
            // A load failure here is only printed, so Logging.init still runs afterwards.
            AppPolicy.tryToLoadLibrary(libName);
            Logging.init(
                    new LoggingConfig.Builder().setDebug(false)
                            .setLoggingLevel(2).setCachePath(cachePath)
                            .setPath(logPath).setEncryptKey16("PZld0E1etMFcRHhb".getBytes())
                            .setEncryptIV16("yCZkcSe5dFmEh5yD".getBytes()).build()
            );
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }





}
