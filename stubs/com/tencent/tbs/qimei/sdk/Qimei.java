// Stand-in for the Qimei SDK's Qimei, which can't be had here: the device id as issued.
package com.tencent.tbs.qimei.sdk;

public class Qimei {
    private final String qimei36;

    public Qimei(String qimei36) {
        this.qimei36 = qimei36;
    }

    public String getQimei36() {
        return qimei36;
    }
}
