/*
 * Robolectric test that the application is ready at start and that the activity named by the
 * package's launch intent behaves as the home screen. It checks that the image loader is
 * initialised and that the cached ffmpeg binary runs. It then clicks both home buttons and
 * inspects the intents they start.
 */
package com.lorvibex.ghostvideomaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start: the application and the launcher activity that the manifest names.
 * README: mvn test -Dtest=AppStartTest starts the app this way.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void appStartsAndLauncherOpensEditorAndMyVideos() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertTrue(ImageLoader.getInstance().isInited());
		File ffmpeg = new File(context.getCacheDir(), "ffmpeg");
		// The second time, a copy left empty by an earlier start is written again.
		for (int start = 0; start < 2; start++) {
			assertTrue(ffmpeg.canExecute());
			assertTrue(new String(TestSupport.run(ffmpeg.getAbsolutePath(), "-version")).startsWith("ffmpeg version"));
			// Truncates the binary to zero bytes before asking the application to install it
			// again, so the next pass checks the rewritten copy.
			new FileOutputStream(ffmpeg).close();
			((ApplicationController) context).installFfmpeg();
		}

		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is resolved from the launch intent, so the test follows whatever activity the
		// manifest declares as launcher.
		Activity home = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();

		home.findViewById(R.id.button_pick_video).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
		assertEquals(SetGhostStickerActivity.REQUEST_GALLERY_IMAGE, pick.requestCode);
		Uri picked = Uri.parse("content://media/external/video/media/7");
		// Feeds the picker's result back as if the gallery returned this URI; the home screen must
		// then forward it to the editor as intent data.
		shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Intent editor = shadowOf(home).getNextStartedActivity();
		assertEquals(SetGhostStickerActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(picked, editor.getData());

		home.findViewById(R.id.button_my_videos).performClick();
		// getNextStartedActivity consumes each recorded intent, so this reads the list screen and
		// not the editor started before.
		assertEquals(VideoListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
