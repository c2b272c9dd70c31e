/*
 * Drives the music screen opened from MirrorActivity through a queue of two songs and checks what
 * the TV's renderer plays. The three audio rows are added before the screen opens. serve() then
 * starts the media server the screen asked for, so the renderer can fetch each song from
 * url(name). Every step waits on the renderer or the screen, because both change on other threads.
 */
package com.welderia.smartcenter.presentation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welderia.smartcenter.R;

import org.junit.Test;

/** Share music: a queue plays on the TV, the next song comes on Next (shown) and when one ends, seek, and repeat and shuffle are kept. */
public class MusicShareTest extends MediaJobs {

	@Test
	public void aQueuePlaysMovesOnWhenASongEndsSeeksAndKeepsRepeatAndShuffle() throws Exception {
		// Durations are in milliseconds: the 30000 ms here is why the seek bar's maximum is
		// awaited as 30 once three.mp3 plays.
		media("audio", "one.mp3", MP3, 30000);
		media("audio", "two.mp3", MP3, 1000);
		media("audio", "three.mp3", MP3, 30000);
		click(mirror.getWindow().getDecorView(), R.id.music_share);
		Activity music = open(mirror);
		serve();
		RecyclerView list = music.findViewById(R.id.music_list);
		await(() -> list.getChildCount() == 3);
		click(list.getChildAt(0), R.id.song_set_list); // one and three into the queue
		click(list.getChildAt(2), R.id.song_set_list);
		await(() -> MusicShareHelper.INSTANCE.getQueueSongList().size() == 2);
		TabLayout tabs = music.findViewById(R.id.music_tabs);
		// Tab index 3 is expected to list only the queue, so the same RecyclerView drops from
		// three rows to the two queued songs.
		tabs.getTabAt(3).select();
		await(() -> list.getChildCount() == 2);
		click(list.getChildAt(0), R.id.select_song_item);

		await(() -> renderer.uri.equals(url("one.mp3")) && tvIs("PLAYING"));

		Activity nowPlaying = open(music);
		TextView song = nowPlaying.findViewById(R.id.now_playing_song);
		await(() -> song.getText().toString().equals("one"));
		click(nowPlaying.getWindow().getDecorView(), R.id.now_playing_next); // the queue's next
		await(() -> renderer.uri.equals(url("three.mp3")) && tvIs("PLAYING") && song.getText().toString().equals("three"));
		SeekBar progress = nowPlaying.findViewById(R.id.now_playing_progress);
		await(() -> progress.getMax() == 30);
		// The seek is sent when touch tracking stops, so the listener is called by hand after
		// setting the position to 20 seconds.
		progress.setProgress(20);
		shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
		await(() -> progress.getProgress() >= 22); // shown from the TV's position, which goes on from 20

		click(nowPlaying.getWindow().getDecorView(), R.id.now_playing_repeat);
		click(nowPlaying.getWindow().getDecorView(), R.id.now_playing_shuffle);
		await(() -> PreferenceManager.getDefaultSharedPreferences(app).getInt("KEY_LAST_REPEAT_SHUFFLE", 0) == 3);
		// 29 of 30 seconds leaves about one second, so three.mp3 ends soon and the repeat setting
		// saved just above picks what follows.
		progress.setProgress(29);
		shadowOf(progress).getOnSeekBarChangeListener().onStopTrackingTouch(progress);
		await(() -> renderer.fetched.stream().filter(f -> f.startsWith(url("three.mp3"))).count() == 2); // three ended, repeat: three again
		await(() -> tvIs("PLAYING"));
		assertEquals(url("three.mp3"), renderer.uri);
	}
}
