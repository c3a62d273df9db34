/*
 * Runs an external command, such as an ffmpeg invocation, on an AsyncTask background thread and
 * reports the result to a listener on the UI thread. Callers must call setCommandStrings, and
 * setFilePath for the output path, before execute; the arguments passed to execute are ignored.
 * The process output is logged line by line until it ends. The exit status then decides between
 * onFFmpegCompleted with the stored path and onError.
 */
package com.lorvibex.ghostvideomaker.videoutils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FFmpegAsyncTask extends AsyncTask<String, Integer, Long> {
    AnimationDrawable frameAnimation;
    private String filePath = "";
    private String[] commandStrings;
    private OnFFmpegCompleteListener listener;

    public FFmpegAsyncTask(Context context, OnFFmpegCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    protected Long doInBackground(String... strings) {

        Process process = null;
        try {
            // The first element of commandStrings is the program to run. Merging stderr into
            // stdout lets one reader drain both, so the process never stalls on an unread error
            // pipe.
            process = new ProcessBuilder().command(commandStrings).redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Drain the merged stdout/stderr of the process, logging each line
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                Log.d("FFMPEG", line);
            }
            // A failure exit status, such as for bad input, is reported as an error.
            if (process.waitFor() != 0) {
                return 1L;
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
            return 1L;
        } finally {
            // Destroying the process also closes its streams.
            if (process != null) {
                process.destroy();
            }
        }

        // 0 reports completion and 1 reaches onError.
        return 0L;
    }

    public String getFilePath() {
        return this.filePath;
    }

    @Override
    protected void onPostExecute(Long aLong) {
        // Runs on the UI thread. A value other than 0 or 1 would notify no one, but doInBackground
        // only returns those two.
        if (aLong == 0) {
            listener.onFFmpegCompleted(this.filePath);
        } else if (aLong == 1) {
            listener.onError();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public void setCommandStrings(String[] commandStrings) {
        this.commandStrings = commandStrings;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
    }

    /**
     * Sums the duration of each frame in frameAnimation; for example, frames of 100, 100 and 200
     * ms give 400.
     */
    public int getTotalDuration() {
        int iDuration = 0;
        for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
            iDuration += frameAnimation.getDuration(i);
        }

        return iDuration;
    }

    public interface OnFFmpegCompleteListener {
        void onFFmpegCompleted(String filePath);

        void onError();

    }

}
