/*
 * Checks the saved-video list screen under Robolectric. With no files it shows the empty-list
 * message. With two files in the app's Pictures subfolder, it hides that message, lists them
 * newest first with a date label, and a tap opens the player on the tapped file.
 */
package com.lorvibex.ghostvideomaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VideoListTest {

	@Test
	public void withNoSavedVideoTheListSaysSo() {
		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		assertEquals(View.VISIBLE, list.findViewById(R.id.textViewNoVideoMSG).getVisibility());
	}

	@Test
	public void savedVideosAreListedNewestFirstByTimeAndOpenInThePlayer() throws Exception {
		// The list is expected to read this folder. The files stay empty because only their names
		// and modification times matter here.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "liveOakVideos/GhostVideoMaker");
		folder.mkdirs();
		File older = new File(folder, "1600000000000.mp4"), newer = new File(folder, "1700000000000.mp4");
		older.createNewFile();
		newer.createNewFile();
		// Both the names and the times put the 1700000000000 file after the other, so it should be
		// row 0.
		older.setLastModified(1600000000000L);
		newer.setLastModified(1700000000000L);

		VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class).setup().get();
		assertEquals(View.GONE, list.findViewById(R.id.textViewNoVideoMSG).getVisibility());
		GridView grid = list.findViewById(R.id.gridview_books);
		assertEquals(2, grid.getAdapter().getCount());
		// Labels are expected in this pattern, in the default locale and time zone: month, day,
		// 12-hour time and am/pm marker.
		SimpleDateFormat format = new SimpleDateFormat("MMM dd hh:mm aaa");
		for (int i = 0; i < 2; i++) {
			View row = grid.getAdapter().getView(i, null, grid);
			String expected = format.format(new Date(i == 0 ? 1700000000000L : 1600000000000L));
			assertEquals(expected, ((TextView) row.findViewById(R.id.textView_filename)).getText().toString());
		}

		// Tapping position 1, the older file, shows the player gets the tapped row's path and not
		// the first row's.
		grid.performItemClick(null, 1, 1);
		Intent player = shadowOf(list).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		assertEquals(older.getAbsolutePath(), player.getStringExtra("videoPath"));
	}
}
