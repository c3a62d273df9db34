/*
 * Robolectric tests of saving: the save button's checks, a full FFmpeg run to a saved video, the
 * processing dialog, the per-ghost frame folders and FFmpeg commands, and rotateVideo's filter
 * choice. Tests that run FFmpeg poll the main looper until a result appears or a time limit
 * passes. They then inspect files under external storage, where the GhostVideoMaker folder holds
 * working files that must be gone after a save.
 */
package com.lorvibex.ghostvideomaker;

import static com.lorvibex.ghostvideomaker.TestSupport.GHOST_COLOURS;
import static com.lorvibex.ghostvideomaker.TestSupport.assertColour;
import static com.lorvibex.ghostvideomaker.TestSupport.videoPixel;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.widget.ImageView;

import com.lorvibex.ghostvideomaker.bean.AppConstant;
import com.lorvibex.ghostvideomaker.videoutils.FFmpegCommandUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class SaveVideoTest {

	private File storage, temp;

	@Before
	public void setUp() {
		storage = Environment.getExternalStorageDirectory();
		// The working folder the editor writes frames into; tests require it absent after a save,
		// and the per-ghost test deletes it after each ghost.
		temp = new File(storage, "GhostVideoMaker");
	}

	@Test
	public void savingWithNoGhostOrFromAClipFfmpegCannotReadSaysSo() throws Exception {
		SetGhostStickerActivity editor = TestSupport.openEditorOnEmptyClip();
		editor.findViewById(R.id.button_save).performClick();
		// With no ghost, the save stops at a toast before any dialog opens or working folder is
		// made.
		assertEquals("Please Add Ghost !!", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(temp.exists());

		// The empty clip fails the first FFmpeg pass.
		TestSupport.addGhost(editor, 0);
		editor.findViewById(R.id.button_save).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Polls for up to 60 s while the processing dialog shows, running main-thread work every
		// 100 ms so the background result can arrive.
		for (long end = System.currentTimeMillis() + 60000; dialog.isShowing() && System.currentTimeMillis() < end; Thread.sleep(100)) {
			TestSupport.idleMainLooper();
		}
		assertEquals("Unable to create the video.", ShadowToast.getTextOfLatestToast());
		// A failed FFmpeg run must show the error toast, finish the editor and leave no working
		// folder.
		assertTrue(editor.isFinishing());
		assertFalse(temp.exists());
	}

	@Test
	public void savingRunsFfmpegToAPlayableVideoInMyVideos() throws Exception {
		File clip = TestSupport.makeClip(new File(storage, "DCIM/clip.mp4"), "640x360");
		SetGhostStickerActivity editor = TestSupport.openEditor(TestSupport.galleryVideo(clip, 640, 360));
		TestSupport.addGhost(editor, 0);
		// Drops the activities recorded so far, so the loop below can only find one started by the
		// save.
		shadowOf(editor).clearNextStartedActivities();
		editor.findViewById(R.id.button_save).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(((AnimationDrawable) ((ImageView) dialog.findViewById(R.id.progress_circular)).getDrawable()).isRunning());

		Intent player = null;
		// Waits up to 180 s for the player to be started, which marks a finished save.
		for (long end = System.currentTimeMillis() + 180000; player == null && System.currentTimeMillis() < end; Thread.sleep(100)) {
			TestSupport.idleMainLooper();
			player = shadowOf(editor).getNextStartedActivity();
		}
		assertNotNull(player);
		assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
		// The player's videoPath extra names the saved file; it must be H.264 and be listed by
		// name in My Videos.
		File saved = new File(player.getStringExtra("videoPath"));
		assertEquals("h264", TestSupport.videoCodec(saved));
		assertTrue(Robolectric.buildActivity(VideoListActivity.class).setup().get().videoList.contains(saved.getName()));
		assertFalse(temp.exists());
		assertFalse(dialog.isShowing());
		assertTrue(editor.isFinishing());
		// The first ghost turns at the centre of the halved video during its first six seconds.
		assertColour(GHOST_COLOURS[0], videoPixel(saved, 2, 160, 90));
	}

	@Test
	public void theProcessingDialogsImagesOpenTheMarket() throws Exception {
		SetGhostStickerActivity editor = TestSupport.openEditorOnEmptyClip();
		// Calls onPreExecute directly to show the processing dialog without starting a save.
		editor.new GenerateRotationFrameAsync().onPreExecute();
		ShadowDialog.getLatestDialog().findViewById(R.id.imageLabel3).performClick();
		Intent market = shadowOf(editor).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		// A click on the third image label must start ACTION_VIEW on a market: URI.
		assertEquals("market", market.getData().getScheme());
	}

	/** Each ghost's frames, and the commands that the full save does not run, run on a rotated video. */
	@Test
	public void eachGhostWritesTheFramesItsCommandReadsAndItsCommandPlacesIt() throws Exception {
		File rotated = TestSupport.makeClip(new File(storage, "rotated.mp4"), "320x180");
		SetGhostStickerActivity editor = TestSupport.openEditor(TestSupport.galleryVideo(rotated, 320, 180));
		FFmpegCommandUtil commands = new FFmpegCommandUtil(editor);
		Integer[][] ghostFrames = {AppConstant.ghostFrames_One, AppConstant.ghostFrames_Two, AppConstant.ghostFrames_Three, AppConstant.ghostFrames_Four};
		String[] folders = {"Ghost_rotate", "Ghost_zoom"};
		// Ghost 0 writes cropped_-14 to cropped_21 into Ghost_rotate and ghost 1 writes cropped_0
		// to cropped_20 into Ghost_zoom; ghosts 2 and 3 write neither folder.
		int[][] croppedRange = {{-14, 21}, {0, 20}};
		double[] seconds = {0, 1, 3, 1};
		// Ghost 0 has no place because its command is not run here; for the others, seconds and
		// places give the time and x,y pixel at which the output must show that ghost's colour.
		int[][] places = {null, {160, 90}, {144, 144}, {52, 44}};
		for (int ghost = 0; ghost < 4; ghost++) {
			TestSupport.addGhost(editor, ghost);
			// Runs the frame generation synchronously on the test thread.
			editor.new GenerateRotationFrameAsync().doInBackground();

			// GhostFrames must hold exactly Frame_0 up to one less than the ghost's frame count.
			assertEquals(names("Frame_", 0, ghostFrames[ghost].length - 1), new TreeSet<>(Arrays.asList(new File(temp, "GhostFrames").list())));
			for (int other = 0; other < 2; other++) {
				File folder = new File(temp, folders[other]);
				if (other == ghost) {
					assertEquals(names("cropped_", croppedRange[ghost][0], croppedRange[ghost][1]), new TreeSet<>(Arrays.asList(folder.list())));
				} else {
					assertFalse(folder.exists());
				}
			}
			if (ghost > 0) {
				File out = new File(storage, "ghost" + ghost + ".mp4");
				String bg = rotated.getAbsolutePath(), path = out.getAbsolutePath();
				// Only ghosts 1 to 3 have a command run here, each chosen by its index.
				String[] argv = ghost == 1 ? commands.animateForSecondGhost(bg, path, 12000)
						: ghost == 2 ? commands.animationForThirdGhost(bg, path, 12000)
						: commands.animationForFourthGhost(bg, path, 12000);
				TestSupport.run(argv);
				assertEquals("h264", TestSupport.videoCodec(out));
				assertColour(GHOST_COLOURS[ghost], videoPixel(out, seconds[ghost], places[ghost][0], places[ghost][1]));
			}
			// Deleting the working folder after each ghost lets the next ghost's folder checks
			// start from nothing.
			assertTrue(SetGhostStickerActivity.deleteDirectory(temp));
			assertFalse(temp.exists());
		}
	}

	/**
	 * Expected file names prefix + i + ".png" for every i from from to to inclusive, in a TreeSet
	 * so the comparison with a directory listing ignores order.
	 */
	private static TreeSet<String> names(String prefix, int from, int to) {
		TreeSet<String> names = new TreeSet<>();
		for (int i = from; i <= to; i++) {
			names.add(prefix + i + ".png");
		}
		return names;
	}

	@Test
	public void rotateVideoTurnsBackTheRecordedRotationAndShrinks() throws Exception {
		FFmpegCommandUtil commands = new FFmpegCommandUtil(Robolectric.buildActivity(MainActivity.class).get());
		// Each case is recorded rotation, width, height and expected -vf filter. 90 and 270
		// transpose and then scale by height, 180 transposes and rotates by PI, and a 640x360
		// video is halved. A video larger than 640 on both sides is instead scaled to 640 on one
		// side.
		Object[][] cases = {
				{"0", 640, 360, "scale=iw/2:-1"},
				{"90", 640, 360, "transpose=1,scale=-1:ih/2"},
				{"180", 640, 360, "transpose=1:landscape,rotate=PI,scale=iw/2:-1"},
				{"270", 640, 360, "transpose=2,scale=-1:ih/2"},
				{"90", 1920, 1080, "transpose=1,scale=-1:640"},
				{"0", 1080, 1920, "scale=640:-1"},
				// Only a video larger on both sides counts as larger.
				{"0", 1920, 720, "scale=iw/2:-1"},
		};
		for (int i = 0; i < cases.length; i++) {
			File video = new File(storage, "rotated" + i + ".mp4");
			// An empty file is enough, because Robolectric's shadow retriever answers from the
			// metadata registered for this path.
			video.createNewFile();
			String path = video.getAbsolutePath();
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, (String) cases[i][0]);
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + cases[i][1]);
			ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + cases[i][2]);
			String[] argv = commands.rotateVideo(path, "/out.mp4");
			// argv[0] is skipped; argv[1..4] must be exactly -i, the path, -vf and the filter, and
			// the output path must come last.
			assertArrayEquals(new String[]{"-i", path, "-vf", (String) cases[i][3]}, Arrays.copyOfRange(argv, 1, 5));
			assertEquals("/out.mp4", argv[argv.length - 1]);
		}
	}
}
