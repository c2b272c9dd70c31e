/*
 * Drives the VSSuperTVCommunicator singleton through discovery, connection, commands and TV events
 * against the server that StandInTv starts on loopback. Each command is an anonymous subclass
 * whose callbacks put the response or the failing StatusCode into got. The Recorder turns listener
 * callbacks into strings in events and puts each found TV into got. Tests read results through
 * next, which waits and then takes the oldest entry, and wait for events through await. Most tests
 * begin with connect, and stopTheTv ends detection, the connection and the server after each test.
 */
package com.welderia.supertvcommunicator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welderia.supertvcommunicator.BaseCommand.StatusCode;
import com.welderia.supertvcommunicator.StartFollowTVCommand.StartFollowTVErrorStatus;
import com.welderia.supertvcommunicator.StartFollowTVCommand.StartFollowTVResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import stubs.tv.StandInTv;

/** The communicator's jobs, run as the app runs them, against the stand-in TV on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class TvCommunicatorTest {
	/**
	 * The same instance serves every test in the JVM, so the connection and detection a test
	 * starts are ended in stopTheTv.
	 */
	private final VSSuperTVCommunicator communicator = VSSuperTVCommunicator.getInstance();
	/**
	 * Responses, failure codes and found TVs, in arrival order. The list is thread-safe because
	 * callbacks may arrive on threads other than the test's.
	 */
	private final List<Object> got = new CopyOnWriteArrayList<>();
	private final List<String> events = new CopyOnWriteArrayList<>();
	private final Recorder recorder = new Recorder();
	/**
	 * Stays null in a test that never starts a server, hence the check in stopTheTv.
	 */
	private StandInTv standIn;

	@Before
	public void pointDiscoveryAtLoopback() {
		// Both hosts point at loopback and are set before init and before any detection.
		System.setProperty("smartcenter.ssdp.host", "127.0.0.1");
		System.setProperty("smartcenter.tvquery.host", "127.0.0.1");
		communicator.init(RuntimeEnvironment.getApplication());
		communicator.addConnectionListener(recorder);
		communicator.addStatusListener(recorder);
	}

	@After
	public void stopTheTv() {
		// Detection and the connection are ended before the server stops.
		communicator.stopDetectTvs(false);
		communicator.endConnection();
		if (standIn != null) standIn.stop();
	}

	@Test
	public void discoveryReportsTheTvWithItsNameIpModelAndMac() throws Exception {
		standIn = StandInTv.load("name=Living Room").start();
		communicator.setTVDetectionListener(recorder);
		communicator.startDetectTVs();
		// next waits for onTVFound to put the TV into got.
		TV tv = (TV) next();
		assertEquals("Living Room", tv.getName());
		assertEquals("127.0.0.1", tv.getIpAddress());
		// Model and MAC come from StandInTv's defaults; only the name is overridden.
		assertEquals("MB130", tv.getModelName());
		assertEquals("02:00:00:00:00:01", tv.getMacAddress());
		assertEquals(standIn.appsUrl(), tv.getAppsUrl());
	}

	@Test
	public void discoveryLeavesOutModelsAndBrandsTheFilterRejects() throws Exception {
		communicator.setTVDetectionListener(recorder);
		// Each pair holds a setting for the TV and the event that tvRemovedByFilter should record,
		// the filter and the value joined by a space.
		for (String[] tv : new String[][]{{"tv_version=XY500", "MODEL_FILTER XY500"}, {"name=REGAL", "BRAND_FILTER REGAL"}}) {
			standIn = StandInTv.load(tv[0]).start();
			communicator.startDetectTVs();
			// The server is stopped once its TV has been filtered out, so each round sees only its
			// own TV.
			await(() -> events.contains(tv[1]));
			communicator.stopDetectTvs(false);
			standIn.stop();
		}
		// onTVFound was never called, so neither TV got through.
		assertTrue(got.isEmpty());
	}

	@Test
	public void connectsAndReconnects() throws Exception {
		TV tv = connect();
		assertSame(tv, communicator.getTV());
		communicator.endConnection();
		// count sums all established events, so 2 means the first one from connect plus one from
		// the reconnect.
		communicator.reconnectToTV();
		await(() -> count("established") == 2);
	}

	@Test
	public void remoteKeyKeyboardAndTouchReachTheTv() throws Exception {
		connect();
		// Only onFailure is overridden, so success shows only in the server's state.
		send(new RemoteCommand(RemoteCommand.BUTTON_VOL_UP) { public void onFailure(StatusCode e) { got.add(e); } });
		send(new KeyboardCommand("65") { public void onFailure(StatusCode e) { got.add(e); } });
		// One volume-up step from the TV's starting level must reach 21, and the key code 65 must
		// arrive as one character.
		await(() -> standIn.volume == 21 && standIn.keyboard.length() == 1);
		// The volume-up button reaches the TV as key code 1016.
		assertEquals("[1016]", standIn.keys.toString());
		assertEquals("A", standIn.keyboard.toString());
		send(new TouchCommand(3, -2, 0) { public void onFailure(StatusCode e) { got.add(e); } });
		await(() -> standIn.mouse.size() == 1);
		send(new TouchOKCommand() { public void onFailure(StatusCode e) { got.add(e); } });
		await(() -> standIn.mouse.size() == 2);
		// The touch arrives as its three given values, and TouchOKCommand as zero movement with a
		// third value of 1.
		assertArrayEquals(new int[]{3, -2, 0}, standIn.mouse.get(0));
		assertArrayEquals(new int[]{0, 0, 1}, standIn.mouse.get(1));
		// None of the commands above reported a failure.
		assertTrue(got.isEmpty());
	}

	@Test
	public void channelAndVolumeAreSetAndProgramStateAndVolumeReadBack() throws Exception {
		connect();
		send(new SetChannelCommand("3") { public void onFailure(StatusCode e) { got.add(e); } });
		send(new SetVolumeCommand(40) { public void onFailure(StatusCode e) { got.add(e); } });
		send(new RemoteCommand(RemoteCommand.BUTTON_EPG) { public void onFailure(StatusCode e) { got.add(e); } });
		// The EPG button must switch the TV's state to EPG, which GetStateCommand reads back
		// below.
		await(() -> standIn.currentRsn == 3 && standIn.volume == 40 && standIn.tvState.equals("EPG"));
		send(new GetVolumeCommand() {
			public void onResponseReady(int volume) { got.add(volume); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		assertEquals(40, next());
		send(new GetProgramCommand() {
			public void onResponseReady(VSChannelFromTV info) { got.add(info.getName() + " " + info.getServiceRSN()); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		// The program read back is the channel set above, as name and RSN.
		assertEquals("News 24 3", next());
		send(new GetStateCommand() {
			public void onResponseReady(TV.TVState state) { got.add(state); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		assertEquals(TV.TVState.EPG, next());
	}

	@Test
	public void browserUrlOpensAndFollowTvStartsOnlyWithoutTheBrowser() throws Exception {
		connect();
		send(new SetBrowserURLCommand("http://127.0.0.1/apps/1") {
			public void onResponseReady(String value) { got.add("loaded" + value); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		assertEquals("loaded", next());
		assertEquals("http://127.0.0.1/apps/1", standIn.browserUrl);
		send(startFollowTv());
		// While the browser is open, follow-TV is refused with WEB_BROWSER_RUNNING and gives no
		// stream URL.
		StartFollowTVResponse refused = (StartFollowTVResponse) next();
		assertEquals(StartFollowTVErrorStatus.WEB_BROWSER_RUNNING, refused.errorStatus);
		assertNull(refused.streamUrl);
		// The exit key closes the browser, after which the same request succeeds.
		send(new RemoteCommand(RemoteCommand.BUTTON_EXIT) { public void onFailure(StatusCode e) { got.add(e); } });
		await(() -> !standIn.browserOpen);
		send(startFollowTv());
		StartFollowTVResponse started = (StartFollowTVResponse) next();
		assertEquals("rtsp://127.0.0.1:8554/live?rsn=1", started.streamUrl);
		// The TV must hold the same stream URL that the response reported, until
		// StopFollowTVCommand clears it.
		assertEquals(started.streamUrl, standIn.followTvUrl);
		send(new StopFollowTVCommand() { public void onFailure(StatusCode e) { got.add(e); } });
		await(() -> standIn.followTvUrl == null);
	}

	@Test
	public void channelListIsReadAndAChannelRenumbered() throws Exception {
		connect();
		send(new GetActiveChannelListCommand() {
			public void onResponseReady(String s) { got.add(s); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		@SuppressWarnings("unchecked")
		List<VSChannelFromTV> channels = (List<VSChannelFromTV>) communicator.parseGetActiveChannelListResponse((String) next());
		assertEquals(5, channels.size());
		assertEquals("News 24", channels.get(2).getName());
		assertEquals(3, channels.get(2).getServiceRSN());
		// RSN 3 is moved to 7, and the TV must then hold News 24 at 7.
		send(changeChannelInfo(3, "News 24", 7));
		assertEquals(ChangeChannelInfoCommand.TV_RETURN_CHANNEL_EDIT_NUMBER_CHANGED, next());
		assertEquals("News 24", standIn.channels.get(7).name);
		send(changeChannelInfo(3, "News 24", 8));
		// After that move, the same request from RSN 3 must be answered with INVALID_PARAMETER.
		assertEquals(ChangeChannelInfoCommand.TV_RETURN_CHANNEL_EDIT_INVALID_PARAMETER, next());
	}

	@Test
	public void portalUrlAndSpecialPortalAppsComeFromTheTv() throws Exception {
		TV tv = connect();
		send(new GetPortalUrlCommand() {
			public void onResponseReady(String url) { got.add(url); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		// The portal URL comes back with the TV's MAC appended as a query parameter.
		assertEquals(standIn.portalUrl() + "?mac=02:00:00:00:00:01", next());
		// The PVR flag is off until the special-portal reply arrives, and that reply sets it on
		// the TV object.
		assertFalse(tv.isPVREnabled());
		send(new GetSpecialPortalAppsCommand() {
			public void onResponseReady(String result) { got.add(result); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		next();
		assertTrue(tv.isPVREnabled());
	}

	@Test
	public void recordsAndTimersAreAddedListedAndDeleted() throws Exception {
		connect();
		VSChannelFromTV two = new VSChannelFromTV();
		two.setServiceRSN(2);
		VSTimedObject slot = new VSTimedObject();
		// GregorianCalendar counts months from zero; the slot lasts 3 600 000 ms, one hour.
		slot.setStartDateTime(new GregorianCalendar(2030, 4, 1, 20, 0).getTime());
		slot.setEndDateTime(new Date(slot.getStartDateTime().getTime() + 3600000));
		slot.setRepeatOptions("0");

		send(new AddRecordCommand(two, "News", slot) {
			public void onResponseReady(String result) { got.add(result); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		// The constants for record and timer results sit on AddReminderCommand.
		assertEquals(AddReminderCommand.TV_RETURN_ADD_OR_DELETE_RECORD_SUCCES, next());
		send(new GetRecordListCommand() {
			public void onResponseReady(ArrayList<VSRecordFromTV> records) { got.add(records); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		// toArray with a VSTimedObject array would fail on any element that is not a
		// VSTimedObject, so each entry must be one.
		VSTimedObject record = ((List<?>) next()).toArray(new VSTimedObject[0])[0];
		assertEquals("News", record.getName());
		// The start time must come back unchanged from the TV.
		assertEquals(slot.getStartDateTime(), record.getStartDateTime());
		send(new DeleteRecordCommand(record.getId()) {
			public void onResponseReady(String result) { got.add(result); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		assertEquals(AddReminderCommand.TV_RETURN_ADD_OR_DELETE_RECORD_SUCCES, next());
		assertTrue(standIn.records.isEmpty());

		send(new AddReminderCommand(two, "Film", slot) {
			public void onResponseReady(String result) { got.add(result); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		assertEquals(AddReminderCommand.TV_RETURN_ADD_OR_DELETE_REMINDER_SUCCES, next());
		send(new GetReminderListCommand() {
			public void onResponseReady(ArrayList<VSReminderFromTV> timers) { got.add(timers); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		VSTimedObject timer = ((List<?>) next()).toArray(new VSTimedObject[0])[0];
		assertEquals("Film", timer.getName());
		send(new DeleteReminderCommand(timer.getId()) {
			public void onResponseReady(String result) { got.add(result); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		assertEquals(AddReminderCommand.TV_RETURN_ADD_OR_DELETE_REMINDER_SUCCES, next());
		assertTrue(standIn.timers.isEmpty());

		// RSN 99 does not exist on the TV, so the record is refused with CHANNEL_NOT_EXIST and not
		// failed.
		two.setServiceRSN(99);
		send(new AddRecordCommand(two, "News", slot) {
			public void onResponseReady(String result) { got.add(result); }
			public void onFailure(StatusCode e) { got.add(e); }
		});
		assertEquals(AddReminderCommand.TV_RETURN_RECORD_CHANNEL_NOT_EXIST, next());
	}

	@Test
	public void statusEventsReachTheStatusListener() throws Exception {
		TV tv = connect();
		// Events pushed by the TV must reach the listener and also update the TV object.
		standIn.openKeyboard(1);
		await(() -> events.contains("keyboard OPEN_WIDGET"));
		assertEquals(TV.KeyboardState.OPEN_WIDGET, tv.getKeyboardStatus());
		standIn.removeChannel(5);
		await(() -> events.contains("channel list changed"));
		// Turning the TV off must mark it offline after the tv off event.
		standIn.turnOff();
		await(() -> events.contains("tv off"));
		assertFalse(tv.isOnline());
	}

	@Test
	public void powerKeyTurnsTheTvOffAndWakeOnLanBringsItBack() throws Exception {
		TV tv = connect();
		send(new RemoteCommand(RemoteCommand.BUTTON_POWER) { public void onFailure(StatusCode e) { got.add(e); } });
		await(() -> !tv.isOnline());
		assertFalse(standIn.on);
		Thread.sleep(2000); // a TV shutting down ignores Wake-on-LAN
		// Wake-on-LAN gets the TV's MAC and IP, and the TV must come back and be connected again,
		// the second established event.
		send(new WOLCommand(tv.getMacAddress(), tv.getIpAddress()) { public void onFailure(StatusCode e) { got.add(e); } });
		await(() -> standIn.on && count("established") == 2);
		assertEquals("[02:00:00:00:00:01]", standIn.wakeUps.toString());
	}

	@Test
	public void aLostTvIsNotTriedAgainOnceTheAppHasLeftIt() throws Exception {
		// After problem 2 is reported, setTV(null) drops the TV, so no reconnect may follow, and
		// onConnectionEstablishedRepeat must never be called even when the TV is on again.
		connect();
		standIn.turnOff();
		await(() -> events.contains("problem 2"));
		communicator.setTV(null);
		standIn.turnOn();
		Thread.sleep(2500); // longer than the interval of the tries
		// Runs tasks queued on the main looper, so a reconnect posted there would show before the
		// check.
		ShadowLooper.idleMainLooper();
		assertFalse(events.contains("repeat"));
	}

	@Test
	public void aTvThatIsGoneGivesFailuresAndTimeouts() throws Exception {
		connect();
		// With the server gone, a command fails at once with VS_STATUS_ERROR.
		standIn.stop();
		send(new RemoteCommand(RemoteCommand.BUTTON_OK) { public void onFailure(StatusCode e) { got.add(e); } });
		assertEquals(StatusCode.VS_STATUS_ERROR, next());
		GetVolumeCommand volume = new GetVolumeCommand() {
			public void onResponseReady(int volume) { got.add(volume); }
			public void onFailure(StatusCode e) { got.add(e); }
		};
		// Shortened so the TIMEOUT status arrives well within the 20 seconds that next waits.
		volume.setDefaultTimeout(300);
		send(volume);
		assertEquals(StatusCode.VS_STATUS_TIMEOUT, next());
		// Connecting to the missing TV must report problem type 2.
		communicator.startConnection();
		await(() -> events.contains("problem 2"));
	}

	// ---- helpers

	private TV connect() throws Exception {
		// Fetches the device description directly, with no discovery, then connects and waits for
		// the first established event.
		standIn = StandInTv.load().start();
		TV tv = TVDetector.fetchDeviceDescription(standIn.descriptionUrl());
		// The IP is set from the server's host, since a TV built from the description alone has
		// only what the description gives.
		tv.setIpAddress(standIn.host());
		communicator.setTV(tv);
		communicator.startConnection();
		await(() -> count("established") == 1);
		return tv;
	}

	private static void send(BaseCommand command) {
		// Every command is sent by its own sendToTV, which is given the command itself.
		command.sendToTV(command);
	}

	private StartFollowTVCommand startFollowTv() {
		return new StartFollowTVCommand() {
			protected void onResponseReady(StartFollowTVResponse response) { got.add(response); }
			public void onFailure(StatusCode e) { got.add(e); }
		};
	}

	private ChangeChannelInfoCommand changeChannelInfo(int rsn, String name, int newRsn) {
		return new ChangeChannelInfoCommand(rsn, name, newRsn, name) {
			public void onResponseReady(String response) { got.add(response); }
			public void onFailure(StatusCode e) { got.add(e); }
		};
	}

	/**
	 * Responses and failure codes share got, so a failure in place of a response makes the
	 * caller's assertion fail and show the status code.
	 */
	private Object next() throws InterruptedException {
		await(() -> !got.isEmpty());
		return got.remove(0);
	}

	private int count(String event) {
		int n = 0;
		for (String e : events) if (e.equals(event)) n++;
		return n;
	}

	/**
	 * Fails with "timed out" after 20 seconds. Between checks it runs the main looper's queued
	 * tasks, so callbacks posted there are delivered, and sleeps 20 ms.
	 */
	private static void await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) fail("timed out");
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/**
	 * Callbacks with empty bodies record nothing. The others become strings such as "problem 2" or
	 * "keyboard OPEN_WIDGET", which the tests look for in events.
	 */
	private class Recorder implements ConnectionListener, StatusListener, TVDetectionListener {
		public void onConnectionEstablished() { events.add("established"); }
		public void onTouchpadConnectionEstablished() { }
		public void onConnectionEstablishedRepeat() { events.add("repeat"); }
		public void onConnectionProblemOccured(int type) { events.add("problem " + type); }
		public void onChannelListChanged() { events.add("channel list changed"); }
		public void onRecordingListChanged() { events.add("record list changed"); }
		public void onReminderListChanged() { events.add("timer list changed"); }
		public void onKeyboardStatusReceived(TV.KeyboardState state) { events.add("keyboard " + state); }
		public void onPortalStateChanged(boolean state) { }
		public void onTVShutDown() { events.add("tv off"); }
		public void onFollowMeTVStopped() { }
		public void onOpenBrowserStateChanged(boolean state) { }
		public int onTVFound(TV tv) { got.add(tv); return 0; }
		public void onTvDetectionStopped(boolean searchFurther) { }
		public void onTvDetectionStarted() { }
		public void tvRemovedByFilter(String filter, String value) { events.add(filter + " " + value); }
	}
}
