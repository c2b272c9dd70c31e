/*
 * Checks the About screen of the profile tab: its version label, the privacy policy page, and the
 * way to notification settings and back. The policy is read from an HTML file in a temporary
 * folder named by the "smartcenter.storage.dir" property, and the test waits until the WebView has
 * been given that page. Navigation and lookups use start, profile, current, turn, await and the
 * main field from ProfileJobs. After the activity is recreated, views are looked up again on the
 * new one before the settings screen is opened and closed.
 */
package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welderia.smartcenter.presentation.MainActivity;
import com.welderia.smartcenter.presentation.fragments.AboutFragment;
import com.welderia.smartcenter.presentation.fragments.NotificationSettingsFragment;

import org.junit.Test;

import java.nio.file.Files;
import java.nio.file.Path;

/** About shows the version and opens the privacy policy (from the storage stand-in) and the notification settings. */
public class AboutTest extends ProfileJobs {

	@Test
	public void aboutOpensThePrivacyPolicyAndTheNotificationSettings() throws Exception {
		// The folder is created and the property set before start(), so the app finds the policy
		// file when the screen asks for it.
		Path storage = Files.createTempDirectory("storage");
		Files.write(storage.resolve("privacy_policy.html"), "<p>Your TV's name stays on your phone.</p>".getBytes());
		System.setProperty("smartcenter.storage.dir", storage.toString());
		start();
		View about = profile(R.string.about);
		assertEquals("Version " + BuildConfig.VERSION_NAME, about.<TextView>findViewById(R.id.about_version).getText().toString());
		about.findViewById(R.id.about_privacy_policy).performClick();
		WebView policy = current().findViewById(R.id.wvPrivacyPolicy);
		// The page reaches the WebView asynchronously, so the test waits for a recorded
		// loadDataWithBaseURL call before reading its data.
		await(() -> shadowOf(policy).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(policy).getLastLoadDataWithBaseURL().data.contains("Your TV's name stays on your phone."));

		// main is reassigned so the fragment checks below read the recreated activity's fragment
		// manager.
		main = (MainActivity) turn(main);
		current().findViewById(R.id.privacy_back).performClick(); // back, on the screen made again
		current().findViewById(R.id.about_notification_settings).performClick();
		View settings = current();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof NotificationSettingsFragment);
		// Clicking the row's layout, not the toggle itself, must switch the toggle on.
		settings.findViewById(R.id.layout_toggle).performClick();
		assertTrue(settings.<ToggleButton>findViewById(R.id.real_toggle).isChecked());
		settings.findViewById(R.id.notification_back).performClick();
		current();
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_content) instanceof AboutFragment);
	}
}
