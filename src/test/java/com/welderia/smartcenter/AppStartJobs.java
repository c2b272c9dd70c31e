/*
 * Base class for tests that run the app from its launcher screen against StandInTv instances on
 * 127.0.0.x loopback addresses. Once per class, standIns starts the backend, guide and
 * top-channels servers and points the app at them through system properties. Each test's TVs, made
 * with tv(), are stopped after it along with TV detection. The static helpers launch and follow
 * activities, move through setup, pick a TV and enter a PIN, and reach the app's singletons,
 * database and settings. Every UI step pumps the main looper so posted work has run before the
 * next step.
 */
package com.welderia.smartcenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;
import androidx.viewpager2.widget.ViewPager2;

import com.welderia.smartcenter.data.dao.TVDao;
import com.welderia.smartcenter.data.database.TVDataBase;
import com.welderia.smartcenter.data.db_entities.DBTV;
import com.welderia.smartcenter.data.mappers.TVMapper;
import com.welderia.smartcenter.domain.settings.tv.TvSettingsOrchestrator;
import com.welderia.smartcenter.presentation.MainActivity;
import com.welderia.smartcenter.presentation.SetupActivity;
import com.welderia.smartcenter.presentation.TVEstablisher;
import com.welderia.standin.GuideServer;
import com.welderia.standin.TopTvChannelsServer;
import com.welderia.supertvcommunicator.TV;
import com.welderia.supertvcommunicator.TVDetectionListener;
import com.welderia.supertvcommunicator.VSSuperTVCommunicator;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import stubs.backend.StandInBackend;
import stubs.tv.StandInTv;

/**
 * The app's start and first-launch path, run from the launcher as Android runs it, against stand-in TVs on
 * 127.0.0.x. One job per class: each class runs in a JVM of its own (the app's singletons outlive a test).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppStartJobs {
	/**
	 * A process-wide singleton, shared by every test in the class; stop() ends detection on it
	 * after each test.
	 */
	final VSSuperTVCommunicator communicator = VSSuperTVCommunicator.getInstance();
	/**
	 * Every TV started through tv() is kept here so stop() can shut it down.
	 */
	private final List<StandInTv> tvs = new ArrayList<>();

	/**
	 * Static because it is filled by a class-level setup and emptied by stopStandIns.
	 */
	private static final List<Runnable> servers = new ArrayList<>();

	@BeforeClass
	public static void startStandIns() throws Exception {
		// Only delegates; the server setup lives in a separate static method so it can also be
		// called on its own.
		standIns();
	}

	// the other stand-ins the screens reach (SDK backend, guide, top channels), and the settings that point at them
	static void standIns() throws Exception {
		// The top-channels server also answers the location and apps settings below, so one server
		// backs three properties.
		StandInBackend backend = StandInBackend.load(StandInBackend.DEFAULT_FILE).start(0);
		GuideServer guide = new GuideServer(new File("stubs/data/eyeq-guide.xml"));
		TopTvChannelsServer top = new TopTvChannelsServer(new File("stubs/data/toptvchannels.json"));
		String topUrl = top.start(0);
		System.setProperty("monetizationsdk.backend", "http://127.0.0.1:" + backend.port());
		System.setProperty("smartcenter.eyeq.url", guide.start(0));
		// The network check is pointed at the guide server's port on 127.0.0.1.
		System.setProperty("smartcenter.netcheck.host", "127.0.0.1");
		System.setProperty("smartcenter.netcheck.port", String.valueOf(guide.port()));
		System.setProperty("smartcenter.toptvchannels.url", topUrl);
		System.setProperty("smartcenter.location.url", topUrl);
		System.setProperty("smartcenter.apps.host", topUrl);
		servers.add(backend::stop);
		servers.add(guide::stop);
		servers.add(top::stop);
	}

	@AfterClass
	public static void stopStandIns() {
		// Stops the servers in the order standIns started them.
		for (Runnable stop : servers) stop.run();
	}

	@After
	public void stop() {
		// Detection is stopped before the TVs go away, and the SSDP host is reset because tests
		// such as RemoteControlTest move it to another loopback address.
		communicator.stopDetectTvs(false);
		for (StandInTv tv : tvs) tv.stop();
		System.setProperty("smartcenter.ssdp.host", "127.0.0.1");
	}

	StandInTv tv(String... settings) throws Exception {
		StandInTv tv = StandInTv.load(settings).start();
		tvs.add(tv);
		return tv;
	}

	static boolean connected() {
		// A null connection status counts as not connected.
		return Boolean.TRUE.equals(TVEstablisher.INSTANCE.getTvConnectionStatus().getValue());
	}

	static Activity launch() {
		// Builds MainActivity through its full lifecycle, then ends on whatever screen it went on
		// to start.
		return follow(Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	// the phone is turned: the activity is made again, with its fragments and view models
	public static Activity turn(Activity activity) {
		// Reads the private controller field of Robolectric's activity shadow to get the
		// ActivityController that built the activity; callers must use the returned instance,
		// since recreate replaces it.
		ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
		return controller.recreate().get();
	}

	// the screen an activity opened and left the user on
	static Activity follow(Activity activity) {
		// Each started activity is built with the intent that started it, so its extras arrive;
		// recursion ends at an activity that starts nothing.
		Intent next = shadowOf(activity).getNextStartedActivity();
		if (next == null) return activity;
		try {
			Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			return follow(Robolectric.buildActivity(screen, next).setup().get());
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	static void toSearch(SetupActivity setup) {
		// Jumps the pager to page 3 and lets it settle before the start button is clicked, then
		// the next buttons lead to the TV search.
		setup.<ViewPager2>findViewById(R.id.view_pager).setCurrentItem(3);
		ShadowLooper.idleMainLooper();
		click(setup, R.id.start_button);
		click(setup, R.id.next_button_0);
		click(setup, R.id.next_button);
	}

	static void pickTheTv(Activity activity, int continueButton) throws InterruptedException {
		ListView list = activity.findViewById(R.id.list_view);
		// Waits until the list holds exactly one TV, then takes its row from the adapter's
		// getView, not from the laid-out list, and clicks the row's radio button.
		await(() -> list.getAdapter().getCount() == 1);
		list.getAdapter().getView(0, null, list).<RadioButton>findViewById(R.id.btn_radio).performClick();
		click(activity, continueButton);
	}

	static void pin(Activity activity, String pin) {
		int[] fields = {R.id.pin_entry1, R.id.pin_entry2, R.id.pin_entry3, R.id.pin_entry4};
		// The PIN needs at least four characters, one per field; for "1234" the fields get "1",
		// "2", "3" and "4", while a shorter PIN throws from substring.
		for (int i = 0; i < 4; i++) activity.<EditText>findViewById(fields[i]).setText(pin.substring(i, i + 1));
		click(activity, R.id.next_button);
	}

	/**
	 * Replaces the communicator's detection listener, collects every found TV and returns the
	 * first once detection is stopped.
	 */
	public static TV discover() throws InterruptedException {
		List<TV> found = new ArrayList<>();
		VSSuperTVCommunicator communicator = VSSuperTVCommunicator.getInstance();
		communicator.setTVDetectionListener(new TVDetectionListener() {
			public int onTVFound(TV tv) { found.add(tv); return 0; }
			public void tvRemovedByFilter(String whichFilter, String tvInfo) { }
			public void onTvDetectionStarted() { }
			public void onTvDetectionStopped(boolean notifyUser) { }
		});
		communicator.startDetectTVs();
		await(() -> !found.isEmpty());
		communicator.stopDetectTvs(false);
		return found.get(0);
	}

	// what an earlier setup leaves: the TV stored and remembered as the last one
	public static void remember(TV tv) {
		// Stores the TV as a database row through db, then marks its MAC address as the last
		// connected TV.
		DBTV row = new TVMapper().toDB(tv);
		db(dao -> { dao.insert(row); return null; });
		settings().setLastTvConnectedMacAddress(tv.getMacAddress());
	}

	static void onWifi() {
		// Gives the active network Wi-Fi transport capabilities, so the app sees the phone as on
		// Wi-Fi.
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
		shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
	}

	static TvSettingsOrchestrator settings() {
		return TvSettingsOrchestrator.Companion.getInstance(RuntimeEnvironment.getApplication());
	}

	// Room refuses the main thread
	static <T> T db(Function<TVDao, T> query) {
		// Runs the query on a fresh single-thread executor and blocks for its result; any failure,
		// including one from the query itself, becomes an AssertionError.
		TVDao dao = TVDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()).tvDao();
		try {
			return Executors.newSingleThreadExecutor().submit(() -> query.apply(dao)).get();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	static int destination(FragmentActivity activity) {
		// The id of the destination the main navigation host currently shows.
		NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
		return host.getNavController().getCurrentDestination().getId();
	}

	static Fragment tab(FragmentActivity activity) {
		// The fragment currently in the fragment_content container.
		return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
	}

	static String text(Activity activity, int id) {
		return activity.<EditText>findViewById(id).getText().toString();
	}

	/**
	 * Idles the main looper after the click so the work the click posted has run.
	 */
	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// Polls for up to 20 seconds, pumping the main looper and sleeping 20 ms between checks;
		// fail throws as soon as the deadline passes.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}
}
