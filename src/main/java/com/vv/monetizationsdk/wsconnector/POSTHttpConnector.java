/*
 * Sends a URL-encoded form POST with the Apache HTTP client and returns the reply body as a
 * string. The three-argument constructor rewrites the url through General.url and stores the
 * params and wsUrlFlag. invokeWebService then posts and reads the body whatever the status code,
 * and either keeps the body whole or pulls out one JSON value, depending on the flag. Failures are
 * logged to Crashlytics and become an empty string, and the returned value is trimmed and never
 * null.
 */
package com.vv.monetizationsdk.wsconnector;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class POSTHttpConnector {
    /**
     * response is both the working value inside invokeWebService and its return value; it starts
     * null, so a reply without an entity ends as "" after the final step.
     */
    private String url, response;
    private List<NameValuePair> params;
    private int wsUrlFlag;
    private static final String logTag = POSTHttpConnector.class.getName();

    public POSTHttpConnector(String url, List<NameValuePair> params, int wsUrlFlag) {
        this.url = General.url(url);
        this.wsUrlFlag = wsUrlFlag;
        this.params = params;
    }

    /**
     * Takes the url as given, without General.url, and leaves params null and wsUrlFlag 0.
     */
    public POSTHttpConnector(String url) {
        this.url = url;
    }

    /**
     * Returns an empty string without any network call.
     */
    public String submitPostData() {
        String jsonResponse = "";
        return jsonResponse;
    }

    public String invokeWebService() {
        FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
        instance.log("E/TAG:   POSTHttpConnector url: " + url + ". wsUrlFlag: " + wsUrlFlag);
        HttpPost postRequest = new HttpPost(url);
        try {
            // The params become a UTF-8 application/x-www-form-urlencoded request body.
            postRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            instance.log("E/TAG:   UnsupportedEncodingException. POSTHttpConnector url: " + url);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
            // The request below still runs after this, and its result replaces this value.
            response = "";
        }
        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpResponse httpResponse = httpClient.execute(postRequest);
            int responseStatusCode = httpResponse.getStatusLine().getStatusCode();

            // A status other than 200 is not treated as a failure; the body is read and returned
            // like any other.
            if (responseStatusCode != 200) {
                String reasonPhrase = httpResponse.getStatusLine().getReasonPhrase();
            }
            HttpEntity responseEntity = httpResponse.getEntity();
            if (responseEntity != null) {
                InputStream instream = responseEntity.getContent();
                String responseFromServer = Util.convertStreamToString(instream);

                Log.d(logTag, "POST Method Response from server :: " + responseFromServer);
                if (responseFromServer != null) {
                    // flags 1 to 7 keep the whole response, others extract a single JSON value
                    if (wsUrlFlag != 1 && wsUrlFlag != 2 && wsUrlFlag != 3 && wsUrlFlag != 4
                            && wsUrlFlag != 5 && wsUrlFlag != 6 && wsUrlFlag != 7) {
                        // Only the single value named by Util.getJSONContainingText for this flag
                        // is kept, e.g. for flag 0 or 8 rather than the whole body.
                        response = Util.extractJSONValue(responseFromServer, Util.getJSONContainingText(wsUrlFlag));
                    } else {
                        this.response = responseFromServer;
                    }
                }
                instream.close();
            }
        } catch (ClientProtocolException cpe) {
            // Protocol and IO failures shut the connection manager down and give ""; the generic
            // catch below also gives "" but leaves the manager open.
            httpClient.getConnectionManager().shutdown();
            instance.log("E/TAG:   Exception with connection | POSTHttpConnector: " + url);
            FirebaseCrashlytics.getInstance().recordException(cpe);
            cpe.printStackTrace();
            response = "";
        } catch (IOException ioe) {
            httpClient.getConnectionManager().shutdown();
            instance.log("E/TAG:   Exception with IO | POSTHttpConnector: " + url);
            FirebaseCrashlytics.getInstance().recordException(ioe);
            ioe.printStackTrace();
            response = "";
        } catch (Exception exception) {
            instance.log("E/TAG:   Unknown Exception | POSTHttpConnector: " + url);
            FirebaseCrashlytics.getInstance().recordException(exception);
            exception.printStackTrace();
            response = "";
        }
        instance.log("E/TAG:   Response after invoking webservice :: " + response);
        // Null becomes "" and surrounding whitespace is trimmed, e.g. " {...}\n" becomes "{...}",
        // so callers can test length() without a null check; the field itself is returned.
        this.response = response == null ? "" : response.trim();
        return response;
    }

}
