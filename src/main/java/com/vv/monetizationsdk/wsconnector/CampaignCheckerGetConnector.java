/*
 * Sends an HTTP GET to the given url and returns the response body as one trimmed string. The
 * query carries the token, the device id, the package version code and a db_version value kept in
 * shared preferences. A Crashlytics breadcrumb records the same query with the secret masked. A
 * null context raises a NullPointerException, which is reported and yields an empty string; other
 * caught exceptions are only printed.
 */
package com.vv.monetizationsdk.wsconnector;

import android.content.Context;
import android.content.pm.PackageManager;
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

public class CampaignCheckerGetConnector {
	
	private static final String TAG = CampaignCheckerGetConnector.class.getName();

	public String invokeWebServiceWithGetMethod(String url, Context context) {
		String result = "";
		BufferedReader bReader = null;
    	
		try
		{

			HttpClient httpclient = new DefaultHttpClient(); 
	        HttpGet getData = new HttpGet(); 

	        Log.d(TAG, "invokeWebServiceWithGetMethod. url: " + url);

			PackageManager packageManager = context.getPackageManager();
			String packageName = context.getPackageName();

			// Read from the private preferences file "db_version"; the value is "0" when nothing
			// was ever stored.
			String db_version = General.app().getSharedPreferences("db_version", Context.MODE_PRIVATE).getString("db_version", "0");

			// These defaults stay in place if the package lookup fails, so the request then goes
			// out with apprelease=0.
			int versionCode = 0;
			String versionName = "not available";

			try {
				versionName = packageManager.getPackageInfo(packageName, 0).versionName;
				versionCode = packageManager.getPackageInfo(packageName, 0).versionCode;

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			Log.d(TAG, "version name aar invokeWebServiceWithGetMethod "+versionName+" version code aar invokeWebServiceWithGetMethod "+versionCode);

			// Mirrors the real query below but prints "***" in place of the token.
			FirebaseCrashlytics.getInstance().log("E/TAG:   Watchdog : " + url + "?secret=***" + "&deviceid=" + General.app().getDeviceId_2()
					+ "&apprelease=" + String.valueOf(versionCode) + "&db_version=" + db_version);

			// For version code 12 and a stored db_version of 3, the query ends
			// "&apprelease=12&db_version=3".
			getData.setURI(new URI(General.url(url) + "?secret=" + General.app().getToken() +"&deviceid=" + General.app().getDeviceId_2()+ "&apprelease=" +String.valueOf(versionCode)+ "&db_version=" + db_version));


	        HttpResponse response = httpclient.execute(getData);
	        bReader = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
	        StringBuffer sb = new StringBuffer("");
	        String line = "";
	        // readLine strips line terminators, so a body of "a\nb" comes back as "ab".
	        while ((line = bReader.readLine()) != null) {
	            sb.append(line);
	        }
	        bReader.close();
	        result = sb.toString();
	        Log.d(TAG, "invokeWebServiceWithGetMethod. Response: " + result);
	    } 
		catch (NullPointerException e) 
	    {
	    	// Resets result in case the body had already been read when the exception was thrown.
	    	result = "";

	    	FirebaseCrashlytics.getInstance().recordException(e);
	    	e.printStackTrace();
	    } 
		catch (Exception e) 
	    {
			e.printStackTrace();
	    } 
		finally 
	    { 
	        // Closes the reader when an exception skipped the close inside try; closing an already
	        // closed BufferedReader has no effect.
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
		
		// Trimming removes leading and trailing whitespace from the joined body.
		return result.trim();
	}
}
