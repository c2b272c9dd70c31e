/*
 * Checks that the media server serves a listed file over HTTP, honours an open-ended byte range
 * and answers 404 for a name it was not given. The HTTP server service is created first and
 * registered for binding, so a bind to it from the media service receives its binder. The media
 * service is then started with the file path in its serveList extra.
 */
package com.welderia.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MediaServerServiceTest {

	@Test
	public void servesAServedFileFromTheRangeAskedFor() throws Exception {
		File video = File.createTempFile("clip", ".mp4");
		// Ten known bytes make the range result exact: "bytes=4-" must return offset 4 to the end,
		// "456789".
		Files.write(video.toPath(), "0123456789".getBytes());
		HttpServerServiceImpl httpServer = Robolectric.buildService(HttpServerServiceImpl.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), HttpServerServiceImpl.class), httpServer.onBind(null));

		Intent intent = new Intent().putExtra("serveList", new String[]{video.getAbsolutePath()});
		Robolectric.buildService(MediaServerServiceImpl.class, intent).create().startCommand(0, 1);
		// Runs the work the start posted so the server is listening before the first request.
		ShadowLooper.idleMainLooper();

		// The URL is built from Util.getFreePortNumber(), so the test depends on that call giving
		// the port the media server bound.
		URL url = new URL("http://127.0.0.1:" + Util.getFreePortNumber() + "/" + video.getName());
		HttpURLConnection whole = (HttpURLConnection) url.openConnection();
		assertEquals("video/mp4", whole.getContentType());
		assertEquals("0123456789", read(whole.getInputStream()));

		HttpURLConnection ranged = (HttpURLConnection) url.openConnection();
		ranged.setRequestProperty("Range", "bytes=4-");
		assertEquals("456789", read(ranged.getInputStream()));

		HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:" + Util.getFreePortNumber() + "/none.mp4").openConnection();
		assertEquals(404, missing.getResponseCode());
		httpServer.onDestroy();
	}

	private static String read(InputStream in) throws Exception {
		StringBuilder text = new StringBuilder();
		// Reads byte by byte and casts each byte to char, which is enough for the ASCII bodies
		// used here.
		for (int c; (c = in.read()) != -1; ) text.append((char) c);
		return text.toString();
	}
}
