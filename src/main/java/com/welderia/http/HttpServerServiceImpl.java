/*
 * Runs an Android service that hosts a small HTTP server. onCreate opens a server socket and
 * starts an accept loop on a cached thread pool, which hands every accepted socket to serve on a
 * pooled thread of its own. Handlers are added and removed through the Binder that onBind returns;
 * it writes into the one registry all connections consult, so a change applies to the next request
 * handled. onDestroy closes the socket, ending the accept loop, and stops the pool with
 * shutdownNow.
 */
package com.welderia.http;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import org.apache.http.HttpException;
import org.apache.http.impl.DefaultConnectionReuseStrategy;
import org.apache.http.impl.DefaultHttpResponseFactory;
import org.apache.http.impl.DefaultHttpServerConnection;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.BasicHttpProcessor;
import org.apache.http.protocol.HttpRequestHandler;
import org.apache.http.protocol.HttpRequestHandlerRegistry;
import org.apache.http.protocol.HttpService;
import org.apache.http.protocol.ResponseConnControl;
import org.apache.http.protocol.ResponseContent;
import org.apache.http.protocol.ResponseDate;
import org.apache.http.protocol.ResponseServer;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Serves HTTP on Util.getFreePortNumber(), dispatching each request to the handler registered for its path
public class HttpServerServiceImpl extends Service {

    protected Binder binder = new Binder();
    protected final HttpRequestHandlerRegistry registry = new HttpRequestHandlerRegistry();
    protected final HttpParams params = new BasicHttpParams();
    protected final ExecutorService executor = Executors.newCachedThreadPool();
    protected ServerSocket serverSocket;

    protected class Binder extends android.os.Binder implements HttpServerService {
	public void addHandler(String pattern, HttpRequestHandler handler) {
	    registry.register(pattern, handler);
	}

	public void removeHandler(String pattern) {
	    registry.unregister(pattern);
	}
    }

    @Override
    public IBinder onBind(Intent intent) {
	return binder;
    }

    @Override
    public void onCreate() {
	super.onCreate();
	try {
	    serverSocket = new ServerSocket(Util.getFreePortNumber());
	} catch (IOException e) {
	    Log.e("HttpServerService", "cannot listen on " + Util.getFreePortNumber(), e);
	    // With no socket there is no accept loop; the service still binds, but nothing is served.
	    return;
	}
	executor.execute(new Runnable() {
	    public void run() {
		while (!serverSocket.isClosed()) {
		    try {
			final Socket socket = serverSocket.accept();
			executor.execute(new Runnable() {
			    public void run() {
				serve(socket);
			    }
			});
		    } catch (IOException e) {
			// accept throws once onDestroy closes the socket, so this break is how the loop ends;
			// any other accept failure stops it too.
			break;
		    }
		}
	    }
	});
    }

    protected void serve(Socket socket) {
	// Each connection gets its own processor and HttpService; the interceptors add the Date,
	// Server, Content-Length or Transfer-Encoding, and Connection headers.
	BasicHttpProcessor processor = new BasicHttpProcessor();
	processor.addInterceptor(new ResponseDate());
	processor.addInterceptor(new ResponseServer());
	processor.addInterceptor(new ResponseContent());
	processor.addInterceptor(new ResponseConnControl());
	HttpService httpService = new HttpService(processor, new DefaultConnectionReuseStrategy(), new DefaultHttpResponseFactory());
	httpService.setParams(params);
	httpService.setHandlerResolver(registry);
	DefaultHttpServerConnection connection = new DefaultHttpServerConnection();
	try {
	    connection.bind(socket, params);
	    // Keeps serving requests on the same socket while keep-alive leaves it open; a client
	    // close or bad request ends the loop through an exception.
	    while (connection.isOpen()) {
		httpService.handleRequest(connection, new BasicHttpContext());
	    }
	} catch (IOException | HttpException e) {
	    if (Util.isDebugBuild())
		Log.d("HttpServerService", "connection closed: " + e);
	} finally {
	    try {
		connection.shutdown();
	    } catch (IOException ignored) {
	    }
	}
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	try {
	    if (serverSocket != null) serverSocket.close();
	} catch (IOException ignored) {
	}
	executor.shutdownNow();
    }
}
