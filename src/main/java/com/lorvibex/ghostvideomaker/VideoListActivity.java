package com.lorvibex.ghostvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorvibex.ghostvideomaker.adapter.ViewVideoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class VideoListActivity extends Activity implements
		AdapterView.OnItemClickListener {

	GridView mVideoGrid;
	TextView mTextViewNoVideoMSG;
	File listFile[];
	ViewVideoAdapter adapter;
	ArrayList<String> videoList;

	/**
	 * Kept across calls, so calling getFromSdcard again appends duplicate names.
	 */
	ArrayList<String> fileNames = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_video_list);

		mVideoGrid = findViewById(R.id.gridview_books);
		mTextViewNoVideoMSG = findViewById(R.id.textViewNoVideoMSG);

		// Holds the same list as fileNames.
		videoList = getFromSdcard();

		if (videoList != null && videoList.size() > 0) {
			mTextViewNoVideoMSG.setVisibility(View.GONE);
			adapter = new ViewVideoAdapter(this, videoList);
			mVideoGrid.setAdapter(adapter);
			mVideoGrid.setOnItemClickListener(this);
		} else {
			mTextViewNoVideoMSG.setVisibility(View.VISIBLE);
		}

		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("VideoListActivity");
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

	public ArrayList<String> getFromSdcard() {
		File file = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES)
				+ "/liveOakVideos/GhostVideoMaker");

		// If the folder is missing the result is an empty list and the "no video" message shows.
		if (file.isDirectory()) {
			listFile = file.listFiles();// get the listFile array from the path
										// of the file
			// A folder that can't be read lists as null and shows the same message.
			if (listFile == null) {
				return fileNames;
			}
			// put the most recently modified file first in the array
			Arrays.sort(listFile, new Comparator<File>() {
				// Parameters are swapped on purpose so the newest lastModified sorts first, e.g.
				// times 300, 100, 200 give 300, 200, 100.
				public int compare(File f2, File f1) {
					return Long.valueOf(f1.lastModified()).compareTo(
							f2.lastModified());
				}
			});
			// loop through the listFile array and add each filename to the
			// arraylist
			for (int i = 0; i < listFile.length; i++) {
				fileNames.add(listFile[i].getName());
			}
		}
		return fileNames;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Position maps straight into videoList because the adapter was built from this same list.
		String videoFilePath = videoList.get(position);

		Uri data = Uri.parse(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES)
				+ "/liveOakVideos/GhostVideoMaker/" + videoFilePath);

		Intent i = new Intent(VideoListActivity.this, VideoPlayerActivity.class);
		// Passes a path string built from the folder and name, with no scheme added.
		i.putExtra("videoPath", data.toString());
		startActivity(i);
	}
}
