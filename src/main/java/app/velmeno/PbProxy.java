/*
 * Lazily created process-wide front for the codec. Each call is forwarded to the VelmeNo codec
 * obtained at construction, and when no codec is set it returns an empty byte array, an empty
 * Bundle or false instead of throwing.
 */
package app.velmeno;

import android.os.Bundle;

public class PbProxy {

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a partly built
     * object.
     */
    private static volatile PbProxy instance = null;

    private static final String TAG = "TbsPbProxy";


    private volatile PbCodec codec = null;

    private PbProxy() {
        codec = VelmeNo.getInstance();
    }

    public static PbProxy getInstance() {
        if (instance == null) {
            synchronized (PbProxy.class) {
                if (instance == null) {
                    instance = new PbProxy();
                }
            }
        }
        return instance;
    }

    public byte[] encodeWupRequest(Bundle bundle) {
        // Like the forwarding methods below, a null codec yields an empty result rather than null.
        return null != codec ? codec.encodeWupRequest(bundle) : new byte[]{};
    }

    public byte[] encodePreferencesRequest(Bundle bundle) {
        return null != codec ? codec.encodePreferencesRequest(bundle) : new byte[]{};
    }

    public Bundle parsePreferencesReply(byte[] response) {
        return null != codec ? codec.parsePreferencesReply(response) : new Bundle();
    }

    public Bundle parseWupRspPack(byte[] buffer, int offset, int length) {
        return null != codec ? codec.parseWupRspPack(buffer, offset, length) : new Bundle();
    }

    public byte[] encodeGuidRequest(Bundle bundle) {
        return null != codec ? codec.encodeGuidRequest(bundle) : new byte[]{};
    }

    public Bundle parseGuidResponse(byte[] response) {
        return null != codec ? codec.parseGuidResponse(response) : new Bundle();

    }


    public boolean isProtoMessage(Object object) {
        if (null != codec) {
            return codec.isProtoMessage(object);
        }

        return false;
    }

}
