package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

import com.welderia.smartcenter.domain.entities.Application;

import org.junit.Test;

import java.time.Duration;

/** The applications grid lists the TV's apps; a tap opens one on the TV. */
public class ApplicationsTest extends ProfileJobs {

	@Test
	public void gridListsTheTvAppsAndATapOpensOneOnTheTv() throws Exception {
		start();
		GridView grid = open(R.id.navigation_applications).findViewById(R.id.apps_gridview);
		// Opening an app needs the loaded list, so wait for all 4 apps.
		await(() -> grid.getAdapter().getCount() == 4);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the grid lays out its tiles
		// Read before the tap, so the check below uses the app at position 1.
		Application app = (Application) grid.getAdapter().getItem(1);
		// getChildAt(1) exists only once the grid is laid out.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the tap animation
		// The tapped app's URL reaching the TV's browser shows it was opened there.
		await(() -> app.getUrl().equals(tv.browserUrl));
		assertEquals("Netflix", app.getName());
	}
}
