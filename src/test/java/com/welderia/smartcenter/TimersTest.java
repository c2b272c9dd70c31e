package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welderia.supertvcommunicator.AddRecordCommand;
import com.welderia.supertvcommunicator.AddReminderCommand;
import com.welderia.supertvcommunicator.BaseCommand.StatusCode;
import com.welderia.supertvcommunicator.VSChannelFromTV;
import com.welderia.supertvcommunicator.VSTimedObject;

import org.junit.Test;

import java.time.Duration;
import java.util.Date;
import java.util.GregorianCalendar;

/** Timers and recordings list what the TV holds; a deleted one leaves the TV and the list. */
public class TimersTest extends ProfileJobs {

	@Test
	public void timersAndRecordingsAreListedAndDeletedOnTheTv() throws Exception {
		start();
		VSChannelFromTV two = new VSChannelFromTV();
		two.setServiceRSN(2);
		VSTimedObject slot = new VSTimedObject();
		slot.setStartDateTime(new GregorianCalendar(2030, 4, 1, 20, 0).getTime());
		// The slot lasts one hour: end = start + 3,600,000 ms.
		slot.setEndDateTime(new Date(slot.getStartDateTime().getTime() + 3600000));
		slot.setRepeatOptions("0");
		AddRecordCommand record = new AddRecordCommand(two, "News", slot) {
			public void onResponseReady(String result) { }
			public void onFailure(StatusCode e) { }
		};
		record.sendToTV(record);
		AddReminderCommand timer = new AddReminderCommand(two, "Film", slot) {
			public void onResponseReady(String result) { }
			public void onFailure(StatusCode e) { }
		};
		timer.sendToTV(timer);
		await(() -> tv.records.size() == 1 && tv.timers.size() == 1 && communicator.getTV().isPVREnabled());

		RecyclerView rows = profile(R.string.timers_recordings).findViewById(R.id.download_program);
		await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame: the rows are laid out
		assertEquals("Film", rows.findViewHolderForAdapterPosition(1).itemView.<TextView>findViewById(R.id.film_name).getText().toString());
		rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_cancel_schedule).performClick();
		await(() -> tv.timers.isEmpty() && rows.getAdapter().getItemCount() == 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// With the reminder gone, the record is the only row, so it is now at position 0.
		rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_delete_movie).performClick();
		await(() -> tv.records.isEmpty() && rows.getAdapter().getItemCount() == 0);
	}
}
