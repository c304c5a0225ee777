/*
 * Implements the codec with generated protobuf classes. Each encode method reads fixed Bundle
 * keys, fills a message builder and returns its serialized bytes. Each parse method decodes bytes
 * into a message and copies its fields into a new Bundle under fixed keys. One lazily created
 * instance is shared, and it keeps no per-call state, so calls need no particular order. Parse
 * failures surface as unchecked RuntimeExceptions.
 */
package app.velmeno;

import android.os.Bundle;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.tencent.tbs.common.proto.WUPPbReqPack;
import com.tencent.tbs.common.proto.WUPPbRspPack;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.Preferences;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.PreferencesReply;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.PreferencesRequest;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.ReplyHeader;
import com.tencent.tbs.trpcprotocol.mtt.preferences.preferences.UserInfoPre;
import com.tencent.trpcprotocol.mtt.guid.guid.GetGuidReq;
import com.tencent.trpcprotocol.mtt.guid.guid.GetGuidRsp;
import com.tencent.trpcprotocol.mtt.guid.guid.GuidRspHeader;
import com.tencent.trpcprotocol.mtt.guid.guid.UserStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VelmeNo implements PbCodec {

    /**
     * Volatile for safe publication under the double-checked lock in getInstance.
     */
    private static volatile VelmeNo instance = null;

    private static final String TAG = "VelmeNo";

    private VelmeNo() {

    }

    public static VelmeNo getInstance() {
        if (instance == null) {
            synchronized (VelmeNo.class) {
                if (instance == null) {
                    instance = new VelmeNo();
                }
            }
        }
        return instance;
    }

    @Override
    public byte[] encodeWupRequest(Bundle bundle) {
        WUPPbReqPack.Builder wupPbReqPackBuilder = WUPPbReqPack.newBuilder();
        WUPPbReqPack wupPbReqPack;

        // sBuffer, sFuncName and sServantName must be present, because ByteString.copyFrom and the
        // generated string setters throw NullPointerException on null. A missing iRequestId reads
        // as 0.
        byte[] sBuffer = bundle.getByteArray("sBuffer");
        int iRequestId = bundle.getInt("iRequestId");
        String sFuncName = bundle.getString("sFuncName");
        String sServantName = bundle.getString("sServantName");

        wupPbReqPackBuilder.setSBuffer(ByteString.copyFrom(sBuffer));
        wupPbReqPackBuilder.setIRequestId(iRequestId);
        wupPbReqPackBuilder.setSFuncName(sFuncName);
        wupPbReqPackBuilder.setSServantName(sServantName);

        // Context travels as two index-aligned lists, and both must be present or no context is
        // set. The key at index j pairs with the value at j, so a values list shorter than the
        // keys throws and extra values are ignored. A repeated key keeps its last value: keys [a,
        // a] with values [1, 2] give {a=2}.
        ArrayList<String> ctxKeys = bundle.getStringArrayList("ctxKeys");
        ArrayList<String> ctxValues = bundle.getStringArrayList("ctxValues");
        if (ctxKeys != null && ctxValues != null) {
            HashMap<String, String> map = new HashMap<>();
            for (int j = 0; j < ctxKeys.size(); ++j) {
                map.put(ctxKeys.get(j), ctxValues.get(j));
            }
            wupPbReqPackBuilder.putAllContext(map);
        }
        wupPbReqPack = wupPbReqPackBuilder.build();
        return wupPbReqPack.toByteArray();
    }

    @Override
    public byte[] encodeGuidRequest(Bundle bundle) {
        GetGuidReq.Builder getGuidReqBuilder = GetGuidReq.newBuilder();
        UserStat.Builder userStatBuilder = UserStat.newBuilder();

        // The two-argument getString returns the empty default both when the key is missing and
        // when it maps to null, so these setters never receive null.
        String qimei36 = bundle.getString("qimei36", "");
        String qua2 = bundle.getString("qua2", "");
        getGuidReqBuilder.setQimei36(qimei36);
        getGuidReqBuilder.setQua2(qua2);

        // validation is optional; when it is absent the field keeps its protobuf default of empty
        // bytes.
        byte[] validation = bundle.getByteArray("validation");
        if (validation != null) {
            getGuidReqBuilder.setValidation(ByteString.copyFrom(validation));
        }

        // UserStat is always attached, even when only the default trigger type 0 is set.
        int triggerType = bundle.getInt("UserStat_triger_type", 0);
        userStatBuilder.setTrigerType(triggerType);

        getGuidReqBuilder.setUserStat(userStatBuilder);
        GetGuidReq getGuidReq = getGuidReqBuilder.build();
        return getGuidReq.toByteArray();
    }

    @Override
    public Bundle parseWupRspPack(byte[] bytes, int offset, int length) {
        return parseWupRspPackBytes(bytes, offset, length);
    }

    @Override
    public Bundle parseGuidResponse(byte[] response) {
        try {
            Bundle result = new Bundle();
            // mergeFrom on a fresh builder parses the whole array. Absent fields read back as
            // protobuf defaults, so a reply lacking a guid gives an empty byte array rather than
            // null.
            GetGuidRsp getGuidRsp = GetGuidRsp.newBuilder().mergeFrom(response).build();
            GuidRspHeader guidRspHeader = getGuidRsp.getHeader();

            result.putString("GuidRspHeader_reason", guidRspHeader.getReason());
            result.putInt("GuidRspHeader_ret", guidRspHeader.getRet());

            result.putByteArray("guid", getGuidRsp.getGuid().toByteArray());
            result.putByteArray("validation", getGuidRsp.getValidation().toByteArray());
            result.putLong("time_stamp", getGuidRsp.getTimeStamp());
            result.putString("qimei36", getGuidRsp.getQimei36());

            return result;

        } catch (InvalidProtocolBufferException e) {
            // The parse exception is not chained as a cause; callers see only this message.
            throw new RuntimeException("Parse Response of Guid Exception");
        }
    }

    @Override
    public Bundle parsePreferencesReply(byte[] response) {
        try {
            Bundle result = new Bundle();
            PreferencesReply preferencesReply = PreferencesReply.newBuilder().mergeFrom(response).build();
            ReplyHeader replyHeader = preferencesReply.getHeader();

            result.putInt("ReplyHeader_ret", replyHeader.getRet());
            result.putString("ReplyHeader_reason", replyHeader.getReason());

            result.putInt("time", preferencesReply.getTime());


            // Key/value pairs are split into two parallel lists in reply order, so
            // Preference_keys[i] pairs with Preference_values[i]. An empty kvs list still stores
            // two empty lists.
            List<Preferences> preVect = preferencesReply.getKvsList();

            ArrayList<String> keyStrings = new ArrayList<>();
            ArrayList<String> valueStrings = new ArrayList<>();
            for (int i = 0; i < preVect.size(); ++i) {
                keyStrings.add(preVect.get(i).getKey());
                valueStrings.add(preVect.get(i).getValue());
            }
            result.putStringArrayList("Preference_keys", keyStrings);
            result.putStringArrayList("Preference_values", valueStrings);

            return result;
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException("Parse Response of Wup Exception");
        }
    }

    @Override
    public byte[] encodePreferencesRequest(Bundle bundle) {
        PreferencesRequest.Builder preferencesRequestBuilder = PreferencesRequest.newBuilder();
        UserInfoPre.Builder userInfoPreBuilder = UserInfoPre.newBuilder();

        // Missing ints default to 0 through getInt, but the four strings have no default. Any
        // absent one reaches a generated setter as null and throws NullPointerException.
        int lastTime = bundle.getInt("last_time");
        int grayAreaType = bundle.getInt("gray_area_type");
        String qua2extra = bundle.getString("UserInfo_qua2extra");
        String qua2 = bundle.getString("qua2");
        String guid = bundle.getString("guid");
        String qimei36 = bundle.getString("qimei36");

        preferencesRequestBuilder.setLastTime(lastTime);
        preferencesRequestBuilder.setGrayAreaType(grayAreaType);

        userInfoPreBuilder.setQua2Extra(qua2extra);
        userInfoPreBuilder.setQua2(qua2);
        userInfoPreBuilder.setGuid(guid);
        userInfoPreBuilder.setQimei36(qimei36);

        preferencesRequestBuilder.setUserInfo(userInfoPreBuilder.build());
        return preferencesRequestBuilder.build().toByteArray();
    }

    @Override
    public boolean isProtoMessage(Object object) {
        // True for any protobuf message, lite or full, since full messages also implement
        // MessageLite; false for null.
        return (object instanceof MessageLite);
    }

    public Bundle parseWupRspPackBytes(byte[] buffer, int offset, int length) {
        try {
            Bundle result = new Bundle();
            // The parser is given length - offset bytes starting at offset, so length acts as an
            // end position: offset 4 and length 20 read the 16 bytes at indices 4 to 19.
            WUPPbRspPack wupPbRspPack = WUPPbRspPack.newBuilder().mergeFrom(buffer, offset, length - offset).build();

            // Each response field is copied under its own key; missing fields appear as empty
            // values or 0.
            result.putByteArray("sBuffer", wupPbRspPack.getSBuffer().toByteArray());
            result.putInt("iRequestId", wupPbRspPack.getIRequestId());
            result.putString("sServantName", wupPbRspPack.getSServantName());
            result.putString("sFuncName", wupPbRspPack.getSFuncName());
            result.putInt("ret", wupPbRspPack.getRet());
            result.putInt("fun_ret", wupPbRspPack.getFunRet());
            result.putString("err_msg", wupPbRspPack.getErrMsg());

            return result;
        } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException("Parse Response of Wup Exception");
        }
    }
}
