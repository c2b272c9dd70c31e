/*
 * Feeds a data-message intent through Firebase's broadcast processor under Robolectric and follows
 * what it sets off: a service start, which must name the app's messaging service, and then the
 * notification that service posts. Robolectric records started services and notifications without
 * running anything further, so the test builds the service itself. Two polling loops with a
 * 20-second deadline wait for each recorded result.
 */
package com.welderia.smartcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.welderia.smartcenter.presentation.widgets.MyFirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/** A push message reaches the app's messaging service (found by its MESSAGING_EVENT filter) and posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void aPushMessagePostsANotification() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// what Firebase's receiver hands on when Play services delivers a (high priority) data message
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE").addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
				.putExtra("title", "Smart Center").putExtra("message", "New apps on your TV");
		new FcmBroadcastProcessor(app).process(message);
		Intent started = null;
		// Polls every 20 ms; once 20 seconds pass, fail ends the test with its message.
		for (long end = System.currentTimeMillis() + 20000; started == null; Thread.sleep(20)) {
			if (System.currentTimeMillis() > end) fail("no service started");
			started = shadowOf(app).getNextStartedService();
		}
		assertEquals(MyFirebaseMessagingService.class.getName(), started.getComponent().getClassName());
		// The recorded intent is only a record, so the service is built from it and given one
		// start command by hand (flags 0, start id 1).
		Robolectric.buildService(MyFirebaseMessagingService.class, started).create().startCommand(0, 1);
		ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
		for (long end = System.currentTimeMillis() + 20000; notifications.size() == 0; Thread.sleep(20))
			if (System.currentTimeMillis() > end) fail("no notification");
		// Only the first notification is checked; the loop above guarantees there is at least one.
		Notification posted = notifications.getAllNotifications().get(0);
		assertEquals("Smart Center", shadowOf(posted).getContentTitle().toString());
		assertEquals("New apps on your TV", shadowOf(posted).getContentText().toString());
	}
}
