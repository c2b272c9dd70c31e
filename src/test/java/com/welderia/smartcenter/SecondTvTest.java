package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.welderia.smartcenter.data.dao.TVDao;
import com.welderia.smartcenter.presentation.TVDetectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.tv.StandInTv;

/** The TV-detect screens add a second TV, connect to it and keep the first. */
public class SecondTvTest extends AppStartJobs {

	@Test
	public void tvDetectScreensAddASecondTv() throws Exception {
		StandInTv first = tv();
		remember(discover());
		StandInTv second = tv("host=127.0.0.2", "name=Kitchen", "mac=02:00:00:00:00:02");
		System.setProperty("smartcenter.ssdp.host", "127.0.0.2");
		TVDetectActivity detect = Robolectric.buildActivity(TVDetectActivity.class).setup().get();
		pickTheTv(detect, R.id.button_tv_search_continue);
		assertEquals(R.id.fragmentSetTVName, destination(detect));
		assertEquals("Kitchen", text(detect, R.id.name_entry));
		click(detect, R.id.next_button);
		click(detect, R.id.next_button);
		assertEquals(Activity.RESULT_OK, shadowOf(detect).getResultCode());
		assertTrue(detect.isFinishing());
		await(AppStartJobs::connected);
		assertEquals(second.mac(), settings().getLastTvConnectedMacAddress());
		// Two rows show the second TV was added rather than put in place of the first, whose row
		// the next line still finds by its MAC.
		assertEquals(2, db(TVDao::getAll).size());
		assertEquals(first.mac(), db(dao -> dao.getTV(first.mac())).getMac_address());
	}
}
