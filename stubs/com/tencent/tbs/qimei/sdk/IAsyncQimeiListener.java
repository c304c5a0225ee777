// Stand-in for the Qimei SDK's listener, which can't be had here.
package com.tencent.tbs.qimei.sdk;

public interface IAsyncQimeiListener {
    void onQimeiDispatch(Qimei qimei);
}
