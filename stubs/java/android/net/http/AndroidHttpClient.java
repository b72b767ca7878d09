/*
 * Stand-in for the platform's legacy android.net.http.AndroidHttpClient (gone from the SDK): an
 * Apache HttpClient (httpclient 4.5) that sends the given User-Agent and is safe to share between
 * Volley's dispatcher threads.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.CoreProtocolPNames;

@SuppressWarnings("deprecation")
public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
        super(new PoolingClientConnectionManager());
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        AndroidHttpClient client = new AndroidHttpClient();
        // Sets no timeouts, unlike the platform client's 60-second ones.
        client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, userAgent);
        return client;
    }
}
