// Stand-in for the Beacon reporting SDK's UserAction, which can't be had here: it keeps what it is
// given in memory and sends nothing.
package com.tencent.tbsbeacon.event;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserAction {
    public static Map additionalInfo;
    public static boolean logAble;
    public static String userID;
    /** Names of the events taken and not yet flushed, then of those flushed to the database. */
    public static final List<String> pending = new ArrayList<>();
    public static final List<String> stored = new ArrayList<>();

    public static void setAdditionalInfo(Map info) {
        additionalInfo = info;
    }

    public static void setLogAble(boolean enable, boolean detail) {
        logAble = enable;
    }

    public static void setUserID(String id) {
        userID = id;
    }

    public static synchronized void flushObjectsToDB(boolean sync) {
        stored.addAll(pending);
        pending.clear();
    }

    /** Takes an event that has a name; returns whether it was taken. */
    public static synchronized boolean onUserAction(String eventName, boolean success, long elapse, long size,
                                                    Map<String, String> params, boolean realTime) {
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        pending.add(eventName);
        return true;
    }
}
