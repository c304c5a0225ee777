/*
 * Tests PbProxy, which converts between Bundles with fixed keys and protobuf messages. Each
 * request encoder is checked by parsing its bytes back with the generated message class. Each
 * response parser is fed bytes built with the generated builders, and the test reads the result
 * back by Bundle key. Further tests cover bytes that are not a message, isProtoMessage and the
 * ProtoSerializer helpers.
 */
package app.velmeno;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import app.velmeno.util.ProtoSerializer;

import com.google.protobuf.ByteString;
import com.tencent.tbs.common.proto.WUPPbReqPack;
import com.tencent.tbs.common.proto.WUPPbRspPack;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.Preferences;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.PreferencesReply;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.PreferencesRequest;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.ReplyHeader;
import com.tencent.trpcprotocol.mtt.guid.guid.GetGuidReq;
import com.tencent.trpcprotocol.mtt.guid.guid.GetGuidRsp;
import com.tencent.trpcprotocol.mtt.guid.guid.GuidRspHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PbProxyTest {
    /**
     * Bytes that every parser here is expected to reject.
     */
    private static final byte[] NOT_A_MESSAGE = {0x0A, 0x05, 0x01};
    /**
     * The tests share one singleton, so its encode and parse methods must not depend on what an
     * earlier call left behind.
     */
    private final PbProxy proxy = PbProxy.getInstance();

    @Test
    public void wupRequestIsEncodedAndResponseParsed() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putByteArray("sBuffer", new byte[]{1, 2, 3});
        bundle.putInt("iRequestId", 42);
        bundle.putString("sFuncName", "getConfig");
        bundle.putString("sServantName", "config");
        // ctxKeys and ctxValues are paired by index into the request's context map: "b" at index 1
        // goes with "2", as the assertion below checks.
        bundle.putStringArrayList("ctxKeys", new ArrayList<>(Arrays.asList("a", "b")));
        bundle.putStringArrayList("ctxValues", new ArrayList<>(Arrays.asList("1", "2")));

        // parseFrom throws if the encoder's output is not a valid WUPPbReqPack, so this also
        // checks that the bytes are well formed.
        WUPPbReqPack req = WUPPbReqPack.parseFrom(proxy.encodeWupRequest(bundle));
        assertArrayEquals(new byte[]{1, 2, 3}, req.getSBuffer().toByteArray());
        assertEquals(42, req.getIRequestId());
        assertEquals("getConfig", req.getSFuncName());
        assertEquals("config", req.getSServantName());
        assertEquals("2", req.getContextMap().get("b"));

        // Response fields come back under snake-case keys such as fun_ret and err_msg, while the
        // buffer and ids keep the names used in the request Bundle.
        byte[] rsp = WUPPbRspPack.newBuilder().setSBuffer(ByteString.copyFrom(new byte[]{9}))
                .setIRequestId(42).setSServantName("config").setSFuncName("getConfig")
                .setRet(0).setFunRet(-3).setErrMsg("busy").build().toByteArray();
        // The parser takes an offset and a length, so a response can be read from a slice of a
        // larger buffer; here the slice is the whole array.
        Bundle parsed = proxy.parseWupRspPack(rsp, 0, rsp.length);
        assertArrayEquals(new byte[]{9}, parsed.getByteArray("sBuffer"));
        assertEquals(42, parsed.getInt("iRequestId"));
        assertEquals("config", parsed.getString("sServantName"));
        assertEquals("getConfig", parsed.getString("sFuncName"));
        assertEquals(-3, parsed.getInt("fun_ret"));
        assertEquals("busy", parsed.getString("err_msg"));
    }

    @Test
    public void guidRequestIsEncodedAndResponseParsed() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("qimei36", "q36");
        bundle.putString("qua2", "QV=3");
        bundle.putByteArray("validation", new byte[]{7});
        // The prefix names the nested message: UserStat_triger_type sets trigerType inside
        // UserStat.
        bundle.putInt("UserStat_triger_type", 2);

        GetGuidReq req = GetGuidReq.parseFrom(proxy.encodeGuidRequest(bundle));
        assertEquals("q36", req.getQimei36());
        assertEquals("QV=3", req.getQua2());
        assertArrayEquals(new byte[]{7}, req.getValidation().toByteArray());
        assertEquals(2, req.getUserStat().getTrigerType());

        byte[] rsp = GetGuidRsp.newBuilder()
                .setHeader(GuidRspHeader.newBuilder().setRet(1).setReason("retry"))
                .setGuid(ByteString.copyFrom(new byte[]{4, 5})).setTimeStamp(1700000000000L)
                .setQimei36("q36").build().toByteArray();
        Bundle parsed = proxy.parseGuidResponse(rsp);
        // Header fields are flattened into the Bundle under a GuidRspHeader_ prefix.
        assertEquals(1, parsed.getInt("GuidRspHeader_ret"));
        assertEquals("retry", parsed.getString("GuidRspHeader_reason"));
        assertArrayEquals(new byte[]{4, 5}, parsed.getByteArray("guid"));
        // The timestamp is outside the int range, so it must be carried as a long both in the
        // message and in the Bundle.
        assertEquals(1700000000000L, parsed.getLong("time_stamp"));
        assertEquals("q36", parsed.getString("qimei36"));
    }

    @Test
    public void guidRequestWithoutValuesIsEmpty() throws Exception {
        // With an empty Bundle, each field keeps its protobuf default: an empty string,
        // zero-length bytes and an empty UserStat whose trigerType is 0.
        GetGuidReq req = GetGuidReq.parseFrom(proxy.encodeGuidRequest(new Bundle()));

        assertEquals("", req.getQimei36());
        assertEquals(0, req.getValidation().size());
        assertEquals(0, req.getUserStat().getTrigerType());
    }

    @Test
    public void preferencesRequestIsEncodedAndReplyParsed() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putInt("last_time", 100);
        bundle.putInt("gray_area_type", 1);
        bundle.putString("UserInfo_qua2extra", "extra");
        bundle.putString("qua2", "QV=3");
        bundle.putString("guid", "g");
        // qua2extra is given with a UserInfo_ prefix, yet guid and qimei36 are given bare, and all
        // three are expected inside the nested UserInfo.
        bundle.putString("qimei36", "q36");

        PreferencesRequest req = PreferencesRequest.parseFrom(proxy.encodePreferencesRequest(bundle));
        assertEquals(100, req.getLastTime());
        assertEquals(1, req.getGrayAreaType());
        assertEquals("extra", req.getUserInfo().getQua2Extra());
        assertEquals("g", req.getUserInfo().getGuid());
        assertEquals("q36", req.getUserInfo().getQimei36());

        byte[] reply = PreferencesReply.newBuilder()
                .setHeader(ReplyHeader.newBuilder().setRet(0).setReason("ok")).setTime(200)
                .addKvs(Preferences.newBuilder().setKey("k1").setValue("v1"))
                .addKvs(Preferences.newBuilder().setKey("k2").setValue("v2")).build().toByteArray();
        // The repeated kvs entries are split into two parallel lists that keep the reply's order,
        // keys in one list and values in the other.
        Bundle parsed = proxy.parsePreferencesReply(reply);
        assertEquals("ok", parsed.getString("ReplyHeader_reason"));
        assertEquals(200, parsed.getInt("time"));
        assertEquals(Arrays.asList("k1", "k2"), parsed.getStringArrayList("Preference_keys"));
        assertEquals(Arrays.asList("v1", "v2"), parsed.getStringArrayList("Preference_values"));
    }

    @Test
    public void bytesThatAreNoMessageThrow() {
        // Only an unchecked exception passes this check, so the parsers must not let a checked
        // protobuf parse exception out.
        assertThrows(RuntimeException.class, () -> proxy.parseWupRspPack(NOT_A_MESSAGE, 0, NOT_A_MESSAGE.length));
        assertThrows(RuntimeException.class, () -> proxy.parseGuidResponse(NOT_A_MESSAGE));
        assertThrows(RuntimeException.class, () -> proxy.parsePreferencesReply(NOT_A_MESSAGE));
    }

    @Test
    public void tellsAProtobufMessage() {
        // A generated message instance counts, while a string that only names the message type
        // does not.
        assertTrue(proxy.isProtoMessage(GetGuidReq.getDefaultInstance()));
        assertFalse(proxy.isProtoMessage("GetGuidReq"));
    }

    @Test
    public void serializerRoundTrips() {
        GetGuidRsp rsp = GetGuidRsp.newBuilder().setQimei36("q36").setTimeStamp(5L).build();
        ArrayList<String> list = new ArrayList<>(Arrays.asList("x", "y"));

        assertEquals(rsp, ProtoSerializer.parseMessage(GetGuidRsp.class, rsp.toByteArray()));
        // Unlike PbProxy's parsers, ProtoSerializer returns null for bytes it cannot parse rather
        // than throwing.
        assertNull(ProtoSerializer.parseMessage(GetGuidRsp.class, NOT_A_MESSAGE));
        assertEquals(list, ProtoSerializer.fromByteString(ProtoSerializer.toByteString(list)));
        // A null list gives a null ByteString rather than an empty one.
        assertNull(ProtoSerializer.toByteString(null));
    }
}
