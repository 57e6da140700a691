/*
 * Builds signed request parameters. signParams merges optional app and device parameters from
 * getCommonParams with the caller's, adds an auth id and a timestamp in Unix seconds, then stores
 * as hash a Base64 HMAC-SHA256 over the string from buildSignatureBase. That string has method,
 * path, query and timestamp on separate lines, followed by every other parameter as a key line and
 * a value line in key order, leaving out timestamp, authid and hash. getCommonBundle exposes the
 * same common parameters as an Android Bundle without signing them.
 */
package com.callator.firetv.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Key and data are UTF-8 encoded; Base64.DEFAULT ends its output with a newline, which trim
     * removes so the hash is one line.
     */
    public static String hmacSha256(String key, String data) throws NoSuchAlgorithmException, InvalidKeyException, UnsupportedEncodingException {
        Mac sha256_HMAC = Mac.getInstance("HmacSHA256");
        byte[] dataBytes = data.getBytes("UTF-8");
        SecretKeySpec secret_key = new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256");
        sha256_HMAC.init(secret_key);
        return Base64.encodeToString(sha256_HMAC.doFinal(dataBytes), Base64.DEFAULT).trim();
    }

    @SuppressLint("DefaultLocale")
    private static String buildSignatureBase(String method, String uriPath, String urlQuery, Map<String, String> allParams) {
        StringBuilder signatureBase = new StringBuilder();
        // method
        signatureBase.append(method.toUpperCase());
        signatureBase.append('\n');
        signatureBase.append(uriPath);
        signatureBase.append('\n');
        signatureBase.append(urlQuery);
        signatureBase.append('\n');
        // time stamp
        String timestamp = allParams.get("timestamp");
        signatureBase.append(timestamp != null ? timestamp : "");
        // remaining parameters ordered by key
        List<Map.Entry<String, String>> entries = new ArrayList<>(allParams.entrySet());
        Collections.sort(entries, new Comparator<Map.Entry<String, String>>() {
            @Override
            public int compare(Map.Entry<String, String> o1, Map.Entry<String, String> o2) {
                return o1.getKey().compareTo(o2.getKey());
            }
        });
        // E.g. GET, path /a, query x=1, timestamp 100, b=2 and a=1 give GET, /a, x=1, 100, a, 1,
        // b, 2 on separate lines.
        for (Map.Entry<String, String> param : entries) {
            if (!param.getKey().equals("timestamp") && !param.getKey().equals("authid") &&
                    !param.getKey().equals("hash")) {
                signatureBase.append('\n');
                signatureBase.append(param.getKey());
                signatureBase.append('\n');
                signatureBase.append(param.getValue());
            }
        }
        return signatureBase.toString();
    }

    @NonNull
    public static Map<String, String> getCommonParams(@NonNull Context context) {
        Map<String, String> commonParams = new HashMap<>();
        // A null context yields an empty map.
        if (context != null) {
            String application = context.getPackageName();
            String adid = SharedPreferencesManager.getInstance().getString("adid");
            // The adid entry is added only when a non-empty value is stored.
            if (!TextUtils.isEmpty(adid)) {
                commonParams.put("adid", adid);
            }
            commonParams.put("application", application);
            commonParams.put("appversion", "5.4.5");
            commonParams.put("formfactor", "tv");
            commonParams.put("os", DeviceUtils.getPlatform());
            commonParams.put("osversion", String.valueOf(DeviceUtils.getSdkVersion()));
            commonParams.put("cultureinfo", DeviceUtils.getLocale());
            commonParams.put("devicemake", DeviceUtils.getManufacturer());
            commonParams.put("devicemodel", DeviceUtils.getModel());
            commonParams.put("instanceid", EntityManager.getOrCreateDeviceId(context));
        }
        return commonParams;
    }

    public static Map<String, String> signParams(Context context, String method, String uriPath, String query, Map<String, String> params, boolean commonParams) throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException {
        Map<String, String> allParams = new HashMap<>();
        if (commonParams) {
            // getCommonParams returns a fresh map, so adding to it here changes no shared state.
            allParams = getCommonParams(context);
        }
        for (String key : params.keySet()) {
            // Keys are lowercased, so caller values override common ones with the same key, and
            // keys differing only in case collapse to one.
            allParams.put(key.toLowerCase(), params.get(key));
        }
        allParams.put("authid", "YOUR_AUTH_ID");
        // Milliseconds divided by 1000 and truncated, e.g. 123456789 ms gives 123456.
        allParams.put("timestamp", String.valueOf(new Date().getTime() / 1000));
        // The hash is computed before it is in the map, and authid is left out of the signed
        // string.
        allParams.put("hash", hmacSha256("YOUR_HMAC_SECRET", buildSignatureBase(method, uriPath, query, allParams)));
        return allParams;
    }

    public static Bundle getCommonBundle(Context context) {
        Map<String, String> commonParams = UrlUtils.getCommonParams(context);
        Bundle commonBundle = new Bundle();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            // Only the common parameters are copied; no signature is added.
            commonBundle.putString(entry.getKey(), entry.getValue());
        }
        return commonBundle;
    }
}
