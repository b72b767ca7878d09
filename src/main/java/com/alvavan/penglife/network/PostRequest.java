/*
 * Sends a Volley POST to a signed URL with the caller's params as the form body and no "_method"
 * override. The reply is parsed into an ApiResponse only to run SessionHandler.handleStatus. The
 * listener gets the raw JSON string on success. It gets a ParseError when the status is 900 or 901
 * or the charset is unsupported. The context is cleared on each return path.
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
import java.util.Map;

public class PostRequest extends StringRequest {
    private static final String TAG = PostRequest.class.getSimpleName();
    private Map<String, String> params;
    private Context context;

    public PostRequest(int method, String url, Listener<String> listener,
            ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        setShouldCache(false);
        // Same policy as the other request types: 15 second timeout and no retries.
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0F));
        Logger.d(TAG, "Request----------(" + "POST" + ")--------------------"
                + "\n" + "Url:" + url);
    }

    public PostRequest(Context context, String url, Listener<String> listener,
            ErrorListener errorListener, Map<String, String> params) {
        this(Method.POST, RequestUtils.buildSignedUrl(context, url),
               listener, errorListener);
        // Set before logging; buildQuery needs a non-null map, so a null one is logged as empty.
        this.params = params;
        // Using the context as tag lets every request started from it be cancelled together.
        setTag(context);
        this.context = context;
        Logger.d(TAG,
                "Params:\n" + (params == null ? "" : RequestUtils.buildQuery(params)) + "\n"
                        + "------------------------------" + "\n");
    }

    @Override
    protected Map<String, String> getParams() {
        // Returned as given; with a null or empty map Volley sends no body.
        return params;
    }  

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Logger.d(TAG,
                    "Response:" + "----------(" + "POST" + ")--------------------"
                            + "\n" + jsonString + "\n"
                            + "------------------------------" + "\n");
            ApiResponse mApiResponse = JSONObject.parseObject(jsonString,
                    ApiResponse.class);
            // Status 900 and 901 become errors here, after SessionHandler has broadcast the logout
            // or login intent.
            if (SessionHandler.getInstance().handleStatus(context, mApiResponse)) {
                // Released so a completed request does not hold on to the context.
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
