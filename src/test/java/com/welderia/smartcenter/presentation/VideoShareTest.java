package com.welderia.smartcenter.presentation;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.welderia.entity.VSMediaItem;
import com.welderia.smartcenter.R;

import org.fourthline.cling.support.model.TransportState;

import org.junit.Test;

import java.util.stream.IntStream;

/** Share a video: served and played by the TV, paused and resumed with the TV's keys, its position shown, its volume changed, another one played. */
public class VideoShareTest extends MediaJobs {

	@Test
	public void aPickedVideoPlaysPausesShowsItsPositionAndChangesVolume() throws Exception {
		click(mirror.getWindow().getDecorView(), R.id.video_share);
		Uri clip = media("video", "clip.mp4", MP4, 60000);
		media("video", "short.mp4", MP4, 42000);
		pick(clip);
		Fragment video = mirror.getSupportFragmentManager().findFragmentById(R.id.mediaLayout);
		serve();
		View view = video.requireView();
		await(() -> view.findViewById(R.id.gallery).getVisibility() == View.VISIBLE);

		click(view, R.id.load_video_to_tv);
		await(() -> tvIs("PLAYING"));
		// The TV fetched the clip from the phone's server.
		assertTrue(renderer.fetched.toString(), renderer.fetched.contains(url("clip.mp4") + " 12"));
		ProgressBar position = view.findViewById(R.id.video_item_progress);
		// The bar is in seconds, so 60000 ms gives 60; a progress of 2 or more shows the TV's
		// position is being followed.
		await(() -> position.getMax() == 60 && position.getProgress() >= 2);

		click(view, R.id.imageVideoPauseButton);
		await(() -> tvIs("PAUSED_PLAYBACK") && MusicShareHelper.INSTANCE.getRendererController().getRendererState() == TransportState.PAUSED_PLAYBACK); // the app heard it
		click(view, R.id.imageVideoPlayButton);
		await(() -> tvIs("PLAYING"));

		SeekBar volume = view.findViewById(R.id.video_volume_seek_bar);
		await(volume::isEnabled); // the TV's volume arrived
		volume.setProgress(40);
		// As with any seek bar here, the value is only sent when the touch ends.
		shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
		// The TV takes the bar's value as its volume.
		await(() -> renderer.volume == 40);

		// the folder's other video, from the gallery: the TV plays it, shown with its own length
		Gallery gallery = view.findViewById(R.id.gallery);
		// Looked up by title rather than by position in the gallery.
		int other = IntStream.range(0, gallery.getCount())
				.filter(i -> ((VSMediaItem) gallery.getItemAtPosition(i)).getTitle().equals("short.mp4")).findFirst().getAsInt();
		gallery.performItemClick(null, other, other);
		click(view, R.id.load_video_to_tv);
		// 42000 ms gives 42: the bar was reset to the new video's length.
		await(() -> renderer.uri.equals(url("short.mp4")) && tvIs("PLAYING") && position.getMax() == 42);
	}
}
