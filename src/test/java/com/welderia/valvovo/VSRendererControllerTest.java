/*
 * Tests VSRendererController as a UPnP control point against a StandInRenderer on loopback. setUp
 * writes three files to a temporary folder, binds the HTTP and UPnP services through Robolectric
 * so that binding to them returns their binders, and starts MediaServerServiceImpl to serve the
 * files. A proxy listener records each callback name and also steers the flow: each added device
 * is made the selected renderer, and a completed SetAVTransport call is followed by play. The
 * tests check events and the renderer's state, with waits in await, and tearDown destroys the
 * controller and services and stops the renderer.
 */
package com.welderia.valvovo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.welderia.http.HttpServerServiceImpl;
import com.welderia.http.MediaServerServiceImpl;
import com.welderia.http.Util;

import org.fourthline.cling.model.message.UpnpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.tv.StandInRenderer;

/** The DLNA control point (VSRendererController) against the stand-in TV's renderer, media served by MediaServerServiceImpl. */
@RunWith(RobolectricTestRunner.class)
public class VSRendererControllerTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final List<String> events = new CopyOnWriteArrayList<>();
	/**
	 * Every service made in setUp, kept so that tearDown can call onDestroy on each one.
	 */
	private final List<Service> services = new CopyOnWriteArrayList<>();
	private StandInRenderer tv;
	private VSRendererController controller;
	private File folder;

	@Before
	public void setUp() throws Exception {
		tv = new StandInRenderer("127.0.0.1", Integer.getInteger("smartcenter.dlna.ssdp.port")).start();
		folder = Files.createTempDirectory("media").toFile();
		write("photo.png", new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
		write("song.mp3", "ID3\3\0\0\0\0\0\0".getBytes());
		write("broken.jpg", "not a picture".getBytes());
		bind(HttpServerServiceImpl.class);
		bind(VSRendererControllerUpnpService.class);
		// The media server gets the three files' absolute paths in the serveList extra.
		Intent serve = new Intent().putExtra("serveList", new String[]{path("photo.png"), path("song.mp3"), path("broken.jpg")});
		services.add(Robolectric.buildService(MediaServerServiceImpl.class, serve).create().startCommand(0, 1).get());

		controller = new VSRendererController(app);
		// A dynamic proxy sends every listener method to this one lambda, which records the name
		// and returns null.
		controller.setEventListener((VSRendererControllerListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[]{VSRendererControllerListener.class}, (proxy, method, args) -> {
					String name = method.getName();
					// Choosing each device as it is added makes the renderer selected without any
					// user step.
					if (name.equals("deviceAdded")) controller.configureSelectedRenderer((VSDevice) args[0]);
					// Play follows a completed SetAVTransport, so setMedia alone leads to
					// playback.
					if (name.equals("setAVTransportActionPerformed")) controller.play();
					// The second argument is taken as a UpnpResponse, and its status message is
					// added to the event.
					if (name.equals("actionFailed")) name += " " + ((UpnpResponse) args[1]).getStatusMessage();
					if (name.equals("currentVolumeReceived")) name += " " + args[0];
					events.add(name);
					return null;
				}));
		controller.setStatusListener(status -> events.add("status " + status));
		controller.start();
		await(() -> events.contains("volumeChanged")); // subscribed: the renderer's first RenderingControl event
	}

	@After
	public void tearDown() {
		controller.destroy();
		for (Service s : services) s.onDestroy();
		tv.stop();
	}

	@Test
	public void playsWhatThePhoneServesAndFollowsTheRenderer() throws Exception {
		controller.setMedia(url("photo.png"), "0", "image", "image/png", 1L, "photo");
		await(() -> events.contains("status playing"));
		assertEquals("PLAYING", tv.state.name());
		// The renderer must have fetched photo.png from the phone's media server.
		assertTrue(tv.fetched.contains(url("photo.png") + " 8"));

		controller.setVolume(35);
		await(() -> tv.volume == 35);
		// Two volumeChanged events: the first from subscribing in setUp, the second after the
		// change to 35.
		await(() -> events.stream().filter("volumeChanged"::equals).count() == 2);
		controller.getVolume();
		await(() -> events.contains("currentVolumeReceived 35"));

		controller.stop();
		await(() -> events.contains("status stopped"));
		// Cleared so that the status events below cannot be the first file's.
		events.clear();
		controller.setMedia(url("song.mp3"), "00:00:01", "audio", "", 2L, "song");
		await(() -> events.contains("status playing"));
		// Playback position is polled until at least one second has elapsed.
		await(() -> controller.getPosition() != null && controller.getPosition().getTrackElapsedSeconds() >= 1);
		await(() -> events.contains("status stopped")); // the song ended by itself
		assertEquals("STOPPED", tv.state.name());
	}

	@Test
	public void aFileTheRendererCannotPlayIsReportedAsFailed() throws Exception {
		controller.setMedia(url("broken.jpg"), "0", "image", "image/jpeg", 3L, "broken");
		await(() -> events.contains("playbackFailed"));
		assertTrue(events.toString(), events.contains("actionFailed Internal Server Error")); // a TV's 500: the app retries Play once
		// After the failure the renderer has no media loaded.
		assertEquals("NO_MEDIA_PRESENT", tv.state.name());
	}

	private void bind(Class<? extends Service> type) {
		Service service = Robolectric.buildService(type).create().get();
		services.add(service);
		// Robolectric hands this binder to any bindService call with an Intent like this one.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, type), new ComponentName(app, type), service.onBind(null));
	}

	private void write(String name, byte[] content) throws Exception {
		Files.write(new File(folder, name).toPath(), content);
	}

	private String path(String name) {
		return new File(folder, name).getAbsolutePath();
	}

	private String url(String name) {
		// The port comes from Util.getFreePortNumber(), which the test expects to name the port
		// the media server listens on.
		return "http://127.0.0.1:" + Util.getFreePortNumber() + "/" + name;
	}

	/**
	 * Fails after 20 seconds, with the recorded events in the message. Between checks it runs the
	 * main looper's queued tasks and sleeps 100 ms.
	 */
	private void await(BooleanSupplier condition) throws InterruptedException {
		for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(100)) {
			assertTrue("timed out: " + events, System.currentTimeMillis() < end);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
