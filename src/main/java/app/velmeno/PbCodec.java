/*
 * Declares the codec contract: build protobuf request bytes from Bundle fields, turn reply bytes
 * back into Bundles, and check whether an object is a protobuf message.
 */
package app.velmeno;

import android.os.Bundle;

public interface PbCodec {

    public byte[] encodeWupRequest(Bundle bundle);

    public byte[] encodeGuidRequest(Bundle bundle);

    public Bundle parseWupRspPack(byte[] bytes, int offset, int length);

    public Bundle parseGuidResponse(byte[] bytes);

    public byte [] encodePreferencesRequest(Bundle bundle);

    public Bundle parsePreferencesReply(byte[] response);

    public boolean isProtoMessage(Object object);

}
