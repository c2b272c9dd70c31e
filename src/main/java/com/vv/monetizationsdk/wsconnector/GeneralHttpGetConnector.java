/*
 * Sends an HTTP GET to a url with the token, the device id and a fixed app_release number in the
 * query, and returns the body lines joined and trimmed. Every caught exception is reported to
 * Crashlytics and printed, and the method then returns an empty string.
 */
package com.vv.monetizationsdk.wsconnector;

import android.content.Context;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.vv.monetizationsdk.util.General;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class GeneralHttpGetConnector 
{
	private static final String TAG = GeneralHttpGetConnector.class.getName();

	public String invokeWebService(Context context, String url)
	{
		String result = "";
		BufferedReader bReader = null;
    	
		// A null context falls back to the one that General.app() supplies.
		if(null == context)
		{
			context = General.app().getContext();
		}
		
		try
		{

			HttpClient httpclient = new DefaultHttpClient(); 
	        HttpGet getData = new HttpGet(); 

			// Logs the same query as the request below, but with the secret masked as "***".
			FirebaseCrashlytics.getInstance().log("E/TAG:   invokeWebService. url: " + url + "?secret=***" + "&deviceid="
					+ General.app().getDeviceId_2() + "&app_release=" + String.valueOf(50007000));

			// Unlike the campaign checker, the url is used exactly as given, and app_release is
			// the constant 50007000 rather than the package version code.
			getData.setURI(new URI(url + "?secret=" + General.app().getToken() + "&deviceid="
					+ General.app().getDeviceId_2() + "&app_release=" + String.valueOf(50007000)));

	        HttpResponse response = httpclient.execute(getData);
	        
	        bReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	        
	        StringBuffer sb = new StringBuffer("");
	        String line = "";
	        while ((line = bReader.readLine()) != null) 
	        {
	            sb.append(line);
	        }
	        
	        bReader.close();
	        result = sb.toString();
	        Log.d(TAG, "invokeWebService. Response: " + result);
	    } 
		catch (Exception e) 
	    {
	    	FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
	    } 
		finally 
	    { 
	        // Closes the reader if an exception skipped the earlier close; a second close on a
	        // BufferedReader has no effect.
	        try 
	        {
            	if(bReader != null)
	        	{
            		bReader.close();
	        	}	
	        } 
	        catch (IOException e) {
	        	FirebaseCrashlytics.getInstance().recordException(e);
	            e.printStackTrace();
	        } 
	    } 
		
		return result.trim();
	}
}
