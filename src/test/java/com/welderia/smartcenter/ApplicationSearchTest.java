/*
 * Opens the applications tab, waits for its four apps, then types into the search popup and counts
 * the results. The count drops from two for "ne" to one for "NET", so the results are refiltered
 * each time the text changes.
 */
package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

/** The applications search finds the TV's apps by name. */
public class ApplicationSearchTest extends ProfileJobs {

	@Test
	public void searchFiltersTheAppsByName() throws Exception {
		start();
		View tab = open(R.id.navigation_applications);
		await(() -> tab.<GridView>findViewById(R.id.apps_gridview).getAdapter().getCount() == 4);
		tab.findViewById(R.id.app_search_bar).performClick();
		View popup = popup();
		RecyclerView results = popup.findViewById(R.id.rv_search_results);
		popup.<EditText>findViewById(R.id.search_bar).setText("ne");
		// The count is read right after setText, with no wait, so the filter must apply
		// synchronously.
		assertEquals(2, results.getAdapter().getItemCount());
		popup.<EditText>findViewById(R.id.search_bar).setText("NET");
		assertEquals(1, results.getAdapter().getItemCount());
	}
}
