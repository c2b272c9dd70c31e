/*
 * Renumbers channels from the profile's channel list against the TV. A free number reaches both
 * the TV's channel map and the stored CHFROMTV rows. A number that is already taken is refused
 * with a toast and the row keeps its number. A drag is checked the same way: the moved channel
 * takes the drop position's number, which is taken, so the TV refuses and the list is rebuilt with
 * a new adapter.
 */
package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welderia.smartcenter.data.database.TVDataBase;
import com.welderia.smartcenter.data.db_entities.CHFROMTV;
import com.welderia.smartcenter.presentation.adapters.ChannelListAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The channel list shows the TV's channels; a new number reaches the TV and the stored list, a refused one is reported. */
public class ChannelListTest extends ProfileJobs {

	@Test
	public void aChannelIsRenumberedOnTheTvAndInTheStoredList() throws Exception {
		start();
		// Waits for the five channels to be stored before the list is opened.
		await(() -> stored().size() == 5);
		RecyclerView rows = profile(R.string.channel_list).findViewById(R.id.channel_list_rv);
		await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
		// Row 2 takes 9, a number the TV does not have yet, as the wait below requires.
		renumber(rows, 2, "9");
		await(() -> tv.channels.containsKey(9) && stored().stream().anyMatch(c -> c.getServiceRSN() == 9));
		assertEquals("News 24", tv.channels.get(9).name);
		assertEquals("9", number(rows, 2));

		// 2 is already in use, so the TV refuses and row 0 stays on 1.
		renumber(rows, 0, "2");
		await(() -> main.getString(R.string.channel_change_refused).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("1", number(rows, 0));
		assertEquals("One", tv.channels.get(1).name);

		// a dragged channel takes the number of the place it is dropped on: that number is taken, the TV refuses
		ShadowToast.reset();
		ChannelListAdapter adapter = (ChannelListAdapter) rows.getAdapter();
		// onItemMove reorders the rows, then onDragIsOccured sends the change, as a finished drag
		// would.
		adapter.onItemMove(3, 4);
		adapter.onDragIsOccured(3, 4, 3);
		await(() -> main.getString(R.string.channel_change_refused).equals(ShadowToast.getTextOfLatestToast()));
		// A refusal replaces the adapter, so the check waits for a new instance whose row 2 is
		// Sport again.
		await(() -> rows.getAdapter() != adapter && "Sport".equals(((ChannelListAdapter) rows.getAdapter()).getChannel(2).getName()));
		assertEquals("Sport", tv.channels.get(4).name);
	}

	private void renumber(RecyclerView rows, int row, String number) {
		// Idles a frame so view holders exist; findViewHolderForAdapterPosition returns null for
		// rows that were not laid out.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the rows are laid out
		rows.findViewHolderForAdapterPosition(row).itemView.performClick();
		View window = popup();
		window.<EditText>findViewById(R.id.channel_entry).setText(number);
		window.findViewById(R.id.save_channel).performClick();
	}

	private static String number(RecyclerView rows, int row) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return rows.findViewHolderForAdapterPosition(row).itemView.<TextView>findViewById(R.id.channel_id).getText().toString();
	}

	private List<CHFROMTV> stored() {
		// Reads the channels stored for this TV's MAC.
		return off(() -> TVDataBase.Companion.getInstance(RuntimeEnvironment.getApplication()).tvChannelDao().getAll(tv.mac()));
	}
}
