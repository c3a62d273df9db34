/*
 * Lists the ghost animation descriptions and lets the user pick one; the tapped row's position
 * goes back to the calling activity as the "ghostId" extra with RESULT_OK, and the screen closes.
 * Creating the screen logs a screen view to the shared tracker and shows an ad if one is ready.
 * With an ad ready, the back key shows it and closes the screen as well.
 */
package com.lorvibex.ghostvideomaker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorvibex.ghostvideomaker.adapter.GhostListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GhostSelectionScreen extends Activity implements AdapterView.OnItemClickListener {

	private List<String> mGhostDescriptionList;
	private ListView mListView;
	GhostListAdapter mAdapter;

	/**
	 * Array order defines the ghost ids: the row index tapped, 0 to 3 here, is the value returned
	 * as "ghostId", so reordering entries changes which ghost each id means.
	 */
	String itemContent[] = {
			"This Ghost will rotate at center of the screen then it will be visible at right-bottom, left-center and right-top of the video with animation",
			"This Ghost perforn zoom in zoom out at the center of the screen then it will be visible at right side and left side respectively with animation",
			"This Ghost will move from top-left with animation to bottom then visible at center and left side respectively with animation",
			"This Ghost will move from bottom-left to top with animation and then move from top to bottom with animation" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ghost_selection);

		mListView = findViewById(android.R.id.list);

		mGhostDescriptionList = new ArrayList<String>();

		for (int i = 0; i < itemContent.length; i++) {
			mGhostDescriptionList.add(itemContent[i]);
		}

		// The adapter takes the list built from itemContent, so list positions match array
		// indices.
		mAdapter = new GhostListAdapter(GhostSelectionScreen.this, mGhostDescriptionList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("GhostSelectionScreen");
		t.send(new HitBuilders.AppViewBuilder().build());

		if (AdMobManager.isReady(this.getApplication())) {
			AdMobManager.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;

		// The back key is consumed only when an ad is ready; otherwise default handling runs and
		// returns its own result.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && AdMobManager.isReady(this.getApplication())) {
			AdMobManager.show();
			finish();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The target class is not started from here; the intent only carries "ghostId" back
		// through setResult to whichever activity launched this one for a result.
		Intent it = new Intent(this, SetGhostStickerActivity.class);
		it.putExtra("ghostId", position);
		setResult(Activity.RESULT_OK, it);
		finish();

	}
}
