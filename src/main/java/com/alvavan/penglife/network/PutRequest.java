/*
 * Builds a Volley string request that reaches the server as a POST with "_method" set to "PUT",
 * sent to a URL signed by RequestUtils.buildSignedUrl. The reply is parsed into an ApiResponse so
 * that SessionHandler.handleStatus can reject status 900 or 901. The listener then gets the raw
 * JSON text, or a ParseError when the check fails or the charset is unsupported. The context is
 * cleared on each return path.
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

public class PutRequest extends StringRequest {
    private static final String TAG = PutRequest.class.getSimpleName();
    private Map<String, String> params;
    private Context context;

    public PutRequest(int method, String url, Listener<String> listener,
            ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setShouldCache(false);
        // 15 second timeout and zero retries, so a failed update is not sent twice by Volley.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0F));
        Logger.d(TAG, "Request----------(" + "PUT" + ")--------------------"
                + "\n" + "Url:" + url);
    }

    // Sent as POST; the server reads the real method from the "_method" param.
    public PutRequest(Context context, String url, Listener<String> listener,
            ErrorListener errorListener, Map<String, String> params) {
        this(Method.POST, RequestUtils.buildSignedUrl(context, url),
               listener, errorListener);
        // Assigned before the log line, since getParams both reads this field and adds "_method"
        // to it.
        this.params = params;
        // The context tag allows cancelling every request started from that context at once.
        setTag(context);
        this.context = context;
        Logger.d(TAG,
                "Params:\n" + RequestUtils.buildQuery(getParams()) + "\n"
                        + "------------------------------" + "\n");
    }

    @Override
    protected Map<String, String> getParams() {
        // Lazily created so logging and body encoding never see null; a caller's map is modified
        // in place.
        if (params == null) {
            params = new HashMap<String, String>();
        }
        // Overwritten on each call, so the body carries a single "_method=PUT" however often
        // Volley asks.
        params.put("_method", "PUT");
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Logger.d(TAG,
                    "Response:" + "----------(" + "PUT" + ")--------------------"
                            + "\n" + jsonString + "\n"
                            + "------------------------------" + "\n");
            ApiResponse mApiResponse = JSONObject.parseObject(jsonString,
                    ApiResponse.class);
            // A false result means a logout (900) or login (901) broadcast was sent, and the reply
            // is turned into an error.
            if (SessionHandler.getInstance().handleStatus(context, mApiResponse)) {
                // Cleared so the finished request no longer references the context.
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
