/*
 * Turns raw MotionEvents into sticker moves for a CommonListener. ACTION_DOWN asks the listener
 * for the sticker under the fingers, and anchor() records that sticker's position together with
 * the fingers' start. Each ACTION_MOVE then has move() compute a new position, scale and angle
 * relative to that anchor and hand it back through setPositionAndScale. PointInfo is refilled from
 * every event before the switch, so each step reads the current fingers. selectedObject, the
 * anchor fields and the last tap's object and time are the state carried between events, and drags
 * act only while a sticker is selected.
 */
package com.lorvibex.ghostvideomaker.utils;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Multi-touch controller: one finger drags the sticker under it, two fingers also scale and turn
 * it, and a second tap on the same sticker within the double-tap timeout is a double tap.
 */
public class CustomTouch {

	private CommonListener listener;
	private PointInfo currTouchPoint = new PointInfo();
	private ImageObject.PositionAndScale startPosAndScale = new ImageObject.PositionAndScale();
	private ImageObject.PositionAndScale newPosAndScale = new ImageObject.PositionAndScale();
	private Object selectedObject;
	private float startX, startY, startDx, startDy, startDistance, startAngle;
	/**
	 * Kept across gestures so the next ACTION_DOWN can tell a double tap; it is set on every up or
	 * cancel, to null when nothing was hit.
	 */
	private Object lastTappedObject;
	private long lastTapUpTime;

	public CustomTouch(CommonListener listener) {
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		currTouchPoint.set(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				selectedObject = listener.getDraggableObjectAtPoint(currTouchPoint);
				if (selectedObject != null) {
					listener.selectObject(selectedObject, currTouchPoint);
					anchor();
					// Selection and anchoring happen first either way. For example, an up at 20 ms
					// and a down on the same sticker at 100 ms are 80 ms apart, so onDoubleTap
					// fires if the timeout is at least that.
					if (selectedObject == lastTappedObject
							&& event.getEventTime() - lastTapUpTime <= ViewConfiguration.getDoubleTapTimeout()) {
						listener.onDoubleTap(selectedObject, currTouchPoint);
					}
				}
				break;
			// A finger more or less starts the gesture again from where the sticker is now.
			case MotionEvent.ACTION_POINTER_DOWN:
			case MotionEvent.ACTION_POINTER_UP:
				if (selectedObject != null) {
					anchor();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (selectedObject != null) {
					move();
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Recorded before selectedObject is cleared, and for any up, so a tap on empty
				// space breaks the double-tap pairing.
				lastTappedObject = selectedObject;
				lastTapUpTime = event.getEventTime();
				if (selectedObject != null) {
					selectedObject = null;
					listener.selectObject(null, currTouchPoint);
				}
				break;
		}
		// Every event is consumed, even one that hits no sticker.
		return true;
	}

	private void anchor() {
		listener.getPositionAndScale(selectedObject, startPosAndScale);
		startX = currTouchPoint.getX();
		startY = currTouchPoint.getY();
		// With one finger, the two-finger start values keep whatever an earlier anchor left;
		// move() reads them only with two or more fingers.
		if (currTouchPoint.getNumTouchPoints() > 1) {
			startDx = currTouchPoint.xs[1] - currTouchPoint.xs[0];
			startDy = currTouchPoint.ys[1] - currTouchPoint.ys[0];
			startDistance = (float) Math.hypot(startDx, startDy);
			startAngle = (float) Math.atan2(startDy, startDx);
		}
	}

	/**
	 * The sticker's centre follows the fingers' midpoint; with two fingers its scale follows their
	 * distance (x and y apart follow their spread on each axis) and its angle their turn.
	 */
	private void move() {
		float scale = 1, scaleX = 1, scaleY = 1, turn = 0;
		// startDistance > 0 keeps two fingers anchored on the same spot from dividing by zero.
		if (currTouchPoint.getNumTouchPoints() > 1 && startDistance > 0) {
			float dx = currTouchPoint.xs[1] - currTouchPoint.xs[0];
			float dy = currTouchPoint.ys[1] - currTouchPoint.ys[0];
			// Example: fingers starting 20 px apart on x (startDx 20, startDy 0) and moved to 40
			// px apart give scale 2 and scaleX 2. scaleY stays 1 because a zero start spread
			// leaves that axis alone, and turn is atan2(0, 40) - 0 = 0.
			scale = (float) Math.hypot(dx, dy) / startDistance;
			scaleX = startDx == 0 ? 1 : Math.abs(dx / startDx);
			scaleY = startDy == 0 ? 1 : Math.abs(dy / startDy);
			turn = (float) Math.atan2(dy, dx) - startAngle;
		}
		ImageObject.PositionAndScale start = startPosAndScale;
		// Every value comes from the anchored start plus the whole finger change since anchoring,
		// not the change since the last event; the update flags pass through as the listener
		// reported them.
		newPosAndScale.set(start.centerX + currTouchPoint.getX() - startX, start.centerY + currTouchPoint.getY() - startY,
				start.updateScale, start.scale * scale, start.updateScaleXY, start.scaleX * scaleX, start.scaleY * scaleY,
				start.updateAngle, start.angle + turn);
		listener.setPositionAndScale(selectedObject, newPosAndScale, currTouchPoint);
	}

	public interface CommonListener {
		Object getDraggableObjectAtPoint(PointInfo touchPoint);

		void selectObject(Object obj, PointInfo touchPoint);

		void getPositionAndScale(Object obj, ImageObject.PositionAndScale objPosAndScaleOut);

		boolean setPositionAndScale(Object obj, ImageObject.PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		void onDoubleTap(Object obj, PointInfo touchPoint);
	}

	/**
	 * The fingers of one touch event; a finger that is being lifted is left out.
	 */
	public static class PointInfo {
		private float[] xs = new float[0], ys = new float[0], pressures = new float[0];
		private boolean isDown;

		/**
		 * On ACTION_POINTER_UP the lifting pointer's index is skipped, so the midpoint and the
		 * xs[0]/xs[1] pair read by anchor() already describe the fingers that stay.
		 */
		private void set(MotionEvent event) {
			int action = event.getActionMasked();
			int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
			int numPoints = event.getPointerCount() - (lifted < 0 ? 0 : 1);
			xs = new float[numPoints];
			ys = new float[numPoints];
			pressures = new float[numPoints];
			for (int i = 0, n = 0; i < event.getPointerCount(); i++) {
				if (i != lifted) {
					xs[n] = event.getX(i);
					ys[n] = event.getY(i);
					pressures[n++] = event.getPressure(i);
				}
			}
			// Up and cancel still fill the arrays with the last finger, but mark the point as no
			// longer down.
			isDown = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
		}

		public void set(PointInfo other) {
			xs = other.xs.clone();
			ys = other.ys.clone();
			pressures = other.pressures.clone();
			isDown = other.isDown;
		}

		public boolean isDown() {
			return isDown;
		}

		/**
		 * The midpoint of the fingers.
		 */
		public float getX() {
			return mean(xs);
		}

		public float getY() {
			return mean(ys);
		}

		private static float mean(float[] values) {
			float sum = 0;
			for (float value : values) {
				sum += value;
			}
			// An empty PointInfo, as a new one is, gives NaN here (0/0 in float).
			return sum / values.length;
		}

		/**
		 * The arrays are returned as they are, not as copies. set(MotionEvent) swaps in new arrays
		 * rather than writing into the old ones, so an array already handed out keeps the older
		 * event.
		 */
		public float[] getXs() {
			return xs;
		}

		public float[] getYs() {
			return ys;
		}

		public float[] getPressures() {
			return pressures;
		}

		public int getNumTouchPoints() {
			return xs.length;
		}
	}
}
