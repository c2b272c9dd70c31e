/*
 * Runs the monetization SDK under Robolectric against a StandInBackend HTTP server, whose address
 * reaches the SDK through the "monetizationsdk.backend" system property. Each test drives the SDK
 * through RPSDK calls, the update receiver or the sync classes, and records listener callbacks as
 * strings in the shared events list. It then checks the database, the media folder, preferences
 * and what the backend recorded. syncAsNewDevice is the common first step that leaves a synced
 * catalogue, and idle pumps the main looper while background work finishes.
 */
package com.vv.monetizationsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.vv.monetizationsdk.db.CampaignDetailsDTO;
import com.vv.monetizationsdk.db.CampaignLogDataDTO;
import com.vv.monetizationsdk.interfaces.AdCampaign;
import com.vv.monetizationsdk.interfaces.OnCampaignEventListener;
import com.vv.monetizationsdk.interfaces.OnCompleteListener;
import com.vv.monetizationsdk.receivers.UpdateReceiver;
import com.vv.monetizationsdk.services.AppDataSynchronizer;
import com.vv.monetizationsdk.services.AppServiceStarter;
import com.vv.monetizationsdk.services.AppServiceStarterBilal;
import com.vv.monetizationsdk.util.AppUtil;
import com.vv.monetizationsdk.util.General;
import com.vv.monetizationsdk.util.RPSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubs.backend.StandInBackend;

/** The SDK's jobs against the stand-in backend (stubs/backend). */
@RunWith(RobolectricTestRunner.class)
@Config(application = General.class)
public class MonetizationSdkTest {
    /**
     * Built in setUp and stopped in tearDown; tests read the lists and maps it fills from SDK
     * requests (downloadStatus, deletedStatus, ringLogs, usersByToken).
     */
    private StandInBackend backend;
    private General app;
    private Activity activity;
    /**
     * Each callback appends one string such as "loaded 101 200" or "failed 204", so tests can
     * check both content and order; JUnit makes a new test instance per test, so the list starts
     * empty each time.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Set by the onLoaded overload that carries a view; stays null until a campaign view is
     * delivered, which is what the banner test waits on.
     */
    private View shown;

    @Before
    public void setUp() throws Exception {
        // The port given by port() goes into the backend property below, which is set before any
        // SDK call in the tests.
        backend = StandInBackend.load(StandInBackend.DEFAULT_FILE).start(0);
        System.setProperty("monetizationsdk.backend", "http://127.0.0.1:" + backend.port());
        app = General.app();
        // A fixed ANDROID_ID keeps the device identifier the SDK reads the same in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5c0ffee5c0ffee55");
        // A fully set-up Activity is passed to the RPSDK calls that build campaign views.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Each test starts its own server in setUp, so the previous one is stopped here.
        backend.stop();
    }

    @Test
    public void catalogueSyncDownloadsMediaAndRemovesEndedCampaigns() {
        syncAsNewDevice();
        CampaignDetailsDTO banner = app.getDbManager().getCampaignsDetailsDTOById("101");
        assertEquals("1", banner.getCampaignDownloadStatus());
        assertTrue(media("banner101.png").isFile());
        // The first download report the backend received must name resource r101, the banner's
        // media.
        assertEquals("r101", backend.downloadStatus.get(0).get("resource_id"));
        // campaign 102 has ended: its row and its file are gone, and the server is told
        assertEquals(null, app.getDbManager().getCampaignsDetailsDTOById("102"));
        assertFalse(media("banner102.png").exists());
        assertEquals("102", backend.deletedStatus.get(0).get("campaign_id"));
    }

    @Test
    public void bannerShowsTheSyncedImageAndItsRingLogEarnsPoints() {
        syncAsNewDevice();
        // Same request as in syncAsNewDevice, but with the catalogue now synced it loads campaign
        // 101 with code 200 instead of failing with 600.
        AdCampaign campaign = RPSDK.initCampaignWithType(activity, "8", "2", listener());
        idle(() -> shown != null);
        assertEquals("loaded 101 200", events.get(0));
        // The shown view must be an ImageView whose bitmap is the synced banner file, 24 pixels
        // wide, not just any drawable.
        assertEquals(24, ((BitmapDrawable) ((ImageView) shown).getDrawable()).getBitmap().getWidth());

        campaign.destroy(activity);
        // Counts the local log rows for campaign 101 still waiting to be sent.
        long rows = app.getDbManager().getCampaignLog().stream().filter(r -> r.getCampaignId().equals("101")).count();
        assertEquals(2, rows); // one when shown, one on destroy

        // Runs the synchronizer directly on the test thread, so its upload and reply handling
        // finish before the next line.
        new AppDataSynchronizer(app, "test").run();
        // Both pending rows reach the backend as ring logs, and the points the reply carries are
        // stored as "10" in the existedPoints preferences.
        assertEquals(2, backend.ringLogs.stream().filter(r -> "101".equals(r.get("campaign_id"))).count());
        assertEquals("10", app.getSharedPreferences("existedPoints", Context.MODE_PRIVATE).getString("existedPointsCount", ""));
        for (CampaignLogDataDTO row : app.getDbManager().getCampaignLog()) {
            assertFalse(row.getCampaignId().equals("101")); // synced rows are no longer pending
        }
    }

    @Test
    public void loginWithPasswordAndWrongPassword() {
        // A wrong password must end in onFailed with the app's mismatch message string.
        RPSDK.initRP(activity, "demo@smartcenter.example", "wrong", complete());
        idle(() -> !events.isEmpty());
        assertEquals("failed " + app.getString(R.string.alert_password_mismatch_server), events.get(0));
        assertEquals("", app.getToken()); // no session is reported without one

        // The right password stores a token the backend knows and saves the user's id and gender
        // id in the user preferences.
        RPSDK.initRP(activity, "demo@smartcenter.example", "demo-pass", complete());
        idle(() -> events.size() > 1);
        assertEquals("success", events.get(1));
        assertTrue(backend.usersByToken.containsKey(app.getToken()));
        assertEquals("41", AppUtil.getUserInfoFromPref("user_id"));
        assertEquals("2", AppUtil.getUserInfoFromPref("genderID"));
    }

    @Test
    public void networkAdsReportAFailureWhenNothingFills() {
        syncAsNewDevice();
        // Three ad entry points are called in turn; each idle waits for one more event, so the
        // list ends in call order with one 204 failure each.
        RPSDK.initCampaignWithMasterCampaign(activity, "placement", "900", listener());
        idle(() -> !events.isEmpty());
        RPSDK.initBanner(activity, "placement", "103", listener());
        idle(() -> events.size() > 1);
        RPSDK.initInterstitial(activity, "104", "placement", listener());
        idle(() -> events.size() > 2);
        assertEquals("[failed 204, failed 204, failed 204]", events.toString());
    }

    @Test
    public void updateAlarmStartsTheSyncServiceInThisApp() {
        // Delivers the update alarm intent straight to the receiver.
        new UpdateReceiver().onReceive(app, new Intent("action_alarm_update"));
        // Advances the main looper's clock by six seconds so that any delayed work the receiver
        // posted gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        // Robolectric only records the service start, so the test checks the started component's
        // class name.
        assertEquals(AppServiceStarter.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    // The app has no login screen: its first campaign request logs the device in (the backend signs it up),
    // which starts the sync service; the service's work is then run here.
    private void syncAsNewDevice() {
        // Same campaign request as the banner test; before any sync it can only fail.
        RPSDK.initCampaignWithType(activity, "8", "2", listener());
        idle(() -> !events.isEmpty());
        assertEquals("failed 600", events.remove(0)); // nothing synced yet
        assertFalse(app.getToken().isEmpty());
        // The start request the login made for the sync service; Robolectric records it without
        // running the service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppServiceStarter.class.getName(), service.getComponent().getClassName());
        // The service's work is done by building this class with the recorded intent, which fills
        // the campaign table before the assertion below.
        new AppServiceStarterBilal(service, app);
        assertNotNull(app.getDbManager().getCampaignsDetailsDTOById("101"));
    }

    private File media(String name) {
        // Media files the sync downloads are kept under files/monetizationsdk/videos in the app's
        // private storage.
        return new File(app.getFilesDir(), "monetizationsdk/videos/" + name);
    }

    /**
     * Polls up to 200 rounds of about 20 ms, so roughly four seconds, pumping the main looper each
     * round; it returns without failing when time runs out, leaving the caller's next assertion to
     * report it.
     */
    private void idle(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass runs callbacks posted by the work that made the condition true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records completion results; the success method is spelled onSucces as the interface declares
     * it.
     */
    private OnCompleteListener complete() {
        return new OnCompleteListener() {
            @Override
            public void onSucces() {
                events.add("success");
            }

            @Override
            public void onFailed(String message) {
                events.add("failed " + message);
            }
        };
    }

    /**
     * Only the view-carrying onLoaded and onFailed record events; the other callbacks are ignored
     * by these tests.
     */
    private OnCampaignEventListener listener() {
        return new OnCampaignEventListener() {
            @Override
            public void onLoaded(String campaignId, int code, View view) {
                events.add("loaded " + campaignId + " " + code);
                shown = view;
            }

            @Override
            public void onLoaded(String campaignId, int code) {
            }

            @Override
            public void onShown(String campaignId, int code) {
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onRewarded(String campaignId, int code) {
            }

            @Override
            public void onFailed(int code) {
                events.add("failed " + code);
            }
        };
    }
}
