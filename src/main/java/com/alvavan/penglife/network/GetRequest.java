/*
 * Sends a Volley GET to the signed URL with the caller's params appended URL-encoded. The listener
 * gets the parsed ApiResponse object rather than text. Before delivery the object goes through
 * SessionHandler.handleStatus, and status 900 or 901 becomes a ParseError. The context is cleared
 * on each return path of parseNetworkResponse.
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
import com.android.volley.toolbox.JsonRequest;
import com.alvavan.penglife.model.ApiResponse;
import com.alvavan.penglife.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GetRequest extends JsonRequest<ApiResponse> {

    private static final String TAG = GetRequest.class.getSimpleName();
    private Context context;

    public GetRequest(int method, String url, ApiResponse jsonRequest,
            Listener<ApiResponse> listener, ErrorListener errorListener) {
        // A null ApiResponse leaves the request without a body; otherwise its toString output
        // becomes the JSON body.
        super(method, url, jsonRequest == null ? null : jsonRequest.toString(),
                listener, errorListener);
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(15000, 0, 1.0F));
        Logger.d(TAG, "Request----------(" + "GET" + ")--------------------"
                + "\n" + url);
    }
    
    public GetRequest(Context context, String url, Listener<ApiResponse> listener,
            ErrorListener errorListener, Map<String, String> params) {
        // buildEncodedQuery puts "&" before each pair, so params {a=1} make the URL end in "&a=1";
        // null params add nothing.
        this(Method.GET, RequestUtils.buildSignedUrl(context, url) + RequestUtils.buildEncodedQuery(params),
                 null, listener, errorListener);
        // The context tag lets all of this context's requests be cancelled at once.
        setTag(context);
        this.context = context;
    }

    @Override
    protected Response<ApiResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            Logger.d(TAG,
                    "Response:------------------------------" + "\n" + jsonString + "\n"
                            + "------------------------------" + "\n");
            ApiResponse mApiResponse = JSONObject.parseObject(jsonString,
                    ApiResponse.class);
            if (SessionHandler.getInstance().handleStatus(context, mApiResponse)) {
                context = null;
                // Success delivers the parsed object here, unlike the string requests, so callers
                // do not parse the JSON again.
                return Response.success(mApiResponse,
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
