/*
 * Wraps android.util.Log so a message is written only when the master switch and the flag for its
 * level are both true. The flags are static and start as true, and this class offers no way to
 * change them at run time. longInfo splits long text into 4000-character debug entries, and
 * getLogs runs logcat once and returns the selected lines.
 */
package com.lorvibex.ghostvideomaker.videoutils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogConfig {
	
	/**
	 * Master switch: when false, every level and longInfo stay silent, whatever the per-level
	 * flags hold.
	 */
	private static boolean LOG_ENABLED = true;
	
	private static boolean DEBUG_LOG_ENABLED = true;
	private static boolean ERROR_LOG_ENABLED = true;
	private static boolean INFO_LOG_ENABLED = true;
	private static boolean VERBOSE_LOG_ENABLED = true;
	private static boolean WARN_LOG_ENABLED = true;
	
	private LogConfig(){
		
	}
	
    public static void longInfo(String TAG, String str) {
    	if(LOG_ENABLED && DEBUG_LOG_ENABLED){
	        // Splits recursively in 4000-character chunks: a 9000-character string logs 0–3999,
	        // then recurses on the 5000-character rest, logging 4000 and then the final 1000. A
	        // null str throws NullPointerException here.
	        if(str.length() > 4000) {
	            logD(TAG, str.substring(0, 4000));
	            longInfo(TAG, str.substring(4000));
	        } else
	            logD(TAG, str);
    	}
    }
	
	public static void logD(String TAG,String msg){
    	if(LOG_ENABLED && DEBUG_LOG_ENABLED){
			Log.d(TAG, msg);
    	}
	}
	
	public static void logD(String TAG,String msg,Throwable tr){
    	if(LOG_ENABLED && DEBUG_LOG_ENABLED){
			Log.d(TAG, msg,tr);
    	}
	}
	
	public static void logE(String TAG,String msg){
    	if(LOG_ENABLED && ERROR_LOG_ENABLED){
			Log.e(TAG, msg);
    	}
	}
	
	public static void logE(String TAG,String msg,Throwable tr){
    	if(LOG_ENABLED && ERROR_LOG_ENABLED){
			Log.e(TAG, msg,tr);
    	}
	}
	
	public static void logI(String TAG,String msg){
    	if(LOG_ENABLED && INFO_LOG_ENABLED){
			Log.i(TAG, msg);
    	}
	}
	
	public static void logI(String TAG,String msg,Throwable tr){
    	if(LOG_ENABLED && INFO_LOG_ENABLED){
			Log.i(TAG, msg,tr);
    	}
	}
	
	public static void logV(String TAG,String msg){
    	if(LOG_ENABLED && VERBOSE_LOG_ENABLED){
			Log.v(TAG, msg);
    	}
	}
	
	public static void logV(String TAG,String msg,Throwable tr){
    	if(LOG_ENABLED && VERBOSE_LOG_ENABLED){
			Log.v(TAG, msg,tr);
    	}
	}
	
	public static void logW(String TAG,String msg){
    	if(LOG_ENABLED && WARN_LOG_ENABLED){
			Log.w(TAG, msg);
    	}
	}
	
	public static void logW(String TAG,String msg,Throwable tr){
    	if(LOG_ENABLED && WARN_LOG_ENABLED){
			Log.w(TAG, msg,tr);
    	}
	}
	
    public static String getLogs() {
        String logStr = null;
        BufferedReader reader = null;
        try {
            // The -d option makes logcat dump its buffer and exit, so the read loop ends at end of
            // stream instead of waiting for new entries.
            Process mLogcatProc = Runtime.getRuntime().exec("logcat -d -v long");
            reader = new BufferedReader(new InputStreamReader(mLogcatProc.getInputStream()));

            String line;
            final StringBuilder log = new StringBuilder();
            while ((line = reader.readLine()) != null) {
                // Keeps only lines that carry the bracketed marker or the word "Exception"; every
                // other line is dropped.
                if (line.contains("[ GeoQpons ]") || line.contains("Exception")) {
					// The stamp is the time of reading, not of the log entry, so all lines from
					// one call carry nearly the same time.
					SimpleDateFormat sf = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss");
					Date resultdate = new Date();
					log.append(sf.format(resultdate)+" : "+line+"\n");
                }
            }
            logStr = log.toString();
        }
        catch(IOException e) {
        }
        finally {
            if(reader != null) {
                try {
                    reader.close();
                }
                catch(IOException e){
                }
            }
        }
        // Null if starting logcat or reading failed; an empty string if nothing matched.
        return logStr;
    }
}
