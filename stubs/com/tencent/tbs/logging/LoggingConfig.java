// Stand-in for the native logging library's LoggingConfig, which can't be had here: it only keeps
// the values it is built with.
package com.tencent.tbs.logging;

public class LoggingConfig {
    boolean debug;
    int level;
    String cachePath;
    String path;
    byte[] encryptKey;
    byte[] encryptIV;

    public static class Builder {
        private final LoggingConfig config = new LoggingConfig();

        public Builder setDebug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder setLoggingLevel(int level) {
            config.level = level;
            return this;
        }

        public Builder setCachePath(String cachePath) {
            config.cachePath = cachePath;
            return this;
        }

        public Builder setPath(String path) {
            config.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            config.encryptKey = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            config.encryptIV = iv;
            return this;
        }

        public LoggingConfig build() {
            return config;
        }
    }
}
