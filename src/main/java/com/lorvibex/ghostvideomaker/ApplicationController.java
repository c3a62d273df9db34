/*
 * Sets up process-wide services when the app starts: it configures the shared image loader, then
 * installs the ffmpeg binary from raw resources into the cache directory and marks it executable.
 * The instance is stored in a static field, so getInstance can hand it out from anywhere once
 * onCreate has begun, and throws IllegalStateException before that. A single analytics tracker is
 * built on first request and shared by every screen that logs a view.
 */
package com.lorvibex.ghostvideomaker;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lorvibex.ghostvideomaker.videoutils.LogConfig;
import com.lorvibex.ghostvideomaker.videoutils.VideoUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ApplicationController extends Application {
	private static ApplicationController applicationController = null;
	public static final String TAG = "KM";
	private static final String PROPERTY_ID = "UA-00000000-0";
	private Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other setup, so code reached from the rest of onCreate can already
		// call getInstance.
		applicationController = this;

		// For Imge Loading in Gallery
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).threadPoolSize(3).threadPriority(
				Thread.NORM_PRIORITY - 2).memoryCacheSize(1500000)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.build();
		// The ImageLoader singleton must be initialised once before any image is displayed through
		// it, which is why this runs at process start.
		ImageLoader.getInstance().init(config);

		installFfmpeg();
	}

	@SuppressLint("NewApi")
	public void installFfmpeg() {

		File mVideoFFmpegBinFile = new File(getCacheDir(), "ffmpeg");
		LogConfig.logD(TAG, "ffmpeg install path: " + mVideoFFmpegBinFile);
		boolean newFile = false;
		long rawBinarySize = -1;
		try {
			InputStream rawBinary = getResources().openRawResource(R.raw.ffmpeg);
			// The resource's available() count is used as the binary's size; if reading fails it
			// stays -1, and since file.length() never returns -1 the copy below is redone on every
			// launch.
			rawBinarySize = rawBinary.available();
			rawBinary.close();
		} catch (IOException e) {
			LogConfig.logD(TAG, "Failed to read the raw binary's size", e);
		}

		// A missing file gets the raw binary copied in, and so does one whose size differs from it,
		// such as an empty or partial file left by an interrupted or failed earlier copy.
		if (!mVideoFFmpegBinFile.exists() || mVideoFFmpegBinFile.length() != rawBinarySize) {

			newFile = true;

			try {
				// The return value is not checked and newFile is already true, so
				// installBinaryFromRaw runs whether or not this call created the file.
				mVideoFFmpegBinFile.createNewFile();
				LogConfig.logD(TAG, "Created FFMPEG File. Need to write to it");
			} catch (IOException e) {
				LogConfig.logD(TAG, "Failed to create new file!", e);
			}

		} else
			LogConfig.logD(TAG, "It was already installed");

		if (newFile) {
			VideoUtil.installBinaryFromRaw(this,
					R.raw.ffmpeg,
					mVideoFFmpegBinFile);
		}

		// Only on API levels above FROYO are setExecutable and canExecute called; the logged value
		// reports whether the permission took effect.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
		{
			mVideoFFmpegBinFile.setExecutable(true);
			LogConfig.logD(TAG,
					String.valueOf(mVideoFFmpegBinFile.canExecute()));
		}
	}

	public static ApplicationController getInstance() {
		checkInstance();
		return applicationController;
	}

	private static void checkInstance() {
		if (applicationController == null)
			throw new IllegalStateException("Application not yet created !");
	}

	/**
	 * Synchronized so two first calls racing here still build only one tracker; every later call
	 * returns that same instance.
	 */
	synchronized public Tracker getTracker() {
		if (tracker == null) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(0);
			tracker = analytics.newTracker(PROPERTY_ID);
			// To enable AdId for Google Analytics
			tracker.enableAdvertisingIdCollection(true);
		}
		return tracker;
	}
}
