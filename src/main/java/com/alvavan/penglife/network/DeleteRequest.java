/*
 * Builds a Volley string request that reaches the server as a POST with "_method" set to "DELETE",
 * sent to a URL signed by RequestUtils.buildSignedUrl. The reply is parsed into an ApiResponse
 * only so that SessionHandler.handleStatus can check it. The listener gets the raw JSON text when
 * that check passes, and a ParseError when it fails or the charset is unsupported. The held
 * Context is set to null on each return path of parseNetworkResponse.
 */
package com.alvavan.penglife.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class DeleteRequest extends StringRequest {
    private static final String TAG = DeleteRequest.class.getSimpleName();
    private Map<String, String> params;
    private Context context;

    public DeleteRequest(int method, String url, Listener<String> listener,
            ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setShouldCache(false);
        // 15 second timeout, zero retries and a backoff multiplier of 1.0, so a delete that fails
        // is not re-sent by Volley.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0F));
        Logger.d(TAG, "Request----------(" + "DELETE" + ")--------------------"
                + "\n" + "Url:" + url);
    }

    // Sent as POST; the server reads the real method from the "_method" param.
    public DeleteRequest(Context context, String url, Listener<String> listener,
            ErrorListener errorListener, Map<String, String> params) {
        this(Method.POST, RequestUtils.buildSignedUrl(context, url),
               listener, errorListener);
        // Set before the log line below, because getParams reads this field and adds "_method" to
        // it; a null map is replaced there by a new HashMap.
        this.params = params;
        // Tagging with the context lets every request started from it be cancelled together
        // through the queue's cancelAll(tag).
        setTag(context);
        this.context = context;
        Logger.d(TAG,
                "Params:\n" + RequestUtils.buildQuery(getParams()) + "\n"
                        + "------------------------------" + "\n");
    }

    @Override
    protected Map<String, String> getParams() {
        // Created lazily so both the constructor's log call and Volley's body encoding get a
        // non-null map; a map passed in by the caller is written into directly.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Put on every call, so repeated calls overwrite the same key and the body carries a
        // single "_method=DELETE".
        params.put("_method", "DELETE");
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Logger.d(TAG,
                    "Response:" + "----------(" + "DELETE" + ")--------------------"
                            + "\n" + jsonString + "\n"
                            + "------------------------------" + "\n");
            ApiResponse mApiResponse = JSONObject.parseObject(jsonString,
                    ApiResponse.class);
            // handleStatus returns false for status 900 or 901 after broadcasting a logout or
            // login, so those replies become errors even though the HTTP call itself succeeded.
            if (SessionHandler.getInstance().handleStatus(context, mApiResponse)) {
                // Dropped once used so the finished request does not keep the context alive.
                context = null;
                return Response.success(jsonString,
                        HttpHeaderParser.parseCacheHeaders(response));
            } else {
                context = null;
                return Response.error(new ParseError(response));
            }
        } catch (UnsupportedEncodingException e) {
            context = null;
            return Response.error(new ParseError(e));
        }
    }
}
