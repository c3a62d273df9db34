package com.lorvibex.ghostvideomaker.videoutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoUtil {
	private static final String TAG = "KM";
	public static final int VIDEO_ROTATION_90 = 90;
	public static final int VIDEO_ROTATION_180 = 180;
	public static final int VIDEO_ROTATION_270 = 270;
	
	private static final int IO_BUFFER_SIZE = 1024;
	
	/**
	 * Installs a binary from res/raw.
	 * @param assetId
	 * 		The raw resource id of the binary to install.
	 * @param outputFile
	 * 		The file to copy the binary to. It will be set
	 *      to executable.
	 */
	public static void installBinaryFromRaw(Context ctx, int assetId, File outputFile) {
		InputStream is = ctx.getResources().openRawResource(assetId);
		OutputStream os = getFileOutputStream(outputFile);

		if (is != null && os != null) {
			if (!pipeStreams(is, os)) {
				// A partial copy is removed, so no truncated binary is made executable.
				outputFile.delete();
			}
			try {
				is.close();
				os.close();
				Log.v(TAG, "Install Complete.");
			}
			catch(IOException e) {
				Log.e(TAG, "Failed to close streams!", e);
			}
			// Now, let's chmod the output file so we can execute it.
			Log.v(TAG, "Changing to exec permission.");
			// The mode is passed as decimal digits, so 777 reaches chmod as the text "777", which
			// chmod reads as octal.
			doChmod(outputFile, 777);
			Log.v(TAG, "Permission changed..");
						
		}
		
		
	}
	
	
	@SuppressLint("NewApi") 
	public static int getVideoRotation(String videoPath){
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		retriever.setDataSource(videoPath);
		String degreesString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
		releaseRetriever(retriever);
		// Missing rotation metadata is treated as 0 degrees.
		return degreesString==null ? 0 : Integer.valueOf(degreesString);
	}
	
	@SuppressLint("NewApi") 
	public static boolean isVideoCorrupted(String videoPath){

		boolean corrupted=true;
		try
		{		
			MediaMetadataRetriever retriever = new MediaMetadataRetriever( );
			retriever.setDataSource(videoPath);
			String duration =retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION );
			releaseRetriever(retriever);
			long dur = Long.parseLong(duration);
			if (dur > 0)
			{
				corrupted = false;		

			}
			else
			{
				corrupted = true ;
			}

		}
		catch (Exception e)
		{
			corrupted = true;
		}
		return corrupted;
	}

	/**
	 * Returns null instead of throwing when the file cannot be opened.
	 */
	public static OutputStream getFileOutputStream(File path) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(path);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "File not found attempting to stream file.", e);
		}
		return fos;
	}
	public static boolean pipeStreams(InputStream in, OutputStream out) {
		byte buf[] = new byte[IO_BUFFER_SIZE];
		int size = 0;
		try {
			// Stops on the first read that returns 0 or -1. A read or write error ends the copy
			// after logging and returns false, as the output may be partial.
			while((size = in.read(buf)) > 0) {
				out.write(buf, 0, size);
			}
		} catch(IOException e) {
			Log.e(TAG, "Error writing stream.", e);
			return false;
		}
		return true;
	}

	/**
	 * Simple chmod function.
	 * @param outputFile
	 * 		The file to execute chmod on.
	 * @param mode
	 * 		The mode to pass to chmod.
	 */
	public static void doChmod(File outputFile, int mode) {
		StringBuilder sb = new StringBuilder();
		sb.append("chmod");
		sb.append(' ');
		sb.append(mode);
		sb.append(' ');
		sb.append(outputFile.getAbsolutePath());
		try {
			Runtime.getRuntime().exec(sb.toString()).waitFor();
		} catch(IOException | InterruptedException e) {
			Log.e(TAG, "Error performing chmod", e);
		}
	}

	/**
	 * Tries the next sync frame at or after 20 seconds (20000000 µs). When that fails it falls
	 * back to a MINI_KIND thumbnail. Returns null if the file is missing or anything throws.
	 */
	public static Bitmap getVideoFrame(File videoFile) {  
		try{
			if(videoFile.exists()){
				Bitmap thumbBmp = null;  
				boolean isDefaultThumbnail = false;
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
					MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
					retriever.setDataSource(videoFile.getAbsolutePath());  
					retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);  
					retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);  
					try{
						thumbBmp = retriever.getFrameAtTime(20000000, MediaMetadataRetriever.OPTION_NEXT_SYNC);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					releaseRetriever(retriever);
					if(thumbBmp==null){
						thumbBmp = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),MediaStore.Images.Thumbnails.MINI_KIND);
					}
					return thumbBmp;
				}
				// Reached only on SDK 8 or lower. isDefaultThumbnail is always false, so the
				// thumbnail is always built here.
				if(!isDefaultThumbnail){
					thumbBmp = ThumbnailUtils.createVideoThumbnail(videoFile.getAbsolutePath(),MediaStore.Images.Thumbnails.MINI_KIND); 
				}
				return thumbBmp;  
			}
		}catch(Exception e){

		}
		return null;  
	}  

	/**
	 * Returns the video size as (height, width) metadata values.
	 */
	public static Point getVideoWidthHeight(File videoFile) {  
		Point point = null;
		if(videoFile.exists()){
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
				retriever.setDataSource(videoFile.getAbsolutePath());  
				String heightStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT); 
				String widthStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);  
				releaseRetriever(retriever);
				if(heightStr!=null && widthStr!=null){
					Log.e("size",heightStr+" "+widthStr);
					point = new Point(Integer.parseInt(heightStr), Integer.parseInt(widthStr));
				}
			}
		}
		return point;  
	}  
	
	public static boolean isAudioAvailable(File videoFile) {  
		boolean isAudioAvailable = false;
		if(videoFile.exists()){
			if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO){
				MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
				retriever.setDataSource(videoFile.getAbsolutePath());  
				String hasAudio = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO); 
				releaseRetriever(retriever);
				if(hasAudio!=null && hasAudio.equalsIgnoreCase("yes")){
					isAudioAvailable = true;
				}
			}
		}
		return isAudioAvailable;
	} 
	
	/**
	 * Compares both orientations, so a 1920x1080 video is larger than a 1280x720 limit either way
	 * round. Both dimensions must exceed the limit.
	 */
	public static boolean isVideoSizeLarger(String videopath,int width,int height){
		boolean isLarger = false;
		Point result = getVideoWidthHeight(new File(videopath));
		if(result!=null){
			if((result.x > width && result.y > height)
					|| (result.y > width && result.x > height)){
				isLarger = true;
			}
		}
		
		return isLarger;
	}
	
	public static String getPathFromURI(Activity activity,Uri contentUri) {
		String[] proj = { MediaStore.Images.Media.DATA };
	
		Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
		int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// Reads the first row only; the path comes back null when the provider has no row or no
		// data column value.
		return cursor.moveToFirst() ? cursor.getString(column_index) : null;
	}

	/**
	 * Frees the retriever's native resources once its values have been read.
	 */
	public static void releaseRetriever(MediaMetadataRetriever retriever) {
		try {
			retriever.release();
		} catch(IOException e) {
			Log.e(TAG, "Failed to release retriever", e);
		}
	}

}
