/*
 * Robolectric tests of the ghost editor: opening a video, picking ghosts from the selection list,
 * the alpha seek bar, touch gestures and the delete dialog. Results are checked on drawn pixels
 * and on the sticker's state. Editor tests build on TestSupport to open the editor and add ghosts,
 * and sticker() reads the first image of the sticker view. The last three tests drive ImageObject
 * and ScalingUtilities directly with plain bitmaps.
 */
package com.lorvibex.ghostvideomaker;

import static com.lorvibex.ghostvideomaker.TestSupport.GHOST_COLOURS;
import static com.lorvibex.ghostvideomaker.TestSupport.assertColour;
import static com.lorvibex.ghostvideomaker.TestSupport.draw;
import static com.lorvibex.ghostvideomaker.TestSupport.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lorvibex.ghostvideomaker.utils.ImageObject;
import com.lorvibex.ghostvideomaker.utils.ScalingUtilities;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GhostStickerTest {

	private SetGhostStickerActivity editorWithGhost(int row) throws Exception {
		SetGhostStickerActivity editor = TestSupport.openEditorOnEmptyClip();
		TestSupport.addGhost(editor, row);
		return editor;
	}

	private static SetGhostStickerView stickerView(SetGhostStickerActivity editor) {
		return editor.findViewById(R.id.stickerView);
	}

	/**
	 * The tests never hold more than one ghost at once; the add test checks that a second pick
	 * replaces the first.
	 */
	private static ImageObject sticker(SetGhostStickerActivity editor) {
		return (ImageObject) stickerView(editor).getImages().get(0);
	}

	@Test
	public void openingAVideoShowsItsFrameFittedAsThePreview() throws Exception {
		SetGhostStickerActivity editor = TestSupport.openEditorOnEmptyClip();
		Rect preview = stickerView(editor).getDestRect();
		assertEquals(1024, preview.width());
		assertEquals(576, preview.height());
		// The editor must still be open, unlike the unreadable-path case in the next test.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void aVideoWhosePathCannotBeReadIsRefused() throws Exception {
		File video = new File(Environment.getExternalStorageDirectory(), "missing.mp4");
		Intent open = new Intent().setData(TestSupport.galleryVideo(video, 640, 360));
		// A file that is not there, then a gallery entry with no path.
		for (String path : new String[]{video.getAbsolutePath(), null}) {
			// The same gallery URI is used both times, so only the path the lookup yields differs.
			TestSupport.galleryPath = path;
			SetGhostStickerActivity editor = Robolectric.buildActivity(SetGhostStickerActivity.class, open).setup().get();
			// Both cases must show the load error toast and finish the editor during setup.
			assertEquals(editor.getString(R.string.msg_unable_to_load), ShadowToast.getTextOfLatestToast());
			assertTrue(editor.isFinishing());
		}
	}

	@Test
	public void addGhostListsFourGhostsAndPutsThePickedOneOnThePreview() throws Exception {
		SetGhostStickerActivity editor = TestSupport.openEditorOnEmptyClip();
		editor.findViewById(R.id.button_add_ghost).performClick();
		GhostSelectionScreen screen = Robolectric.buildActivity(GhostSelectionScreen.class,
				shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
		ListAdapter rows = ((ListView) screen.findViewById(android.R.id.list)).getAdapter();
		assertEquals(4, rows.getCount());
		for (int i = 0; i < 4; i++) {
			View row = rows.getView(i, null, new ListView(screen));
			// Row i must show itemContent[i] as its name and a picture whose centre pixel has the
			// ith test colour.
			assertEquals(screen.itemContent[i], ((TextView) row.findViewById(R.id.name_textview)).getText().toString());
			Bitmap picture = ((BitmapDrawable) ((ImageView) row.findViewById(R.id.ghost_imgview)).getDrawable()).getBitmap();
			assertColour(GHOST_COLOURS[i], picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2));
		}

		SetGhostStickerView view = stickerView(editor);
		// Row 2, then row 1: after the second pick there is still one image, so a pick replaces
		// the old ghost, and each is centred on the preview within half a pixel.
		for (int row : new int[]{2, 1}) {
			TestSupport.addGhost(editor, row);
			assertEquals(1, view.getImages().size());
			assertEquals(view.getDestRect().centerX(), sticker(editor).getCenterX(), 0.5f);
			assertEquals(view.getDestRect().centerY(), sticker(editor).getCenterY(), 0.5f);
			Bitmap screenShot = draw(view);
			// The centre of the drawn view shows the picked ghost's colour, so the ghost in the
			// list is the one drawn.
			assertColour(GHOST_COLOURS[row], screenShot.getPixel(view.getDestRect().centerX(), view.getDestRect().centerY()));
		}
		// The alpha controls show once a ghost is present; the delete test checks they hide again.
		assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbarlayout).getVisibility());
	}

	@Test
	public void theSeekBarSetsTheGhostsAlpha() throws Exception {
		SetGhostStickerActivity editor = editorWithGhost(0);
		SetGhostStickerView view = stickerView(editor);
		int x = view.getDestRect().centerX(), y = view.getDestRect().centerY();
		int opaque = draw(view).getPixel(x, y);
		((SeekBar) editor.findViewById(R.id.seekBar_Saturation)).setProgress(60);
		int faded = draw(view).getPixel(x, y);
		assertColour(GHOST_COLOURS[0], opaque);
		// Progress 60 must drop the red channel by more than 60 below the opaque draw; the hex
		// string is only the failure message.
		assertTrue(Integer.toHexString(faded), Color.red(faded) < Color.red(opaque) - 60);
	}

	@Test
	public void fingersDragPinchAndTurnTheGhost() throws Exception {
		SetGhostStickerActivity editor = editorWithGhost(0);
		SetGhostStickerView view = stickerView(editor);
		ImageObject ghost = sticker(editor);
		float x = ghost.getCenterX(), y = ghost.getCenterY();

		// The down lands on the centre so the ghost is picked. The move by 30,20 must shift the
		// centre by the same amount, since move() adds the finger offset to the anchored centre.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, x, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, x + 30, y + 20));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 20, x + 30, y + 20));
		assertEquals(x + 30, ghost.getCenterX(), 0.01f);
		assertEquals(y + 20, ghost.getCenterY(), 0.01f);

		x += 30;
		y += 20;
		// POINTER_DOWN for pointer index 1, with the index stored in the action's pointer-index
		// bits.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1000, x - 10, y));
		view.dispatchTouchEvent(touch(secondDown, 1000, x - 10, y, x + 10, y));
		// Fingers 20 px apart on x move to 40 px apart about the same midpoint. The test requires
		// the uniform scale 40/20 = 2 on both axes; a per-axis y scale would stay 1, since the
		// fingers start with no y spread.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1010, x - 20, y, x + 20, y));
		assertEquals(2, ghost.getScaleX(), 0.01f);
		assertEquals(2, ghost.getScaleY(), 0.01f);
		assertEquals(0, ghost.getAngle(), 0.01f);
		// The pair turns vertical, still 40 apart about the same midpoint: turn is atan2(40, 0) -
		// 0 = PI/2, the scale stays 2 and the centre stays at x.
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1020, x, y - 20, x, y + 20));
		assertEquals(Math.PI / 2, ghost.getAngle(), 0.01f);
		assertEquals(2, ghost.getScaleX(), 0.01f);
		assertEquals(x, ghost.getCenterX(), 0.01f);
	}

	@Test
	public void doubleTapAsksToDeleteTheGhost() throws Exception {
		SetGhostStickerActivity editor = editorWithGhost(3);
		SetGhostStickerView view = stickerView(editor);
		float x = sticker(editor).getCenterX(), y = sticker(editor).getCenterY();
		long timeout = ViewConfiguration.getDoubleTapTimeout();

		// Two taps further apart than the double-tap timeout are no double tap.
		for (long time : new long[]{0, 20 + timeout + 1}) {
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, time, x, y));
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, time + 20, x, y));
		}
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		for (String answer : new String[]{"no", "yes"}) {
			// The two rounds start 5000 ms apart, and within a round the second down comes 80 ms
			// after the first up (+20 to +100).
			long time = 10000 + (answer.equals("no") ? 0 : 5000);
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, time, x, y));
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, time + 20, x, y));
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, time + 100, x, y));
			view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, time + 120, x, y));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(dialog);
			dialog.getButton(answer.equals("no") ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
			TestSupport.idleMainLooper();
			if (answer.equals("no")) {
				assertEquals(1, view.getImages().size());
				assertEquals(View.VISIBLE, editor.findViewById(R.id.seekbarlayout).getVisibility());
				// Clears the recorded dialog so that a dialog found in the yes round can only be a
				// new one; No must have left the ghost and its controls in place.
				ShadowAlertDialog.reset();
			}
		}
		// After Yes, the ghost list is empty and the alpha controls are hidden.
		assertTrue(view.getImages().isEmpty());
		assertEquals(View.GONE, editor.findViewById(R.id.seekbarlayout).getVisibility());
	}

	@Test
	public void fitScalesToTheBindingSide() {
		Bitmap fourByThree = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		Bitmap scaled = ScalingUtilities.createScaledBitmap(fourByThree, 1024, 576, ScalingUtilities.ScalingLogic.FIT);
		// 640x480 into 1024x576: the height ratio 576/480 = 1.2 is below 1024/640 = 1.6, so both
		// sides scale by 1.2.
		assertEquals(768, scaled.getWidth());
		assertEquals(576, scaled.getHeight());
	}

	@Test
	public void aTurnedGhostIsHitWhereItIsDrawn() {
		ImageObject ghost = new ImageObject(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888), RuntimeEnvironment.getApplication().getResources());
		// At scale 1 the 100x40 bitmap reaches 50 px left and right of the centre and 20 px up and
		// down, so (140,100), 40 px right, is inside and (100,140), 40 px down, is outside.
		ghost.load(null, 100, 100);
		assertTrue(ghost.containsPoint(140, 100));
		assertFalse(ghost.containsPoint(100, 140));
		ImageObject.PositionAndScale turned = new ImageObject.PositionAndScale();
		turned.set(100, 100, true, 1, false, 1, 1, true, (float) (Math.PI / 2));
		// After a quarter turn the long side lies vertical, so the two points swap: containsPoint
		// turns each point back by PI/2 before testing it.
		assertTrue(ghost.setPos(turned));
		assertFalse(ghost.containsPoint(140, 100));
		assertTrue(ghost.containsPoint(100, 140));
	}

	@Test
	public void aPinchThatWouldShrinkTheGhostBelowAFingerIsRefused() {
		ImageObject ghost = new ImageObject(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888), RuntimeEnvironment.getApplication().getResources());
		ghost.load(null, 100, 100);
		ImageObject.PositionAndScale tiny = new ImageObject.PositionAndScale();
		// Scale 0.4 makes the 40 px side 16 px, below MIN_SIZE 20, so setPos refuses it and the
		// centre, scale and angle all keep their old values.
		tiny.set(150, 150, true, 0.4f, false, 1, 1, true, 1);
		assertFalse(ghost.setPos(tiny));
		assertEquals(100, ghost.getCenterX(), 0);
		assertEquals(1, ghost.getScaleY(), 0);
		assertEquals(0, ghost.getAngle(), 0);
	}
}
