package com.welderia.smartcenter.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.welderia.smartcenter.R;
import com.welderia.smartcenter.presentation.fragments.FollowmeTVFragment;

import org.junit.Test;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * FollowMe TV asks the TV for its stream and hands the URL to libVLC. libVLC's player is native Android code
 * (its .so files are Android libraries): here LibVLC.loadLibraries can't load them and asks to end the process
 * (System.exit), which this test refuses and records; everything up to that call runs.
 */
public class FollowMeTvTest extends MediaJobs {

	@Test
	public void asksTheTvForItsStreamAndHandsTheUrlToLibVlc() throws Exception {
		List<String> exits = new CopyOnWriteArrayList<>();
		SecurityManager host = System.getSecurityManager();
		// Allows every permission except exit, so the test and Robolectric keep running. Each exit
		// is recorded with its status and stack.
		System.setSecurityManager(new SecurityManager() {
			@Override public void checkPermission(Permission perm) { }
			@Override public void checkPermission(Permission perm, Object context) { }
			// Throwing refuses the exit, and the caller gets a SecurityException instead of the
			// JVM ending.
			@Override public void checkExit(int status) {
				exits.add(status + " " + Arrays.toString(new Throwable().getStackTrace()));
				throw new SecurityException("exit refused");
			}
		});
		try {
			click(mirror.getWindow().getDecorView(), R.id.follow_me);
			Activity followMe = open(mirror);
			FollowmeTVFragment fragment = (FollowmeTVFragment) followMe.getFragmentManager().findFragmentById(android.R.id.content);
			// Waits until the TV has given a URL and libVLC has tried to exit.
			await(() -> tv.followTvUrl != null && !exits.isEmpty());
			// Read by reflection because the field isn't accessible from here.
			Field streamUrl = FollowmeTVFragment.class.getDeclaredField("streamUrl");
			streamUrl.setAccessible(true);
			assertEquals(tv.followTvUrl, streamUrl.get(fragment));
			// Status 1 from loadLibraries. The recorded stack is the failure message.
			assertTrue(exits.get(0), exits.get(0).startsWith("1 ") && exits.get(0).contains("org.videolan.libvlc.LibVLC.loadLibraries"));
		} finally {
			// The previous manager is put back so later code runs under it.
			System.setSecurityManager(host);
		}
	}
}
