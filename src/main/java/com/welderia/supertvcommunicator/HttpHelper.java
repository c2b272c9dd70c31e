/*
 * Blocking HTTP GET and POST helpers built on Apache HttpClient; they return the response body as
 * a trimmed string, or null. Each request builds its own client through createClient, using one
 * timeout for both connecting and reading, with retries disabled. Null is returned for a missing
 * response, an unaccepted status code, or any exception, so callers cannot tell these cases apart.
 * Because the calls block, they need to run off Android's main thread.
 */
package com.welderia.supertvcommunicator;

import android.util.Log;

import com.welderia.supertvcommunicator.common.AppExtenssionsKt;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class HttpHelper
{
    /**
     * Tag for the request, status and body logs, which are written only in debug builds.
     */
    private static final String LOG_TAG = "SmartCenter";

    /**
     * 20000 ms, applied both to connecting and to each socket read.
     */
    static DefaultHttpClient createDefaultClient()
    {
        return createClient(20000);
    }

    /**
     * timeout is in milliseconds; for example, 5000 lets the connect take up to 5 s and allows
     * each read to wait up to 5 s.
     */
    static DefaultHttpClient createClient(int timeout)
    {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, timeout);
        HttpConnectionParams.setSoTimeout(params, timeout);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // These registrations supply the default ports, so a URL with no explicit port uses 80 for
        // http and 443 for https.
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        // A new manager is created per client, so connections are not shared between separate
        // helper calls.
        ClientConnectionManager manager = new ThreadSafeClientConnManager(params, schemeRegistry);
        DefaultHttpClient httpClient = new DefaultHttpClient(manager, params);
        // Zero retries, and no resend of a request that was already sent, so a failed POST is
        // never executed twice.
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        return httpClient;
    }

    static String httpGet(String url)
    {
        return httpGetWithTimeout(url, 20000);
    }

    static String httpGetWithTimeout(String url, int timeout)
    {
        if (AppExtenssionsKt.isDebugBuild())
            Log.d(LOG_TAG, "Invoking HTTP GET to url: " + url);

        // Stays null unless the status is exactly 200.
        String responseString = null;

        DefaultHttpClient httpClient = createClient(timeout);
        HttpGet httpGet = new HttpGet(url);

        try
        {
            HttpResponse response = httpClient.execute(httpGet);

            if (response != null)
            {
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();

                if (AppExtenssionsKt.isDebugBuild())
                    Log.d(LOG_TAG, "Response code = " + statusCode);

                // Only 200 counts as success here; for example, a 204 or 201 response returns
                // null.
                if (statusCode == 200)
                {
                    HttpEntity entity = response.getEntity();
                    // UTF-8 is used only when the response declares no charset. Trimming strips
                    // surrounding whitespace such as a trailing newline.
                    responseString = EntityUtils.toString(entity, "UTF-8").trim();

                    if (AppExtenssionsKt.isDebugBuild())
                        Log.d(LOG_TAG, "HTTP GET Response\n" + responseString);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return responseString;
    }

    static String httpPost(String url, String data)
    {
        // The body is logged under this tag in every build type, not only in debug builds.
        Log.d("AppToTV", data);
        return httpPostWithTimeout(url, data, 20000);
    }

    static String httpPostWithTimeout(String url, String data, int timeout)
    {
        if (AppExtenssionsKt.isDebugBuild())
            Log.d(LOG_TAG, "Invoking HTTP POST to url: " + url);

        if (AppExtenssionsKt.isDebugBuild())
            Log.d(LOG_TAG, "HTTP POST body: " + data);

        String responseString = null;
        HttpPost httpPost = new HttpPost(url);
        DefaultHttpClient httpClient = createClient(timeout);
        httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(0, false));
        // A fresh execution context per request, so no state carries over between POSTs.
        BasicHttpContext httpContext = new BasicHttpContext();

        try
        {
            // StringEntity without a charset argument encodes the body as ISO-8859-1 with a
            // text/plain content type.
            httpPost.setEntity(new StringEntity(data));
            HttpResponse response = httpClient.execute(httpPost, httpContext);

            if (response != null)
            {
                StatusLine statusLine = response.getStatusLine();
                int statusCode = statusLine.getStatusCode();

                if (AppExtenssionsKt.isDebugBuild())
                    Log.d(LOG_TAG, "Response code = " + statusCode);

                // POST accepts both 200 and 201; any other status returns null.
                if (statusCode ==  HttpStatus.SC_OK || statusCode ==  HttpStatus.SC_CREATED)
                {
                    HttpEntity entity = response.getEntity();
                    responseString = EntityUtils.toString(entity, "UTF-8").trim();

                    if (AppExtenssionsKt.isDebugBuild())
                        Log.d(LOG_TAG, "HTTP POST Response\n" + responseString);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return responseString;
    }
}
