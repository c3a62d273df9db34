/*
 * Checks the player screen, started on an empty file in the app's Pictures subfolder through the
 * "videoPath" extra. The tests cover five behaviours: playing that path, asking before a delete
 * and deleting only on the positive button, moving the file into DCIM/Camera from the gallery
 * button, picking a fallback folder when there is no Camera folder, and sharing the file through a
 * chooser. setUp runs before each test, so each test starts with a new file and a new activity.
 */
package com.lorvibex.ghostvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

	/**
	 * Set again in setUp for each test; deleting or moving it in one test does not carry over.
	 */
	private File video;
	private VideoPlayerActivity player;

	@Before
	public void setUp() throws Exception {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "liveOakVideos/GhostVideoMaker");
		folder.mkdirs();
		video = new File(folder, "1700000000000.mp4");
		video.createNewFile();
		player = Robolectric.buildActivity(VideoPlayerActivity.class,
				new Intent().putExtra("videoPath", video.getAbsolutePath())).setup().get();
	}

	/**
	 * Returns the named folder under the public DCIM directory and creates it if absent. It is
	 * used both to make folders and to name the folder a test expects.
	 */
	private static File dcim(String name) {
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
		folder.mkdirs();
		return folder;
	}

	@Test
	public void playsTheGivenVideo() {
		VideoView view = player.findViewById(R.id.video_player_view);
		// The shadow records the path handed to the view, so this checks the extra reached it
		// unchanged.
		assertEquals(video.getAbsolutePath(), shadowOf(view).getVideoPath());
		assertTrue(view.isPlaying());
	}

	@Test
	public void deleteAsksAndOnlyYesDeletes() {
		player.findViewById(R.id.button_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs work posted to the main thread by the dialog click before the file and finishing
		// state are checked.
		TestSupport.idleMainLooper();
		assertTrue(video.exists());
		assertFalse(player.isFinishing());

		// A second click opens a new dialog, and getLatestAlertDialog returns that one, not the
		// dismissed one.
		player.findViewById(R.id.button_delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idleMainLooper();
		assertFalse(video.exists());
		assertTrue(player.isFinishing());
	}

	@Test
	public void galleryMovesTheVideoIntoTheCameraFolder() {
		// The Camera folder is made before the click, so it exists to receive the file.
		File camera = dcim("Camera");
		player.findViewById(R.id.button_gallery).performClick();
		assertFalse(video.exists());
		assertTrue(new File(camera, video.getName()).exists());
		assertTrue(player.isFinishing());
	}

	@Test
	public void withoutACameraFolderTheFullestDcimFolderElsePicturesTakesTheVideo() throws Exception {
		// With no DCIM subfolders yet, Pictures is the expected fallback.
		assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), player.getCameraDirectory());
		// Each pair is a folder name and a file count. .thumbnails and Facebook hold 3 files each,
		// more than OpenCamera's 2, yet OpenCamera is expected, so those two are expected to be
		// passed over. Among the rest, OpenCamera with 2 beats Screenshots with 1.
		String[][] folders = {{".thumbnails", "3"}, {"Facebook", "3"}, {"Screenshots", "1"}, {"OpenCamera", "2"}};
		for (String[] folder : folders) {
			for (int i = 0; i < Integer.parseInt(folder[1]); i++) {
				new File(dcim(folder[0]), i + ".jpg").createNewFile();
			}
		}
		assertEquals(dcim("OpenCamera"), player.getCameraDirectory());
	}

	@Test
	public void shareOffersTheVideoInAChooser() {
		player.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(player).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the send intent inside EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("video/mp4", share.getType());
		assertEquals(Uri.fromFile(video), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
