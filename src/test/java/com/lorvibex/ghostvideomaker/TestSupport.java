package com.lorvibex.ghostvideomaker;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;

/**
 * What the tests stand in for on a phone: the gallery, the media stack, fingers and the screen.
 */
class TestSupport {

	/** The placeholder ghosts' colours, in GHOST_ARRAY order. */
	static final int[] GHOST_COLOURS = {0xE52828, 0x28C83C, 0x285AEB, 0xF5D71E};

	/**
	 * The provider is created by Robolectric, so it reads the clip from this static. Only one clip
	 * exists at a time, and each galleryVideo call replaces it.
	 */
	static String galleryPath;

	/** The gallery: every content Uri is the video at galleryPath. */
	public static class GalleryProvider extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// Every query gets one DATA row, whatever the Uri, projection or selection.
			MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
			cursor.addRow(new Object[]{galleryPath});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Puts the video in the gallery with the size, 12 s and grey frame a decoder would give. */
	static Uri galleryVideo(File video, int width, int height) {
		String path = video.getAbsolutePath();
		// The duration is in milliseconds: 12000 is 12 s.
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "12000");
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "" + width);
		ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "" + height);
		Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		frame.eraseColor(Color.GRAY);
		ShadowMediaMetadataRetriever.addFrame(path, 20000000, frame);
		galleryPath = path;
		// Registering under the MediaStore authority sends content-resolver queries on MediaStore
		// Uris here.
		Robolectric.setupContentProvider(GalleryProvider.class, MediaStore.AUTHORITY);
		// The id "1" has no effect, because the provider ignores the Uri.
		return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "1");
	}

	/** Opens the editor on the Uri and draws its first frame, as the screen would. */
	static SetGhostStickerActivity openEditor(Uri uri) {
		SetGhostStickerActivity editor = Robolectric.buildActivity(SetGhostStickerActivity.class,
				new Intent(Intent.ACTION_VIEW, uri)).setup().get();
		draw(editor.findViewById(R.id.stickerView));
		return editor;
	}

	/** Opens the editor on an empty 640x360 clip in the gallery; the media stack gives its frame. */
	static SetGhostStickerActivity openEditorOnEmptyClip() throws Exception {
		File video = new File(Environment.getExternalStorageDirectory(), "clip.mp4");
		// The file exists but is empty. The size, duration and frame come from the metadata
		// registered for its path.
		video.createNewFile();
		return openEditor(galleryVideo(video, 640, 360));
	}

	/** Adds the ghost of the given row through "Add ghost" and the ghost list. */
	static void addGhost(SetGhostStickerActivity editor, int row) {
		editor.findViewById(R.id.button_add_ghost).performClick();
		// This is null if the click started no activity for result, and then pick.intent throws.
		ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
		GhostSelectionScreen screen = Robolectric.buildActivity(GhostSelectionScreen.class, pick.intent).setup().get();
		((ListView) screen.findViewById(android.R.id.list)).performItemClick(null, row, row);
		// This hands the screen's result back to the editor. The request intent is how the pending
		// request is matched.
		shadowOf(editor).receiveResult(pick.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/**
	 * The view must already be laid out. A width or height of 0 makes createBitmap throw.
	 */
	static Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A touch event; xy holds each finger's x and y, and the first finger is index 0. */
	static MotionEvent touch(int action, long time, float... xy) {
		// Pointer ids are 0 to count-1. With an odd number of values, the last one is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// For a second finger's down or up, the caller must put the pointer index into the action.
		return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	static void assertColour(int expectedRgb, int actual) {
		// The check is strict, per channel. For red 0xE5 (229), any red from 182 to 255 passes.
		int tolerance = 48;
		assertTrue(String.format("expected %06x, got %06x", expectedRgb, actual & 0xFFFFFF),
				Math.abs(Color.red(actual) - Color.red(expectedRgb)) < tolerance
						&& Math.abs(Color.green(actual) - Color.green(expectedRgb)) < tolerance
						&& Math.abs(Color.blue(actual) - Color.blue(expectedRgb)) < tolerance);
	}

	/** Runs a command to its end and gives its standard output. */
	static byte[] run(String... command) throws Exception {
		// Stderr is discarded so it cannot fill a pipe and stall the process.
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = process.getInputStream()) {
			// Stdout is read to its end before waitFor, otherwise a full pipe would stall both
			// sides.
			in.transferTo(out);
		}
		process.waitFor();
		return out.toByteArray();
	}

	/** A plain grey 12 s H.264 clip of the given size, made by the machine's ffmpeg. */
	static File makeClip(File file, String size) throws Exception {
		file.getParentFile().mkdirs();
		// The lavfi colour source makes 12 s at 25 fps, so 300 frames. The size is given as "WxH".
		run("ffmpeg", "-v", "error", "-f", "lavfi", "-i", "color=c=gray:s=" + size + ":d=12:r=25",
				"-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", file.getAbsolutePath());
		return file;
	}

	static String videoCodec(File video) throws Exception {
		// csv=p=0 prints just the codec name, such as "h264", and trim drops the newline.
		return new String(run("ffprobe", "-v", "error", "-select_streams", "v:0", "-show_entries", "stream=codec_name",
				"-of", "csv=p=0", video.getAbsolutePath())).trim();
	}

	/** The colour of one pixel of the video at the given second, decoded by the machine's ffmpeg. */
	static int videoPixel(File video, double second, int x, int y) throws Exception {
		// Cropping to 1x1 after converting to rgb24 leaves exactly three bytes. If no frame is
		// decoded, rgb is empty and indexing throws.
		byte[] rgb = run("ffmpeg", "-v", "error", "-ss", "" + second, "-i", video.getAbsolutePath(), "-frames:v", "1",
				"-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
		return Color.rgb(rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF);
	}

	static void idleMainLooper() {
		// This runs the tasks queued on the main thread, such as dialog callbacks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
