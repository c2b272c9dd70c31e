package com.welderia.smartcenter;

import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;

import com.welderia.smartcenter.presentation.MainActivity;
import com.welderia.smartcenter.presentation.fragments.FragmentDashboard;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.tv.StandInTv;

/** A later launch opens the main tabs and reconnects to the last TV. */
public class LaterLaunchTest extends AppStartJobs {

	@Test
	public void laterLaunchOpensTheTabsAndReconnectsToTheLastTv() throws Exception {
		StandInTv tv = tv();
		remember(discover()); // set up before
		// Without a Wi-Fi transport the app does not reconnect.
		onWifi();
		Robolectric.setupContentProvider(InitializationProvider.class); // Android runs it at process start, the host doesn't
		MainActivity main = (MainActivity) launch();
		assertTrue(tab(main) instanceof FragmentDashboard);
		// Both checks together: connected, and to the remembered TV's MAC.
		await(() -> connected() && tv.mac().equals(communicator.getTV().getMacAddress()));
	}
}
