/*
 * Posts a list of name-value pairs as a UTF-8 form body to a stored URL and hands back the
 * server's reply as a trimmed string. The constructor only keeps the URL and the pairs, and
 * invokeWebService is the single entry point that runs every step. It looks up the version code,
 * leaves Crashlytics breadcrumbs, sends the request through a fresh DefaultHttpClient and reads
 * the body. Each caught error sets the result to "" and records the exception, so the method
 * returns a string instead of throwing.
 */
package com.vv.monetizationsdk.wsconnector;

import android.content.Context;
import android.content.pm.PackageManager;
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

public class GeneralHttpPostConnector 
{
    private String url;
    /**
     * Lives on the instance, so its value carries over between calls; it starts null and is
     * replaced by its trimmed form when the method returns.
     */
    private String result;
    private List<NameValuePair> params;

    private static final String TAG = GeneralHttpPostConnector.class.getName();

    public GeneralHttpPostConnector(String url, List<NameValuePair> params) 
    {
        this.url = url;
        this.params = params;
    }

    public String invokeWebService()
    {      
        // Depends on General.app() being available, since the context, package name and device id
        // come from it.
        Context mContext = General.app().getApplicationContext();
        PackageManager packageManager = mContext.getPackageManager();
        String packageName = mContext.getPackageName();

        // Remains 0 if getPackageInfo throws NameNotFoundException, and 0 is then what gets
        // logged.
        int versionCode = 0;

        try {
            versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Log.d(TAG, " version code aar invokeWebService general " + versionCode);
        // Breadcrumb written ahead of the request, so exceptions recorded later show the URL,
        // device id, version code and pairs; the secret is shown only as a mask.
        FirebaseCrashlytics.getInstance().log("E/TAG:   GeneralHttpPostConnector.invokeWebService: " + url + "?secret=***"
                + "&deviceid=" + General.app().getDeviceId_2() + "&app_release=" + String.valueOf(versionCode) + " | data: " + params);

        FirebaseCrashlytics.getInstance().log("E/TAG:   GeneralHttpPostConnector.invokeWebService url: " + url + " nameValuePair: " + params);
        HttpPost httppost = new HttpPost(url);
       
        // The pairs are form-encoded in UTF-8, so name=Ann and city="New York" become
        // name=Ann&city=New+York in the body.
        try
        {
	        // Add your data
	        httppost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
        }
        catch (UnsupportedEncodingException e)
        {
        	result = "";

            Log.d(TAG, "ERROR with data encoding | GeneralHttpPostConnector.invokeWebService: " + url);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Execute HTTP Post Request
        HttpClient httpclient = new DefaultHttpClient();
        try
        {
	        // A synchronous call that holds the current thread until the response arrives; Android
	        // forbids this on the main thread by default.
	        HttpResponse response = httpclient.execute(httppost);
	        
	        int statusCode = response.getStatusLine().getStatusCode();
	        String statusLine = response.getStatusLine().getReasonPhrase(); 
	        
	        
	         HttpEntity entity = response.getEntity();
	         // A missing body leaves result as it was, null on a fresh instance and therefore ""
	         // once returned.
	         if (entity != null) 
	         {
	            // get the response
	            InputStream instream = entity.getContent();
	            String webServiceResult = Util.convertStreamToString(instream);
	             
	            Log.d(TAG, "POST Method Response from server :: " + webServiceResult);
	            // A null string from the conversion does not overwrite result.
	            if(null != webServiceResult)
	            {
	            	result = webServiceResult;
	            }
	     
	            instream.close();
	         }
	
        }
        catch (ClientProtocolException e)
        { 
        	// Closes the client's connections before the error is logged to Crashlytics.
        	httpclient.getConnectionManager().shutdown();
        	result = "";

            FirebaseCrashlytics.getInstance().log("E/TAG:   ERROR with connection during web service call (POST): " + url);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        } 
        catch (IOException e) 
        { 
        	httpclient.getConnectionManager().shutdown();
        	result = "";

            FirebaseCrashlytics.getInstance().log("E/TAG:   ERROR with IO during web service call (POST): " + url);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
        catch (Exception e) 
        {
        	result = "";
        	
            FirebaseCrashlytics.getInstance().log("E/TAG:   ERROR during web service call (POST): " + url);
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
             
        // Converts null to "" and trims whitespace, so a reply of "\n42 " comes back as "42"; the
        // trimmed value is kept in result as well.
        return result = (result == null) ? "" : result.trim();
    }
}
