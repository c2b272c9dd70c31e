package com.welderia.smartcenter;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.startup.InitializationProvider;

import com.welderia.smartcenter.presentation.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import stubs.tv.StandInTv;

/** The applications tab and the profile screens, from a later launch connected to the stand-in TV. */
public abstract class ProfileJobs extends AppStartJobs {
	/**
	 * Set by start(); null until it has run.
	 */
	StandInTv tv;
	MainActivity main;

	void start() throws Exception {
		tv = tv();
		remember(discover()); // set up before
		onWifi();
		Robolectric.setupContentProvider(InitializationProvider.class); // Android runs it at process start
		main = (MainActivity) launch();
		// Every profile job starts connected.
		await(AppStartJobs::connected);
	}

	View open(int tab) {
		main.openTab(tab);
		return current();
	}

	// the screen shown in the tabs' place
	View current() {
		// Idles first, so any pending fragment change is applied before reading.
		ShadowLooper.idleMainLooper();
		return tab(main).requireView();
	}

	// opens the profile's settings row with the given title
	View profile(int title) {
		RecyclerView rows = open(R.id.navigation_profile).findViewById(R.id.settingsRV);
		for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
			// A fresh holder is bound for each row, so titles can be read without layout; the
			// click works only because binding attaches the listener.
			RecyclerView.ViewHolder row = rows.getAdapter().createViewHolder(rows, 0);
			rows.getAdapter().bindViewHolder(row, i);
			if (row.itemView.<TextView>findViewById(R.id.tvSettingsItem).getText().equals(main.getString(title))) {
				row.itemView.performClick();
				return current();
			}
		}
		// No row has this title.
		throw new AssertionError("no row " + main.getString(title));
	}

	// the content of the window the screen popped up last
	static View popup() {
		// The application's latest popup window, not necessarily one from this screen.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	// Room refuses the main thread
	static <T> T off(Callable<T> call) {
		try {
			// Blocks until done; any failure becomes an AssertionError.
			return Executors.newSingleThreadExecutor().submit(call).get();
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
