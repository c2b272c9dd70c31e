/*
 * Serves a set of media files over HTTP by binding to HttpServerServiceImpl. onStart builds
 * mediaAddressMap from the intent extras, then binds with an HttpServerConnection. Once connected,
 * that connection registers a VSHttpHandler over the map under "*". onDestroy removes that handler
 * and unbinds.
 */
package com.welderia.http;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;

public class MediaServerServiceImpl extends Service {

    /**
     * onBind hands this out, and it exposes no methods.
     */
    protected Binder binder = new Binder();
    protected HashMap<String, String> mediaAddressMap;

    protected HttpServerConnection contentHttpServerConnection;

    /**
     * Keys each path by the text after its last slash, so "/music/a.mp3" is stored under "a.mp3";
     * a later path with the same name replaces the earlier one.
     */
    private HashMap<String, String> mapByFileName(String[] files) {
	HashMap<String, String> map = new HashMap<String, String>();

	for (String file : files) {
	    int lastSlashIndex = file.lastIndexOf("/");
	    map.put(file.substring(lastSlashIndex + 1), file);
	}
	return map;
    }

    @Override
    public IBinder onBind(Intent intent) {
	return binder;
    }

    class HttpServerConnection implements ServiceConnection {
	protected HttpServerService service;

	HttpServerConnection(Context context, HashMap<String, String> mediaMap) {
	    new VSHttpHandler(mediaMap);
	}

	/**
	 * service is non-null only between connect and disconnect.
	 */
	public void removeWildcardHandler() {
	    if (service != null)
		service.removeHandler("*");
	}

	public void onServiceConnected(ComponentName name, IBinder service) {
	    this.service = (HttpServerService) service;
	    // Reads the outer mediaAddressMap at connect time, not the map given to the constructor.
	    this.service.addHandler("*", new VSHttpHandler(MediaServerServiceImpl.this.mediaAddressMap));
	}

	public void onServiceDisconnected(ComponentName name) {
	    service = null;
	}
    }

    protected class Binder extends android.os.Binder implements MediaServerService {
    }

    @Override
    public void onCreate() {
	super.onCreate();
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	if (contentHttpServerConnection != null) {
	    // This runs before unbinding, while the connection still holds the service.
	    contentHttpServerConnection.removeWildcardHandler();
	    this.getApplicationContext().unbindService(contentHttpServerConnection);
	    if (Util.isDebugBuild())
		Log.i("mediaServer", "MediaServerServisImp<ondestroy>");
	}

    }

    @Override
    public void onStart(Intent intent, int startId) {
	super.onStart(intent, startId);
	if (Util.isDebugBuild())
	    Log.d("MediaServerService", "started...");
	if (intent != null && intent.getExtras() != null) {
	    // serveList takes priority over the serialized serveListMusics map; with neither,
	    // mediaAddressMap keeps its previous value.
	    if (intent.getExtras().containsKey("serveList")) {
		String[] serveList = intent.getExtras().getStringArray("serveList");
		for (String filePath : serveList) {
		    System.out.println("path List to serve :" + filePath);
		}
		mediaAddressMap = mapByFileName(serveList);
	    } else {
		if (intent.getExtras().containsKey("serveListMusics")) {
		    mediaAddressMap = (HashMap<String, String>) intent.getSerializableExtra("serveListMusics");
		}
	    }
	    contentHttpServerConnection = new HttpServerConnection(this, mediaAddressMap);
	    // Registration happens later, in onServiceConnected; BIND_AUTO_CREATE starts the HTTP
	    // service if needed.
	    this.getApplicationContext().bindService(new Intent(this, HttpServerServiceImpl.class),
		    contentHttpServerConnection, Context.BIND_AUTO_CREATE);
	} else {
	    if (Util.isDebugBuild())
		Log.d("MediaServerService", "intent.getExtras is null");
	}

    }

}
