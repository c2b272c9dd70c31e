/*
 * Runs a later launch against a remembered TV and checks that two events reach
 * FirebaseAnalytics.logEvent: the TV connection, with the TV's display name, and the dashboard
 * search click. The shadow replaces logEvent and flattens each call into its name followed by
 * key=value pairs, so the test can match plain strings.
 */
package com.welderia.smartcenter;

import android.os.Bundle;

import androidx.startup.InitializationProvider;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welderia.smartcenter.presentation.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Analytics events reach the served FirebaseAnalytics: the TV connection (SmartCenterEvents) and a dashboard action
 * (EventTracker). Without Google's measurement engine the events go nowhere; the test's shadow records what the app logs.
 */
@Config(shadows = AnalyticsTest.LoggedEvents.class)
public class AnalyticsTest extends AppStartJobs {

	@Test
	public void theTvConnectionAndADashboardSearchAreLogged() throws Exception {
		tv();
		remember(discover());
		onWifi();
		// Runs the androidx.startup initializers, which the test runtime does not run at process
		// start.
		Robolectric.setupContentProvider(InitializationProvider.class);
		MainActivity main = (MainActivity) launch();
		await(() -> connected() && LoggedEvents.events.contains("TV_CONNECTION tv_name=" + communicator.getTV().displayName));
		tab(main).requireView().findViewById(R.id.dash_search_bar).performClick();
		await(() -> LoggedEvents.events.contains("PROGRAM_CHANNEL_SEARCH"));
	}

	@Implements(FirebaseAnalytics.class)
	public static class LoggedEvents {
		/**
		 * Copy-on-write so the test can read it while the app appends; it is never cleared.
		 */
		static final List<String> events = new CopyOnWriteArrayList<>();

		@Implementation
		protected void logEvent(String name, Bundle params) {
			StringBuilder event = new StringBuilder(name);
			// Pairs follow the Bundle's keySet order; the connection event carries a single pair,
			// so its string is fixed.
			for (String key : params.keySet()) event.append(' ').append(key).append('=').append(params.get(key));
			events.add(event.toString());
		}
	}
}
