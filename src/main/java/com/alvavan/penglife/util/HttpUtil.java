/*
 * Performs one blocking HTTP GET with the Apache client and returns the raw response, or null on
 * failure. Each call builds a new client and routes it through the system proxy. It adds a custom
 * redirect handler, five-second timeouts and browser-style cookies. It then logs the request line,
 * status and headers before handing the response back.
 */
package com.alvavan.penglife.util;

import android.util.Log;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ProxySelector;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {
    public static String TAG = "NetUtil";

    public static HttpResponse fetch(String url) {
        // A fresh client per call means no cookies or pooled connections carry over between
        // fetches.
        DefaultHttpClient http = new DefaultHttpClient();
        // Through the system's proxy settings, as the platform's own DefaultHttpClient goes.
        http.setRoutePlanner(new ProxySelectorRoutePlanner(http.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        final HttpParams httpParams = http.getParams();
        http.setRedirectHandler(new RedirectHandler());

        // Both values are milliseconds: 5000 caps connection setup and also the wait between
        // arriving data.
        httpParams.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        httpParams.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);

        HttpProtocolParams.setUseExpectContinue(http.getParams(), false);
        HttpClientParams.setCookiePolicy(http.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
        HttpGet get = new HttpGet(url);

        try {
            Logger.debug(HttpUtil.class.getSimpleName(), "\n--------------------Request--------------------\n" + get.getRequestLine() + "\n" + get.getURI().toString() + "\n--------------------Request--------------------\n");
            HttpResponse httpResponse = http.execute(get);
            // The response is returned with its entity unread; consuming it is left to the caller.
            if (httpResponse != null) {
                Logger.debug(HttpUtil.class.getSimpleName(), "\n--------------------Result---------------------\n" + httpResponse.getStatusLine().toString());
                Header[] headers = httpResponse.getAllHeaders();
                for (Header h : headers) {
                    Logger.debug(HttpUtil.class.getSimpleName(), h.getName() + "=" + h.getValue() + "\n");
                }
                Logger.debug(HttpUtil.class.getSimpleName(), "\n--------------------Result---------------------\n");
                return httpResponse;
            }

        } catch (ConnectException ce) {
            Log.e(HttpUtil.class.getSimpleName(), ce.getLocalizedMessage(), ce);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Connection failures, protocol errors and other I/O errors are only logged, so a null
        // return is the caller's only sign that the request did not complete.
        return null;
    }
}
