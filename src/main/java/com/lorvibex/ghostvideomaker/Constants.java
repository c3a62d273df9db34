/*
 * Holds app-wide constants: folder names, the intent extra key, brush defaults and limits, and two
 * working directories under external storage. TOTAL_PROCESS and cmIndex are mutable statics, so
 * any class can change them and others see the new value.
 */
package com.lorvibex.ghostvideomaker;

import android.graphics.Color;
import android.os.Environment;

import java.io.File;

public class Constants {
	public static final String APP_FOLDER = "VideoUpdater";
	public static final String APP_FOLDER_SOUND = "PhotoBookSound";

	public final static String EXTRA_PATH = "path";
	public static final int DEFAULT_BRUSH_SIZE = 10;
	public static final int DEFAULT_DRAW_COLOR = Color.WHITE;

	/**
	 * Built once when the class first loads, so these paths keep the storage root that was current
	 * at that moment.
	 */
	public static final String CUT = Environment.getExternalStorageDirectory()
			+ File.separator + "dexati" + File.separator + APP_FOLDER
			+ File.separator + "Cut";
	public static final String TEMP = Environment.getExternalStorageDirectory()
			+ File.separator + "dexati" + File.separator + APP_FOLDER
			+ File.separator + "temp";
	public static final int MAX_BRUSH_SIZE = 50;

	public static final int MAXUNDOLIMIT = 10;
	public static final int MAXPASTELISTLIMIT = 50;

	public static int TOTAL_PROCESS = 1;

	public static int cmIndex = 1;
}
