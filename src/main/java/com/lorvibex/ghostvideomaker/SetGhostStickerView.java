/*
 * Draws a centered background frame with sticker ImageObjects layered on top, and lets CustomTouch
 * drag, scale and rotate them through the listener callbacks. mImages runs from back to front: hit
 * testing walks it in reverse, and a selected sticker is moved to the end so it draws on top.
 * onDraw records the frame's bounds in dest, and loadImages uses those bounds when it is given no
 * rect, so at least one draw with a bitmap must come before that call. A double tap on a sticker
 * is passed to the DoubleTapListener with REMOVE_STICKER.
 */
package com.lorvibex.ghostvideomaker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lorvibex.ghostvideomaker.utils.CustomTouch;
import com.lorvibex.ghostvideomaker.utils.ImageObject;

import java.util.ArrayList;

public class SetGhostStickerView extends View implements CustomTouch.CommonListener {

	private Bitmap mbitmap;
	/**
	 * Mode flags are bits: bit 0 allows rotation and bit 1 allows separate x and y scaling.
	 * trackballClicked cycles mUIMode through 0, 1 and 2, so both bits are never set together.
	 */
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
	private static final int UI_MODE_ROTATE = 1;

	private ArrayList<Object> mImages = new ArrayList<Object>();
	private DoubleTapListener mListener;
	private CustomTouch multiTouchController = new CustomTouch(this);
	private CustomTouch.PointInfo currTouchPoint = new CustomTouch.PointInfo();
	private boolean mShowDebugInfo = true;
	private int mUIMode = UI_MODE_ROTATE;
	private Paint mPaint = new Paint();
	Rect dest;

	public SetGhostStickerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	/**
	 * initViews runs again after the chained constructor has already run it; it only reassigns the
	 * listener, so the end result is the same.
	 */
	public SetGhostStickerView(Context context) {
		this(context, null);
		initViews(context);
	}

	public SetGhostStickerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		initViews(context);
	}

	/**
	 * @param context
	 */
	@SuppressLint("NewApi")
	private void initViews(Context context) {
		// The context must implement DoubleTapListener, normally the hosting activity, or this
		// cast throws ClassCastException.
		mListener = (DoubleTapListener) context;
	}

	public void init(Object img) {
		if (img instanceof ImageObject) {
			mImages.add(img);
		}

	}

	public void loadImages(Context context, Rect rect) {
		Resources res = context.getResources();
		int n = mImages.size();
		// Only the most recently added image is loaded; on an empty list get(-1) throws
		// IndexOutOfBoundsException, and with a null rect a null dest, before any draw with a
		// bitmap, throws NullPointerException.
		if (mImages.get(n - 1) instanceof ImageObject) {
			if (rect == null) {
				((ImageObject) mImages.get(n - 1)).load(res, getDestRect()
						.centerX(), getDestRect().centerY());
			} else {
				((ImageObject) mImages.get(n - 1)).load(res, rect);
			}
		}

		invalidate();
	}

	public void setOnActionListener(DoubleTapListener listener) {
		mListener = listener;
	}

	public void unloadImage() {
		int n = mImages.size();
		if (n > 0) {
			// Removes the last entry, which is the most recently added or selected image.
			mImages.remove(n - 1);
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mbitmap != null) {
			// Centering example: a 1080x1920 view with a 720x1280 bitmap draws at (180, 320),
			// giving dest = (180, 320, 900, 1600).
			canvas.drawBitmap(mbitmap,
					(getWidth() - mbitmap.getWidth()) / 2,
					(getHeight() - mbitmap.getHeight()) / 2, null);
			dest = new Rect(
					(getWidth() - mbitmap.getWidth()) / 2,
					(getHeight() - mbitmap.getHeight()) / 2,
					((getWidth() - mbitmap.getWidth()) / 2 + mbitmap.getWidth()),
					((getHeight() - mbitmap.getHeight()) / 2 + mbitmap
							.getHeight()));
			// Clipping to the frame keeps stickers from drawing outside the video area.
			canvas.clipRect(dest);
		}

		for (int i = 0, n = mImages.size(); i < n; i++) {
			if (mImages.get(i) instanceof ImageObject) {
				((ImageObject) mImages.get(i)).draw(canvas);
			}
		}
	}

	public void trackballClicked() {
		// Steps 1 (rotate) to 2 (separate x/y scale) to 0 (uniform scale only) and back to 1.
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}

	public void setSelectedVideo(Bitmap bitmap) {
		// No invalidate here, so the new frame shows only on the next redraw.
		mbitmap = bitmap;
	}

	private void printOnScreen(Canvas canvas) {
		if (currTouchPoint.isDown()) {
			mPaint.setColor(Color.GREEN);
			mPaint.setStrokeWidth(1);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setAntiAlias(true);

			float[] xs = currTouchPoint.getXs();
			float[] ys = currTouchPoint.getYs();
			float[] pressures = currTouchPoint.getPressures();
			// Marks at most two touches, each a circle of radius pressure times 40, joined by a
			// line when both are down.
			final int numPoints = Math.min(currTouchPoint.getNumTouchPoints(),
					2);
			for (int i = 0; i < numPoints; i++) {
				canvas.drawCircle(xs[i], ys[i], pressures[i] * 20 * 2, mPaint);
			}
			if (numPoints == 2) {
				mPaint.setStrokeWidth(2);
				canvas.drawLine(xs[0], ys[0], xs[1], ys[1], mPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return multiTouchController.onTouchEvent(event);
	}

	@Override
	public Object getDraggableObjectAtPoint(CustomTouch.PointInfo pt) {
		float x = pt.getX();
		float y = pt.getY();
		// Objects are listed in order from back to front, so we reverse
		// to find the first which intersects with the touch point.
		for (int i = mImages.size() - 1; i >= 0; i--) {
			Object im = mImages.get(i);
			if (im instanceof ImageObject) {
				if (((ImageObject) im).containsPoint(x, y)) {
					return im;
				}
			}

		}
		return null;
	}

	@Override
	public void selectObject(Object img, CustomTouch.PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		if (img != null) {
			// Move image to the top of the stack when selected
			mImages.remove(img);
			mImages.add(img);
		}
		invalidate();
	}
	
	@Override
	public void getPositionAndScale(Object img, ImageObject.PositionAndScale objPosAndScaleOut) {
		ImageObject obj = (ImageObject) img;
		// Uniform scale is allowed when bit 1 is clear and uses the mean of the two scales, for
		// example 1.2 and 0.8 give 1.0; separate scales are allowed when bit 1 is set; rotation
		// follows bit 0.
		objPosAndScaleOut.set(obj.getCenterX(), obj.getCenterY(),
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (obj.getScaleX() + obj.getScaleY()) / 2, (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0,
				obj.getScaleX(), obj.getScaleY(),
				(mUIMode & UI_MODE_ROTATE) != 0, obj.getAngle());
	}

	@Override
	public boolean setPositionAndScale(Object img,
			ImageObject.PositionAndScale newImgPosAndScale, CustomTouch.PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		boolean ok = false;
		if (img instanceof ImageObject) {
			ok = ((ImageObject) img).setPos(newImgPosAndScale);
		}
		// The view redraws only when setPos accepts the new position, and the same result goes
		// back to CustomTouch.
		if (ok) {
			invalidate();
		}
		return ok;
	}

	public boolean isStickerAdded() {
		if (mImages != null) {
			for (int i = 0; i < mImages.size(); i++) {
				if (mImages.get(i) instanceof ImageObject) {
					return true;
				}
			}
		}
		return false;
	}

	public ArrayList<Object> getImages() {
		// Returns the live list itself, so changes made by the caller affect what is drawn and
		// hit-tested.
		return mImages;
	}

	@Override
	public void onDoubleTap(Object img, CustomTouch.PointInfo touchPoint) {
		// -1 means no action; only an ImageObject target produces REMOVE_STICKER, and nothing is
		// sent without a listener.
		int action = -1;
		if (img instanceof ImageObject) {
			action = DoubleTapListener.REMOVE_STICKER;
		}
		if (action != -1 && mListener != null) {
			mListener.onDoubleTapListener(img, touchPoint, action);
		}
	}

	public void delete(ImageObject currentObject) {
		mImages.remove(currentObject);
		invalidate();
	}

	public interface DoubleTapListener {

		int REMOVE_STICKER = 102;

		void onDoubleTapListener(Object img, CustomTouch.PointInfo touchPoint, int action);

	}

	/**
	 * Renders the whole view, frame and stickers together, into a new ARGB_8888 bitmap the size of
	 * the view; the view must be laid out, since a zero width or height makes createBitmap throw
	 * IllegalArgumentException.
	 */
	public Bitmap saveCreation() {
		Bitmap bitmap = Bitmap.createBitmap(this.getWidth(), this.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		this.draw(c);
		return bitmap;
	}

	public void removeSticker(ImageObject imgObject) {
		mImages.remove(imgObject);
		invalidate();
	}

	public Rect getDestRect() {
		return dest;
	}
}
