/*
 * Lists saved videos, one row per file name, labelling each row with a date parsed from the name
 * and loading a thumbnail off the UI thread. getView turns a name such as "1000.mp4" into the long
 * 1000, reads it as milliseconds since the epoch and formats it with the device's zone and locale.
 * An AsyncTask then builds the file path under Pictures/liveOakVideos/GhostVideoMaker. It passes
 * that path to getVideoFrame and posts the bitmap to the row's ImageView. getVideoFrame tries a
 * frame near the 20-second mark first and falls back to a platform thumbnail.
 */
package com.lorvibex.ghostvideomaker.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore.Video.Thumbnails;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvibex.ghostvideomaker.R;
import com.lorvibex.ghostvideomaker.bean.AppConstant;
import com.lorvibex.ghostvideomaker.videoutils.VideoUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ViewVideoAdapter extends BaseAdapter {
	
		Context mContext;
		private ArrayList<String> mVideoList;
	    ImageLoader imgLoader;
	    DisplayImageOptions options;
	    private LayoutInflater mInflater;
	 
	    public ViewVideoAdapter(Context context, ArrayList<String> videoList) {
	        mContext       = context;
	        mInflater      = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        mVideoList     = videoList;
	        imgLoader      = ImageLoader.getInstance();
	        // Shows the system gallery icon while loading or for an empty URI, caches on disk, and
	        // rescales every decoded bitmap to exactly 200x200 without filtering, so aspect ratio
	        // is not kept.
	        options        = new DisplayImageOptions.Builder()
	            .showStubImage(android.R.drawable.ic_menu_gallery)
	            .showImageForEmptyUri(android.R.drawable.ic_menu_gallery)
	            .cacheOnDisk(true)
	            .postProcessor(new BitmapProcessor() {
				@Override
				public Bitmap process(Bitmap bmp) {
					return Bitmap.createScaledBitmap(bmp, 200, 200, false);
				}
			 })
	            .build();
	    }
	 
	    @Override
	    public int getCount() {
	        return mVideoList.size();
	    }
	 
	    @Override
	    public Object getItem(int position) {
	        // Always returns null, so callers cannot fetch a row's file name through the adapter.
	        return null;
	    }
	 
	    @Override
	    public long getItemId(int position) {
	        // Every row reports the same id, the current list size; three videos give id 3 for
	        // each row.
	        return mVideoList.size();
	    }
	 
	    @Override
	    public View getView(final int position, View convertView, ViewGroup parent) {
	    	
	    	// A new row is inflated on every call and convertView is ignored, so each background
	    	// task writes only into the ImageView of the row that started it.
	    	View view = mInflater.inflate(R.layout.adapter_view_video,null);
	    	TextView textView = view.findViewById(R.id.textView_filename);
	    	String filename = mVideoList.get(position);
	    	// The name must contain a '.', since lastIndexOf returns -1 otherwise and substring(0,
	    	// -1) throws StringIndexOutOfBoundsException.
	    	String str_name = filename.substring(0,filename.lastIndexOf('.'));
	    	long name = 0;
	    	try{
	    		name = Long.parseLong(str_name);
	    	}catch(NumberFormatException e){
	    		e.printStackTrace();
	    	}
	    	Calendar c = Calendar.getInstance();
	    	c.setTimeInMillis(name);
	    	Date d = c.getTime();
	    	SimpleDateFormat format = new SimpleDateFormat("MMM dd hh:mm aaa");
	    	String time = format.format(d);
	    	textView.setText(time);
	    	final ImageView imageThumbnail = view.findViewById(R.id.imageView1);
	    	// The task captures position and the row's ImageView; onPostExecute runs on the UI
	    	// thread, and a null bitmap leaves the view without an image.
	    	AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>(){
				protected Bitmap doInBackground(Void... params) {
					File f = 	new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/liveOakVideos/"+AppConstant.APP_FOLDER +"/" +mVideoList.get(position));
					Bitmap bitmap = getVideoFrame(f);
					return bitmap;
				}
				protected void onPostExecute(Bitmap result) {
					imageThumbnail.setImageBitmap(result);
					super.onPostExecute(result);
				}
	    	};
	    	task.execute();
	        return view;
	    }
	    /**
	     * Returns null when the file does not exist; otherwise the result comes from one of the
	     * branches below, and it may still be null if every decoder fails.
	     */
	    public static Bitmap getVideoFrame(File video) {
	        Bitmap b = null;
	        if(video.exists())
	        {
	        	// This branch runs on any release newer than FROYO and reads a frame directly with
	        	// MediaMetadataRetriever.
	        	if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
	        	{
	                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	                retriever.setDataSource(video.getAbsolutePath());
	                String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
	                String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
	                // The time is in microseconds, so 20000000 asks for the sync frame at or after
	                // 20 s; a shorter clip can yield null, which triggers the thumbnail fallback
	                // below.
	                b = retriever.getFrameAtTime(20000000,MediaMetadataRetriever.OPTION_NEXT_SYNC);
	                VideoUtil.releaseRetriever(retriever);
	                if(b == null)
	                	b = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), Thumbnails.FULL_SCREEN_KIND);
	            }
	        	else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
	        		b = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), Thumbnails.FULL_SCREEN_KIND);
	        }
	        return b;
	    }
	}
