// Stand-in for the native logging library, which can't be had here: init makes the log and cache
// folders; nothing is written to them.
package com.tencent.tbs.logging;

import java.io.File;

public class Logging {
    public static void init(LoggingConfig loggingConfig) {
        new File(loggingConfig.path).mkdirs();
        new File(loggingConfig.cachePath).mkdirs();
    }
}
