/*
 * Decides app-specific behavior from the host package name and locates native libraries.
 * isAnyOfThem compares the application context's package name against App constants, and
 * isBrowserApp and isModelLegallyRequired check fixed subsets of them. tryToLoadLibrary tries the
 * system library path first, then an absolute path from getComponentLibsDir, which joins a private
 * directory, an ABI folder chosen by isArm32 and a version code read by reflection. Privacy pairs
 * each data kind with a default flag and a preference key.
 */
package com.tencent.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.mtt.ContextHolder;

import java.io.File;
import java.lang.reflect.Field;

public class AppPolicy {
    private static final String TAG = "AppPolicy";
    private static final App[] SUPPORTED_APPS ={
            App.Mqq,
            App.Mtt,
            App.SogouExplorer,
            App.SogouReader
    };

    /**
     * Reads the public static versionCode field by reflection; a missing class or field, a null or
     * non-String value, or any exception gives an empty string, so the component path then ends at
     * the BaseComponent folder.
     */
    private static String getBaseEntryVersionCode(){
        try {
            Class<?> aClass = Class.forName("com.tencent.tbs.base.impl.BaseEntry");
            Field field = aClass.getField("versionCode");
            Object verObj = field.get(null);
            return verObj==null ? "" :(verObj instanceof String) ? (String) verObj :"";
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * Returns an empty string when no application context is held; otherwise appends the fixed
     * subpath to the string form of the File from getDir.
     */
    private static String getComponentDir(){
        if(ContextHolder.getAppContext()==null){
            return "";
        }
        return ContextHolder.getAppContext().getDir("tbs", Context.MODE_PRIVATE)+"/home/default/components/BaseComponent/"+getBaseEntryVersionCode();
    }

    /**
     * True only when the context's package name equals one of the given package names; a null
     * array, a null context or an empty array gives false.
     */
    public static boolean isAnyOfThem(App ... predictedApps){
        Context context = ContextHolder.getAppContext();
        if(predictedApps ==null || context ==null){
            return false;
        }
        for (App predictedApp : predictedApps) {
            if(context.getPackageName().equals(predictedApp.packageName)){
                return true;
            }
        }
        return false;
    }

    public static boolean isBrowserApp(){
        return isAnyOfThem(App.Mtt, App.SogouExplorer, App.SogouReader);
    }

    public static boolean isModelLegallyRequired(){
        return isAnyOfThem(App.Mqq);
    }

    public static boolean isArm32(){
        // Any ABI starting with armeabi, such as armeabi-v7a, counts as 32-bit; every other ABI,
        // including non-ARM ones, gets the arm64-v8a folder.
        return Build.CPU_ABI.matches("armeabi.*");
    }

    public static void tryToLoadLibrary(String libName) {
        try {
            System.loadLibrary(libName);
            return;
        } catch (Throwable ex1) {
            // fall back to the component's own library directory
        }

        // Reached only when the system lookup threw; for example, x5log on a 64-bit device loads
        // <component dir>/libs/arm64-v8a/libx5log.so, and a failure here is only printed.
        try {
            System.load(getComponentLibsDir()+File.separator+getLibraryFullName(libName));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static String getComponentLibsDir() {
        return isArm32()
                ?getComponentDir()+File.separator+"libs/armeabi-v7a"
                :getComponentDir()+File.separator+"libs/arm64-v8a";
    }

    public static String getLibraryFullName(String libName){
        return "lib" + libName+ ".so";
    }
    public static boolean isSandboxRequired(){
        return true;
    }

    public enum App {
        Mm("com.tencent.mm"),
        Mqq("com.tencent.mobileqq"),
        Mtt("com.tencent.mtt"),
        SogouExplorer("sogou.mobile.explorer"),
        SogouReader("com.sogou.reader.free");
        private final String packageName;
        App(String s) {
            packageName = s;
        }
    }
    /**
     * isEnabled and isDisabled report only the built-in default, while getConfiguredValue reads
     * the stored string and never changes that flag.
     */
    public enum Privacy{
        All(true),
        DeviceId(false, "device_id"),
        Imei(false,"imei"),
        Imsi(false, "imsi"),
        MacAddress(false, "mac"),
        AndroidId(false, "androidId"),
        SimSerialNumber(false, "ssn"),

        DeviceBrand(true,"device_brand"),
        DeviceModel(true,"device_model"),
        DevicePhoneNumber(false,"device_phone_number"),
        DeviceManufacturer(true,"device_manufacturer"),
        Qimei(true,"qimei"),
        Qimei36(true,"qimei36"),
        AndroidRoom(true,"android_room"),
        AndroidOsVersion(true,"android_os_version"),

        Guid(true,"guid"),
        Qaid(true, "qaid"),
        Taid(true, "taid"),
        Oaid(true,"oaid");
        private final String prefKey;
        private static final String PREFS_NAME= "uifa";
        private final boolean enabledByDefault;

        private Privacy(boolean defaultAllowed){
            this(defaultAllowed,"");
        }
        private Privacy(boolean defaultAllowed, String key){
            this.enabledByDefault = defaultAllowed;
            this.prefKey = key;
        }
        public String getConfiguredValue(String def) {
            if (this.prefKey == null) {
                return def;
            }
            Context context = ContextHolder.getAppContext();
            if (context == null) {
                return def;
            }
            // Reads from the private preferences file named by PREFS_NAME; def is returned when
            // the key is absent.
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            return prefs.getString(this.prefKey, def);
        }

        public boolean isDisabled(){
            return !enabledByDefault;
        }
        public boolean isEnabled(){
            return enabledByDefault;
        }
    }
}
