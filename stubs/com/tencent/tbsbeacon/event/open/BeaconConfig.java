// Stand-in for the Beacon reporting SDK's BeaconConfig, which can't be had here: it only keeps the
// values it is built with.
package com.tencent.tbsbeacon.event.open;

public class BeaconConfig {
    public boolean bidEnable;
    public boolean auditEnable;
    public String androidID;
    public String imsi;
    public String mac;
    public boolean socketMode;
    public long normalPollingTime;

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final BeaconConfig config = new BeaconConfig();

        public Builder bidEnable(boolean enable) {
            config.bidEnable = enable;
            return this;
        }

        public Builder auditEnable(boolean enable) {
            config.auditEnable = enable;
            return this;
        }

        public Builder setAndroidID(String id) {
            config.androidID = id;
            return this;
        }

        public Builder setImsi(String value) {
            config.imsi = value;
            return this;
        }

        public Builder setMac(String value) {
            config.mac = value;
            return this;
        }

        public Builder setIsSocketMode(boolean enable) {
            config.socketMode = enable;
            return this;
        }

        public Builder setNormalPollingTime(long millis) {
            config.normalPollingTime = millis;
            return this;
        }

        public BeaconConfig build() {
            return config;
        }
    }
}
