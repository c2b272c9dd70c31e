package com.welderia.smartcenter.presentation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.welderia.smartcenter.R;

import org.fourthline.cling.support.model.TransportState;

import org.junit.Test;

/** Share a video: served and played by the TV, paused and resumed with the TV's keys, its position shown, its volume changed. */
public class VideoShareTest extends MediaJobs {

	@Test
	public void aPickedVideoPlaysPausesShowsItsPositionAndChangesVolume() throws Exception {
		click(mirror.getWindow().getDecorView(), R.id.video_share);
		pick(media("video", "clip.mp4", MP4, 60000));
		Fragment video = mirror.getSupportFragmentManager().findFragmentById(R.id.mediaLayout);
		serve();
		View view = video.requireView();
		await(() -> view.findViewById(R.id.gallery).getVisibility() == View.VISIBLE);

		click(view, R.id.load_video_to_tv);
		await(() -> tvIs("PLAYING"));
		assertTrue(renderer.fetched.toString(), renderer.fetched.contains(url("clip.mp4") + " 12"));
		ProgressBar position = view.findViewById(R.id.video_item_progress);
		await(() -> position.getMax() == 60 && position.getProgress() >= 2);

		click(view, R.id.imageVideoPauseButton);
		await(() -> tvIs("PAUSED_PLAYBACK") && MusicShareHelper.INSTANCE.getRendererController().getRendererState() == TransportState.PAUSED_PLAYBACK); // the app heard it
		click(view, R.id.imageVideoPlayButton);
		await(() -> tvIs("PLAYING"));

		SeekBar volume = view.findViewById(R.id.video_volume_seek_bar);
		await(volume::isEnabled); // the TV's volume arrived
		volume.setProgress(40);
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		await(() -> renderer.volume == 40);
	}
}
