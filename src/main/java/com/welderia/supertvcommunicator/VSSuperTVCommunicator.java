/*
 * Singleton facade whose state is all static. init must come first, since Wi-Fi detection depends
 * on the manager it stores. setTV then fills every alias of the selected TV and its command
 * builder, sender and parser. startConnection connects through that TV's connection handler.
 * endConnection closes the sockets and drops the commands awaiting replies. Detection, key sending
 * and response handling run on a shared cached thread pool.
 */
package com.welderia.supertvcommunicator;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The communicator: finds the TVs, connects to the selected one and holds the state the commands use.
 * The state is static, since the connection helpers extend this class and read it unqualified.
 */
public class VSSuperTVCommunicator {

	/**
	 * Created lazily by getInstance under the class lock.
	 */
	static VSSuperTVCommunicator instance;
	static Context context;

	// the selected TV, under each name the helpers read it by
	static TV currentTV;
	/**
	 * These aliases are equal only because setTV assigns them all in one statement.
	 */
	static TV currentTv;
	static TV connectedTV;
	static TV connectedTv;
	static TV h;
	static TV timedObjectOptions;

	// the selected TV's command pipeline
	static GenericCommandBuilder commandBuilder;
	/**
	 * Set together in setTV, and null when no TV is selected.
	 */
	static GenericCommandBuilder messageFactory;
	static CommandHandler commandSender;
	static CommandHandler commandHandler;
	static CommandHandler connection;
	static ApiProvider tvResponseParser;
	static ApiProvider responseParser;

	static final VSMessageParser xmlHandler = new VSMessageParser();
	/**
	 * One parser object under three names.
	 */
	static final VSMessageParser g = xmlHandler;
	static final VSMessageParser timedObjectXmlBuilder = xmlHandler;

	// commands waiting for their reply, oldest first
	static final List<ResponsiveCommand> pendingCommands = new ArrayList<>();
	/**
	 * The same list object, not a copy, so clearing either one empties both.
	 */
	static final List<ResponsiveCommand> commandQueue = pendingCommands;
	static final Object commandLock = new Object();

	/**
	 * Copy-on-write lists can be iterated while listeners are added. The add methods skip
	 * duplicates.
	 */
	static final List<ConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
	static final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
	/**
	 * Posts work to the main thread.
	 */
	static final Handler uiThreadHandler = new Handler(Looper.getMainLooper());

	// MB90 status socket
	static Socket socket;
	static BufferedReader in;
	static PrintWriter out;
	static PrintWriter commandWriter;
	static boolean networkErrorOccured;

	// sends a message on the selected TV's connection
	static final TVMessageSender printWriterCommandSender = new TVMessageSender();

	private static final ExecutorService executor = Executors.newCachedThreadPool();
	private static WifiManager wifiManager;
	private static TVDetectionListener detectionListener;
	private static TVDetector detector;

	/**
	 * Synchronized, so concurrent first calls create only one instance.
	 */
	public static synchronized VSSuperTVCommunicator getInstance() {
		if (instance == null) {
			instance = new VSSuperTVCommunicator();
		}
		return instance;
	}

	public void init(Context ctx) {
		// Only the first non-null context counts, and its application context is kept; later calls
		// change nothing.
		if (ctx != null && context == null) {
			context = ctx.getApplicationContext();
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		}
	}

	public void setTVDetectionListener(TVDetectionListener listener) {
		detectionListener = listener;
	}

	public boolean canStartDetectTvs() {
		// Detection needs Wi-Fi or the Wi-Fi hotspot to be on.
		return wifiManager != null && (wifiManager.isWifiEnabled() || CommunicatorUtils.isWifiApEnabled(wifiManager));
	}

	public synchronized void startDetectTVs() {
		if (!canStartDetectTvs()) {
			return;
		}
		// Without a listener, an EmptyTvDetectionListener receives the detector's events.
		detector = new TVDetector(detectionListener != null ? detectionListener : new EmptyTvDetectionListener());
		executor.execute(detector);
	}

	public synchronized void stopDetectTvs(boolean isTvSearchDone) {
		// Does nothing when no search is running.
		if (detector != null) {
			detector.stopTvSearch(isTvSearchDone);
			detector = null;
		}
	}

	public TV getTV() {
		return currentTV;
	}

	public void setTV(TV tv) {
		// A null TV clears the whole pipeline.
		currentTV = currentTv = connectedTV = connectedTv = h = timedObjectOptions = tv;
		commandBuilder = messageFactory = tv != null ? tv.getCommandBuilder() : null;
		commandSender = commandHandler = connection = tv != null ? tv.getCommandSender() : null;
		tvResponseParser = responseParser = tv != null ? tv.getTvResponseParser() : null;
	}

	public void startConnection() {
		TV tv = getTV();
		if (tv == null) {
			return;
		}
		// Reset so that an error from an earlier connection does not carry over.
		networkErrorOccured = false;
		tv.getConnectionHandler().connect();
		// MB90 TVs also get a touchpad handler task.
		if (tv instanceof MB90TV) {
			executor.execute(new TouchpadHandler());
		}
	}

	public void endConnection() {
		// A close failure is only printed; the fields are cleared either way.
		try {
			if (socket != null) socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		socket = null;
		in = null;
		out = commandWriter = null;
		TouchpadHandler.closeSocket();
		// Locked on the list itself while the pending commands are dropped.
		synchronized (pendingCommands) {
			pendingCommands.clear();
		}
	}

	public void reconnectToTV() {
		endConnection();
		startConnection();
	}

	public synchronized void addConnectionListener(ConnectionListener listener) {
		if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
	}

	public synchronized void addStatusListener(StatusListener listener) {
		if (!statusListeners.contains(listener)) statusListeners.add(listener);
	}

	public Object parseGetActiveChannelListResponse(String response) {
		// Needs a selected TV, because the parser is null otherwise.
		return tvResponseParser.parseActiveChannelList(response);
	}

	void sendRemoteKey(BaseCommand command, String key) {
		// Each key is sent as its own pool task, so the caller does not wait for the network.
		executor.execute(new CommandSender(command, key));
	}

	void onSocketConnected(int localPort) {
		// From now on commands are written to the socket's output.
		commandWriter = out;
		if (context != null)
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("localPort", localPort).apply();
	}

	void startResponseHandler() {
		executor.execute(new ResponseHandler());
	}

	void setTouchpadLocalPort(int localPort) {
		if (context != null)
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("touchpadLocalPort", localPort).apply();
	}

	static class TVMessageSender {
		void send(String message) {
			// With no TV selected, the message is dropped silently.
			if (currentTV != null) currentTV.getConnectionHandler().handleMessage(message);
		}
	}
}
