/*
 * Opens My TVs with two stored TVs: the connected one, and a second one added straight to the
 * database as Bedroom with another MAC. It checks that the connected TV is shown apart, under its
 * stored name. It then forgets Bedroom through the forget popup and its confirmation, and checks
 * that one TV is left in both the list and the database.
 */
package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welderia.smartcenter.data.dao.TVDao;
import com.welderia.smartcenter.data.mappers.TVMapper;
import com.welderia.supertvcommunicator.TV;

import org.junit.Test;

import java.time.Duration;

/** My TVs lists the stored TVs, the connected one apart; a forgotten TV leaves the list and the database. */
public class MyTvsTest extends ProfileJobs {

	@Test
	public void myTvsListsTheStoredTvsAndForgetsOne() throws Exception {
		start();
		TV bedroom = discover();
		// Its own MAC makes the copy a second stored TV beside the connected one.
		bedroom.setMacAddress("02:00:00:00:00:02");
		bedroom.displayName = "Bedroom";
		db(dao -> { dao.insert(new TVMapper().toDB(bedroom)); return null; });
		View screen = profile(R.string.my_tvs);
		ListView list = screen.findViewById(R.id.my_tv_list);
		await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the rows are drawn
		assertEquals(View.VISIBLE, screen.findViewById(R.id.my_tv_connected).getVisibility());
		assertEquals(db(dao -> dao.getTV(tv.mac())).getDisplay_name(), screen.<TextView>findViewById(R.id.my_tv_connected_name).getText().toString());

		screen.findViewById(R.id.my_tv_forget).performClick();
		View forget = popup();
		// The forget popup's list uses the id channel_id; each row is built from the adapter, and
		// the Bedroom row is selected by clicking its layout.
		ListView rows = forget.findViewById(R.id.channel_id);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (row.<TextView>findViewById(R.id.my_deleting_tv_name).getText().toString().equals("Bedroom"))
				row.findViewById(R.id.layout_deleting_tv).performClick();
		}
		forget.findViewById(R.id.delete_btn).performClick();
		// A second popup asks for confirmation before anything is deleted.
		popup().findViewById(R.id.btn_forget).performClick();
		await(() -> list.getAdapter().getCount() == 1);
		// The row left is the connected TV.
		assertEquals(tv.mac(), db(TVDao::getAll).get(0).getMac_address());
		assertEquals(1, db(TVDao::getAll).size());
	}
}
