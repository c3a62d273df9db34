package com.lorvibex.ghostvideomaker.utils;

import android.graphics.Bitmap;

public class ScalingUtilities {

	/**
	 * FIT keeps the aspect ratio and gives the largest size that fits inside the destination.
	 */
	public enum ScalingLogic {
		FIT
	}

	/**
	 * For example, a 640x480 frame fitted into 1024x576 gives 768x576.
	 */
	public static Bitmap createScaledBitmap(Bitmap unscaledBitmap, int dstWidth, int dstHeight, ScalingLogic scalingLogic) {
		// The smaller ratio is the binding side: 1024/640 = 1.6 and 576/480 = 1.2, so the scale is
		// 1.2.
		float scale = Math.min((float) dstWidth / unscaledBitmap.getWidth(), (float) dstHeight / unscaledBitmap.getHeight());
		// The size is rounded to whole pixels, and filtering is on for a smoother result.
		return Bitmap.createScaledBitmap(unscaledBitmap, Math.round(unscaledBitmap.getWidth() * scale),
				Math.round(unscaledBitmap.getHeight() * scale), true);
	}
}
