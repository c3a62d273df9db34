/*
 * Plays the video at the "videoPath" extra across the display with media controls, and closes when
 * playback completes. onPause saves the position only if the video was playing, and onResume seeks
 * back to it and restarts. Buttons delete the file after confirmation, move it into a gallery
 * folder and trigger a media scan, or share it as video/mp4. Like the other screens, creation logs
 * a view, and with an ad ready the back key shows it and closes the screen.
 */
package com.lorvibex.ghostvideomaker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

public class VideoPlayerActivity extends Activity {

	private static final String TAG = "KM";
	String path;
	VideoView video_player_view;
	DisplayMetrics dm;
	SurfaceView sur_View;
	MediaController media_Controller;
	/**
	 * Starts at 0, so the first onResume, which follows onCreate, seeks to the start.
	 */
	int stopPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_video_player);

		// The launching intent must carry extras with "videoPath", or getExtras() returns null and
		// this throws.
		path = getIntent().getExtras().getString("videoPath");
		getInit();
		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("VideoPlayerActivity");
		t.send(new HitBuilders.AppViewBuilder().build());

		if (AdMobManager.isReady(this.getApplication())) {
			AdMobManager.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& AdMobManager.isReady(this.getApplication())) {
			AdMobManager.show();
			finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	public void getInit() {

		video_player_view = findViewById(R.id.video_player_view);
		media_Controller = new MediaController(this);

		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		// Minimum size is taken from the display's pixel size so the view fills the screen.
		video_player_view.setMinimumWidth(width);
		video_player_view.setMinimumHeight(height);
		video_player_view.setMediaController(media_Controller);
		video_player_view.setVideoPath(path);
		video_player_view.start();

		video_player_view
				.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						VideoPlayerActivity.this.finish();
					}
				});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is kept only while playing, so pausing an already paused video keeps the
		// earlier position.
		if (video_player_view.isPlaying()) {
			stopPosition = video_player_view.getCurrentPosition();
			video_player_view.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		video_player_view.seekTo(stopPosition);
		video_player_view.start();
	}

	public void onDelete(View v) {
		new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("Delete File ?")
				.setMessage(
						"Are you sure you want to delete the Video?. You will lose it permanently.")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								File file = new File(path);
								boolean deleted = file.delete();
								// The toast appears only when delete succeeds, but the screen
								// closes either way.
								if (deleted) {
									Toast.makeText(VideoPlayerActivity.this,
											"Your Video is Deleted.",
											Toast.LENGTH_LONG).show();
								}
								finish();
							}
						}).setNegativeButton("No", null).show();

	}

	public void moveToGallery(View v) {

		// Get the directory for the user's public videos directory.
		final File sd = getCameraDirectory();
		File file = new File(path);

		// The file keeps its name inside the chosen folder.
		File destination = new File(sd, file.getName());
		// renameTo moves without copying and returns false when the move fails; then nothing is
		// scanned and the screen stays open with an error toast.
		boolean success = file.renameTo(destination);

		Log.v(TAG, "Saving Status:" + success);

		if (success) {
			// Scanning the new location lets the media store, and therefore gallery apps, list the
			// moved file.
			MediaScannerConnection.scanFile(VideoPlayerActivity.this,
					new String[] { destination.toString() }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						@Override
						public void onScanCompleted(String path, Uri uri) {
							Log.v(TAG, "Scanned path=" + path + " , uri=" + uri);
						}
					});

			Toast.makeText(
					this,
					"Your Video is moved to Photo Gallery. Please check Gallery for Video next time.",
					Toast.LENGTH_LONG).show();
			finish();
		} else {
			Toast.makeText(this,
					"Video Cannot be moved to Gallery at this time.",
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Chooses DCIM/Camera when it is a directory; otherwise it chooses the DCIM subfolder with the
	 * most entries, leaving out the two names below, and falls back to the public Pictures
	 * directory.
	 */
	public File getCameraDirectory() {
		File sdCard = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		final File cameraDir = new File(sdCard, "Camera");

		if (!cameraDir.exists() || !cameraDir.isDirectory()) {

			final File[] listFile = sdCard.listFiles();

			File directory = null;

			int maxNos = 0;

			// pick the folder with the most files, skipping thumbnails and Facebook
			if (listFile != null) {
				for (final File CurFile : listFile) {
					// listFiles returns null for an unreadable folder, which is skipped.
					final File[] entries = CurFile.listFiles();
					// The strict > means ties keep the folder listed first, and since maxNos
					// starts at 0 an empty folder is never chosen; for example, Screenshots with
					// 30 entries beats Misc with 12.
					if (CurFile.isDirectory() && entries != null
							&& entries.length > maxNos
							&& (!CurFile.getName().equalsIgnoreCase(".thumbnails") && !CurFile
									.getName().equalsIgnoreCase("Facebook"))) {
						maxNos = entries.length;
						directory = CurFile;
					}
				}
			}
			if (directory != null) {
				return directory;
			} else {
				return Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			}
		} else {
			return cameraDir;
		}
	}

	public void onShare(View v) {
		try {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("video/mp4");
			share.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(path)));
			// The string is the chooser's title; any exception from building or starting the share
			// is only logged.
			startActivity(Intent.createChooser(share, "My Video Book"));
		} catch (Exception e) {
			Log.v(TAG, "Error sharing photo");
		}
	}
}
