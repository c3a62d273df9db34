/*
 * Starts the app's flow. The pick button asks the gallery for a video under REQUEST_GALLERY_IMAGE.
 * An OK result that carries data has its URI passed on as the data of a new
 * SetGhostStickerActivity, and the other button opens VideoListActivity.
 */
package com.lorvibex.ghostvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

/**
 * Home screen: pick a video from the gallery to put a ghost on, or open the saved videos.
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	public void onClickPickVideo(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, SetGhostStickerActivity.REQUEST_GALLERY_IMAGE);
	}

	public void onClickMyVideos(View v) {
		startActivity(new Intent(this, VideoListActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no result intent, starts nothing; the request code must
		// match the one sent in onClickPickVideo.
		if (requestCode == SetGhostStickerActivity.REQUEST_GALLERY_IMAGE && resultCode == RESULT_OK && data != null) {
			Intent intent = new Intent(this, SetGhostStickerActivity.class);
			intent.setData(data.getData());
			startActivity(intent);
		}
	}
}
