package com.lorvibex.ghostvideomaker.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One sticker on the preview: a bitmap drawn at its centre, scale and angle (in radians).
 */
public class ImageObject {

	/**
	 * A sticker is never made smaller than this on either side, so a finger can still grab it.
	 */
	private static final float MIN_SIZE = 20;

	private Bitmap mBitmap;
	private Paint mPaint = new Paint();
	private float centerX, centerY, scaleX = 1, scaleY = 1, angle;

	public ImageObject(Bitmap bitmap, Resources res) {
		mBitmap = bitmap;
		// Filtering smooths the bitmap when it is drawn scaled or turned.
		mPaint.setFilterBitmap(true);
	}

	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	/**
	 * Centres the sticker on (x, y) at its own size.
	 */
	public void load(Resources res, float x, float y) {
		centerX = x;
		centerY = y;
	}

	/**
	 * Fits the sticker inside rect, centred on it.
	 */
	public void load(Resources res, Rect rect) {
		centerX = rect.exactCenterX();
		centerY = rect.exactCenterY();
		// One scale for both axes keeps the aspect ratio. For example, a 200x100 bitmap in
		// 1024x576 takes min(5.12, 5.76) = 5.12.
		scaleX = scaleY = Math.min((float) rect.width() / mBitmap.getWidth(), (float) rect.height() / mBitmap.getHeight());
	}

	public void draw(Canvas canvas) {
		// The order matters: move to the centre, turn, then scale. Drawing at minus half the size
		// puts the bitmap's own centre at the origin, so it turns and scales about that centre.
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate((float) Math.toDegrees(angle));
		canvas.scale(scaleX, scaleY);
		canvas.drawBitmap(mBitmap, -mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f, mPaint);
		canvas.restore();
	}

	/**
	 * The point is turned back by the sticker's angle around its centre, then tested against the
	 * scaled bitmap's bounds.
	 */
	public boolean containsPoint(float x, float y) {
		double dx = x - centerX, dy = y - centerY;
		// For example, with a 100x40 bitmap at (100, 100) turned by PI/2, the point (100, 140)
		// maps to local (40, 0), which is inside the half-width of 50.
		double cos = Math.cos(-angle), sin = Math.sin(-angle);
		double localX = dx * cos - dy * sin, localY = dx * sin + dy * cos;
		return Math.abs(localX) <= mBitmap.getWidth() * scaleX / 2 && Math.abs(localY) <= mBitmap.getHeight() * scaleY / 2;
	}

	/**
	 * Takes the new centre, the scale it allows (separate x and y scales when updateScaleXY is set)
	 * and the angle when updateAngle is set. A scale that would make a side smaller than MIN_SIZE
	 * is refused, and then nothing changes.
	 */
	public boolean setPos(PositionAndScale pos) {
		// Per-axis scales win over the single scale. With neither flag set, the current scales are
		// kept.
		float newScaleX = pos.updateScaleXY ? pos.scaleX : pos.updateScale ? pos.scale : scaleX;
		float newScaleY = pos.updateScaleXY ? pos.scaleY : pos.updateScale ? pos.scale : scaleY;
		// For example, a 100x40 bitmap at scale 0.4 would be 16 high, below 20, so the whole
		// update is refused.
		if (mBitmap.getWidth() * newScaleX < MIN_SIZE || mBitmap.getHeight() * newScaleY < MIN_SIZE) {
			return false;
		}
		centerX = pos.centerX;
		centerY = pos.centerY;
		scaleX = newScaleX;
		scaleY = newScaleY;
		if (pos.updateAngle) {
			angle = pos.angle;
		}
		return true;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * A sticker's position, scale and angle, with flags for which of them a gesture may change.
	 */
	public static class PositionAndScale {
		/**
		 * Package-private fields, read directly by ImageObject and CustomTouch.
		 */
		float centerX, centerY, scale, scaleX, scaleY, angle;
		boolean updateScale, updateScaleXY, updateAngle;

		public void set(float centerX, float centerY, boolean updateScale, float scale, boolean updateScaleXY,
						float scaleX, float scaleY, boolean updateAngle, float angle) {
			this.centerX = centerX;
			this.centerY = centerY;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}
	}
}
