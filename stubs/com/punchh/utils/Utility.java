// Stand-in for the com.punchh SDK's Utility: client config, request signing
// and headers built from the settings in AppSpecificConstants.
package com.punchh.utils;

import android.os.Bundle;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.punchh.config.AppSpecificConstants;

import java.nio.charset.StandardCharsets;
import java.util.HexFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public class Utility {
    public static WritableMap getMapClientConfig() {
        WritableMap map = Arguments.createMap();
        map.putString("base_url", AppSpecificConstants.getBaseApi());
        map.putString("client_id", AppSpecificConstants.getClientId());
        return map;
    }

    /** The url and params with a hex HMAC-SHA256 of url + params under the client secret. */
    public static WritableMap getMapConfigSignedRequest(String params, String url) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(AppSpecificConstants.getClientSecret().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        WritableMap map = Arguments.createMap();
        map.putString("url", url);
        map.putString("params", params);
        map.putString("signature", HexFormat.of().formatHex(mac.doFinal((url + params).getBytes(StandardCharsets.UTF_8))));
        return map;
    }

    public static Map<String, String> addAnalyticHeader(Map<String, String> headers) {
        Map<String, String> result = headers == null ? new HashMap<>() : headers;
        result.put("x-client-id", AppSpecificConstants.getClientId());
        return result;
    }

    public static Bundle convertJSONToBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            bundle.putString(key, object.optString(key));
        }
        return bundle;
    }
}
