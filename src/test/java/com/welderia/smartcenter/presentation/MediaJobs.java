package com.welderia.smartcenter.presentation;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import androidx.startup.InitializationProvider;

import com.welderia.http.HttpServerServiceImpl;
import com.welderia.http.MediaServerServiceImpl;
import com.welderia.http.Util;
import com.welderia.smartcenter.AppStartJobs;
import com.welderia.smartcenter.R;
import com.welderia.smartcenter.utilities.TvConnectionHandlerKt;
import com.welderia.valvovo.VSRendererControllerUpnpService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.tv.StandInRenderer;
import stubs.tv.StandInTv;

/**
 * The media-sharing jobs, each from the start: the stand-in TV (with its DLNA renderer) on 127.0.0.41, clear of other
 * runs' TVs, is the TV an earlier setup stored, MainActivity opens the dashboard and connects, the dashboard's mirror
 * button opens MirrorActivity, which finds the TV's renderer. The other stand-ins are the start tests' (AppStartJobs). The phone is on Wi-Fi at 127.0.0.1; its media store is {@link MediaRows}.
 * One job per class: each class runs in a JVM of its own (the app's singletons outlive a test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MediaJobs {
	static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10}, MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2'},
			MP3 = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0};
	static final String TV_HOST = "127.0.0.41";
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Services this test built. stop() destroys them.
	 */
	private final List<Service> services = new ArrayList<>();
	File folder;
	StandInTv tv;
	StandInRenderer renderer;
	MirrorActivity mirror;

	@BeforeClass
	public static void otherStandIns() throws Exception {
		AppStartJobs.startStandIns();
	}

	@AfterClass
	public static void stopOtherStandIns() {
		AppStartJobs.stopStandIns();
	}

	@Before
	public void fromTheStart() throws Exception {
		folder = Files.createTempDirectory("media").toFile();
		// rows is static and read by the provider. It is cleared so row numbers start at 0 in each
		// test.
		MediaRows.rows.clear();
		System.setProperty("smartcenter.ssdp.host", TV_HOST); // the TV's discovery and its renderer's, on a loopback address of its own
		System.setProperty("smartcenter.dlna.ssdp.host", TV_HOST);
		// The renderer answers discovery on the port given by smartcenter.dlna.ssdp.port.
		tv = StandInTv.load("host=" + TV_HOST, "dlna_port=" + Integer.getInteger("smartcenter.dlna.ssdp.port")).start();
		renderer = tv.renderer;
		onWifi();
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
		Robolectric.setupContentProvider(MediaRows.class, "media");
		Robolectric.setupContentProvider(InitializationProvider.class); // Android runs it at process start
		// the services Android would create when the app binds them
		for (Class<? extends Service> type : List.of(VSRendererControllerUpnpService.class, HttpServerServiceImpl.class)) {
			Service service = Robolectric.buildService(type).create().get();
			services.add(service);
			// bindService with an intent for this type then gets this service's binder.
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), service.onBind(null));
		}
		// The stored TV is the one on TV_HOST, since discovery looks only there.
		AppStartJobs.remember(AppStartJobs.discover());

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The mirror button is clicked only once the TV connection is active.
		await(TvConnectionHandlerKt::isTVActive);
		main.getSupportFragmentManager().findFragmentById(R.id.fragment_content).requireView().findViewById(R.id.mirror).performClick();
		mirror = (MirrorActivity) open(main);
		await(() -> MusicShareHelper.INSTANCE.getSelectedDevice() != null); // the TV's renderer, found by MusicShareHelper.start
	}

	@After
	public void stop() {
		// MusicShareHelper is an object that outlives the test, so it is released here.
		MusicShareHelper.INSTANCE.release();
		for (Service s : services) s.onDestroy();
		tv.stop();
	}

	/** A file in the phone's storage, and its media-store row (kind: images, video or audio). */
	Uri media(String kind, String name, byte[] content, long durationMs) throws Exception {
		File file = new File(folder, name);
		Files.write(file.toPath(), content);
		MediaRows.rows.add(new Object[]{kind, file, durationMs});
		// The row number is the index in rows, and the provider gives it back as _id. The first
		// file of a test is .../media/0.
		return Uri.parse("content://media/external/" + kind + "/media/" + (MediaRows.rows.size() - 1));
	}

	/** The gallery picker MirrorActivity opened gives back the picked item. */
	void pick(Uri item) {
		// Throws a NullPointerException if MirrorActivity started nothing for a result.
		Intent picker = shadowOf(mirror).getNextStartedActivityForResult().intent;
		shadowOf(mirror).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(item));
		idle();
	}

	/** The activity the given one started, as Android would open it. */
	Activity open(Activity from) throws Exception {
		idle();
		Intent next = shadowOf(from).getNextStartedActivity();
		// Throws a NullPointerException if nothing was started.
		return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
	}

	/** Runs the media server the screens started (Android would). */
	void serve() {
		idle();
		// Takes every started service off the queue. Only media server ones are built and started.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
			if (MediaServerServiceImpl.class.getName().equals(i.getComponent().getClassName()))
				services.add(Robolectric.buildService(MediaServerServiceImpl.class, i).create().startCommand(0, 1).get());
		idle();
	}

	boolean tvIs(String transportState) {
		return renderer.state.name().equals(transportState);
	}

	String url(String name) {
		return "http://127.0.0.1:" + Util.getFreePortNumber() + "/" + name;
	}

	static void click(View root, int id) {
		root.findViewById(id).performClick();
		idle();
	}

	/**
	 * One step is 50 ms of main-looper time. Posts delayed longer than that stay queued.
	 */
	static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	/**
	 * Polls every 50 ms of real time, advancing the looper each round. Fails after 30 s.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 30000; !done.getAsBoolean(); Thread.sleep(50)) {
			if (System.currentTimeMillis() > end) fail("timed out");
			idle();
		}
	}

	private void onWifi() throws Exception {
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
		shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
	}

	/** The phone's media store: content://media/external/{images|video|audio}/media[/row], columns computed from the file. */
	public static class MediaRows extends ContentProvider {
		static final List<Object[]> rows = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(projection);
			String kind = uri.getPathSegments().get(1), row = uri.getLastPathSegment();
			for (int i = 0; i < rows.size(); i++) {
				File file = (File) rows.get(i)[1];
				// A numeric last segment picks that row, and "_data=?" picks by file path. Any
				// other selection is ignored.
				if (!rows.get(i)[0].equals(kind) || row.matches("\\d+") && Integer.parseInt(row) != i
						|| "_data=?".equals(selection) && !file.getPath().equals(args[0])) continue;
				// The title is the name without its extension, so clip.mp4 gives clip. A name with
				// no dot makes substring throw.
				String name = file.getName(), title = name.substring(0, name.lastIndexOf('.'));
				List<Object> values = new ArrayList<>();
				for (String column : projection)
					values.add(column.equals("_id") ? i : column.equals("_data") ? file.getAbsolutePath() : column.equals("duration") ? rows.get(i)[2]
							: column.equals("_display_name") ? name : column.equals("title") ? title : column.equals("artist") ? "Artist " + title
							: column.equals("album") ? "Album" : null);
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}
}
