/*
 * Runs a first launch from the launcher. With no stored TV, launch() ends on SetupActivity, and
 * the test pages to the TV search and checks that refresh with Wi-Fi off shows a toast and stays
 * clickable. It then picks the single TV found, renames it and completes setup. That lands on the
 * dashboard in MainActivity, which connects. The stored row must then hold the new name, the
 * portal URL with the TV's MAC as its query and the special apps, and the settings must name this
 * TV as the last connected one.
 */
package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.welderia.smartcenter.data.db_entities.DBTV;
import com.welderia.smartcenter.presentation.MainActivity;
import com.welderia.smartcenter.presentation.SetupActivity;
import com.welderia.smartcenter.presentation.fragments.FragmentDashboard;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.tv.StandInTv;

/** First launch: onboarding, configuration, the TV found, named, connected and stored; then the main tabs. */
public class FirstLaunchTest extends AppStartJobs {

	@Test
	public void firstLaunchSetsUpTheFoundTvAndLandsOnTheTabs() throws Exception {
		StandInTv tv = tv("name=Living Room");
		SetupActivity setup = (SetupActivity) launch();
		toSearch(setup);
		WifiManager wifi = setup.getSystemService(WifiManager.class); // with Wi-Fi off, refresh says so and stays usable
		wifi.setWifiEnabled(false);
		click(setup, R.id.refresh_button);
		assertEquals(setup.getString(R.string.message_wifi_disabled_text), ShadowToast.getTextOfLatestToast());
		assertTrue(setup.findViewById(R.id.refresh_button).isClickable());
		wifi.setWifiEnabled(true);
		click(setup, R.id.refresh_button);
		pickTheTv(setup, R.id.button_tv_setup_continue);
		assertEquals(R.id.setup4Fragment, destination(setup));
		// The name field is prefilled with the name the TV reports.
		assertEquals("Living Room", text(setup, R.id.name_entry));
		setup.<EditText>findViewById(R.id.name_entry).setText("Salon");
		click(setup, R.id.next_button);
		click(setup, R.id.btn_complete_setup);
		MainActivity main = (MainActivity) follow(setup);
		assertTrue(tab(main) instanceof FragmentDashboard);
		await(AppStartJobs::connected);
		// the TV's portal and special apps, kept once connected
		await(() -> tv.config.getProperty("special_apps").equals(db(dao -> dao.getTV(tv.mac())).getSpecial_portal_apps()));
		DBTV stored = db(dao -> dao.getTV(tv.mac()));
		assertEquals("Salon", stored.getDisplay_name());
		// The stored portal URL is the TV's portal with "?mac=" and its MAC appended.
		assertEquals(tv.portalUrl() + "?mac=" + tv.mac(), stored.getPortal_url());
		assertEquals(tv.mac(), settings().getLastTvConnectedMacAddress());
	}
}
