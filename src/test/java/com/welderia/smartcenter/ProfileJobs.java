package com.welderia.smartcenter;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.welderia.smartcenter.data.dao.TVDao;
import com.welderia.smartcenter.data.database.TVDataBase;
import com.welderia.smartcenter.data.mappers.TVMapper;
import com.welderia.smartcenter.domain.settings.tv.TvSettingsOrchestrator;
import com.welderia.smartcenter.presentation.MainActivity;
import com.welderia.smartcenter.presentation.TVEstablisher;
import com.welderia.supertvcommunicator.TV;
import com.welderia.supertvcommunicator.TVDetectionListener;
import com.welderia.supertvcommunicator.VSSuperTVCommunicator;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import stubs.tv.StandInTv;

/**
 * The applications tab and the profile screens, from a later launch (the stand-in TV set up before) connected to
 * the stand-in TV on 127.0.0.1. One job per class: each class runs in a JVM of its own.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ProfileJobs {
	final VSSuperTVCommunicator communicator = VSSuperTVCommunicator.getInstance();
	StandInTv tv;
	MainActivity main;

	void start() throws Exception {
		tv = StandInTv.load().start();
		// the connectivity probe and the guide server stay on loopback: the TV's own HTTP port
		System.setProperty("smartcenter.netcheck.host", tv.host());
		System.setProperty("smartcenter.netcheck.port", tv.base().substring(tv.base().lastIndexOf(':') + 1));
		System.setProperty("smartcenter.eyeq.url", tv.base() + "/eyeq");
		TV found = discover();
		db(dao -> { dao.insert(new TVMapper().toDB(found)); return null; });
		TvSettingsOrchestrator.Companion.getInstance(RuntimeEnvironment.getApplication()).setLastTvConnectedMacAddress(found.getMacAddress());
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
		shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
		Robolectric.setupContentProvider(InitializationProvider.class); // Android runs it at process start
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		await(() -> Boolean.TRUE.equals(TVEstablisher.INSTANCE.getTvConnectionStatus().getValue()));
	}

	@After
	public void stop() {
		communicator.stopDetectTvs(false);
		if (tv != null) tv.stop();
	}

	TV discover() throws InterruptedException {
		List<TV> found = new ArrayList<>();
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

	View open(int tab) {
		main.openTab(tab);
		return current();
	}

	// the screen shown in the tabs' place
	View current() {
		ShadowLooper.idleMainLooper();
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment_content).requireView();
	}

	// opens the profile's settings row with the given title
	View profile(int title) {
		RecyclerView rows = open(R.id.navigation_profile).findViewById(R.id.settingsRV);
		for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
			RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
			rows.getAdapter().bindViewHolder(row, i);
			if (row.itemView.<TextView>findViewById(R.id.tvSettingsItem).getText().equals(main.getString(title))) {
				row.itemView.performClick();
				return current();
			}
		}
		throw new AssertionError("no row " + main.getString(title));
	}

	// the content of the window the screen popped up last
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	// Room refuses the main thread
	static <T> T db(Function<TVDao, T> query) throws Exception {
		return off(() -> query.apply(TVDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()).tvDao()));
	}

	static <T> T off(Callable<T> call) throws Exception {
		return Executors.newSingleThreadExecutor().submit(call).get();
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}
}
