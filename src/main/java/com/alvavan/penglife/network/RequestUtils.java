/*
 * Builds the query strings the request classes use. buildSignedUrl appends the app key, a random
 * nonce, a millisecond timestamp, the stored user token and a SHA-1 signature to a URL. The
 * signature is taken over the sorted params with the secret key included. buildQuery formats
 * params without encoding for log output, and buildEncodedQuery makes URL-encoded pairs for GET
 * URLs.
 */
package com.alvavan.penglife.network;

import android.content.Context;

import com.alvavan.penglife.util.AppUtils;
import com.alvavan.penglife.util.UserPrefs;

import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

public class RequestUtils {
    public static String buildSignedUrl(Context context, String url) {
        String token = UserPrefs.getToken(context);
        // Masking with Long.MAX_VALUE clears the sign bit, so the nonce is a decimal number from 0
        // to 2^63-1.
        String nonce = (new SecureRandom().nextLong() & Long.MAX_VALUE) + "";
        String timestamp = System.currentTimeMillis() + "";
        // Keys are kept sorted so the string that gets hashed lists params in the same order on
        // every call.
        Map params = new TreeMap(new ParamKeyComparator());
        params.put("app_key", "YOUR_APP_KEY");
        params.put("nonce", nonce);
        params.put("timestamp", timestamp);
        params.put("token", token);
        params.put("secret_key", "YOUR_SECRET_KEY");
        try {
            // The signature covers the secret key, which is then left out of the URL.
            params.put("signature",
                    AppUtils.sha1Hex(AppUtils.buildQueryString(params)));
            params.remove("secret_key");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return new StringBuilder().append(url).append("&")
                .append(AppUtils.buildQueryString(params)).toString();
    }

    public static String buildQuery(Map<String, String> params) {
        StringBuilder queryString = new StringBuilder();
        for (String key : params.keySet()) {
            // Values are not encoded and must be non-null, since toString is called on each; {a=1,
            // b=2} gives "a=1&b=2" in the map's iteration order.
            queryString.append(key + "=" + params.get(key).toString() + "&");
        }
        // Drop the trailing "&", if any.
        int end = queryString.length() > 0 ? queryString.length() - 1 : 0;
        return queryString.toString().substring(0, end);
    }

    public static String buildEncodedQuery(Map<String, String> params) {
        if (params == null) return "";
        StringBuilder queryString = new StringBuilder();
        for (String key : params.keySet()) {
            // Each pair starts with "&" so the result can be appended straight to a URL that
            // already has a query; {q="a b"} gives "&q=a+b".
            queryString.append("&" + key + "=" + URLEncoder.encode(params.get(key).toString()));
        }
        return queryString.toString();
    }
}
