package com.lorvibex.ghostvideomaker.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lorvibex.ghostvideomaker.R;
import com.lorvibex.ghostvideomaker.listener.DialogStickerActionListener;

public class DialogUtils {

	/**
	 * Yes hands the sticker to the listener to remove; No only closes the dialog.
	 */
	public static void showStickerDeleteConfirmationDialog(Activity activity, final ImageObject imageObject,
			final DialogStickerActionListener listener) {
		// A null listener on No means the button only dismisses the dialog.
		new AlertDialog.Builder(activity)
				.setMessage(R.string.msg_delete_ghost)
				.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onStickerRemoved(imageObject);
					}
				})
				.setNegativeButton(R.string.no, null)
				.show();
	}

	/**
	 * Tells that the video's size can't be used; OK closes the dialog, and the activity too when
	 * finishActivity is set.
	 */
	public static void showVideoSizeDialog(final Activity activity, final boolean finishActivity) {
		new AlertDialog.Builder(activity)
				.setMessage(R.string.msg_video_size)
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (finishActivity) {
							activity.finish();
						}
					}
				})
				.show();
	}
}
