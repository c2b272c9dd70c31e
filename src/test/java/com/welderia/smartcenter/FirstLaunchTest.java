package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welderia.smartcenter.presentation.MainActivity;
import com.welderia.smartcenter.presentation.SetupActivity;
import com.welderia.smartcenter.presentation.fragments.FragmentDashboard;

import org.junit.Test;

import stubs.tv.StandInTv;

/** First launch: onboarding, configuration, the TV found, named, connected and stored; then the main tabs. */
public class FirstLaunchTest extends AppStartJobs {

	@Test
	public void firstLaunchSetsUpTheFoundTvAndLandsOnTheTabs() throws Exception {
		StandInTv tv = tv("name=Living Room");
		SetupActivity setup = (SetupActivity) launch();
		toSearch(setup);
		pickTheTv(setup, R.id.button_tv_setup_continue);
		assertEquals(R.id.setup4Fragment, destination(setup));
		assertEquals("Living Room", text(setup, R.id.name_entry));
		setup.<EditText>findViewById(R.id.name_entry).setText("Salon");
		click(setup, R.id.next_button);
		click(setup, R.id.btn_complete_setup);
		MainActivity main = (MainActivity) follow(setup);
		assertTrue(tab(main) instanceof FragmentDashboard);
		await(AppStartJobs::connected);
		assertEquals("Salon", db(dao -> dao.getTV(tv.mac())).getDisplay_name());
		assertEquals(tv.mac(), settings().getLastTvConnectedMacAddress());
	}
}
