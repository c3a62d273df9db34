/*
 * Lets the user place a ghost sticker over the first frame of a picked video, set its opacity, and
 * render it into a new video with FFmpeg. The video arrives as intent data, and the ghost comes
 * back from GhostSelectionScreen as a position into AppConstant.GHOST_ARRAY. The seek bar alpha is
 * applied both to the on-screen sticker and to every ghost frame written to external storage.
 * Saving runs a chain: a background task writes the frames, one FFmpeg pass rotates the source
 * into a temp file, a second pass builds the ghost animation, and the last completion opens
 * VideoPlayerActivity. isVideoRotated and mCounter record which pass just finished, so the
 * callbacks must arrive in that order.
 */
package com.lorvibex.ghostvideomaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.lorvibex.ghostvideomaker.bean.AppConstant;
import com.lorvibex.ghostvideomaker.listener.DialogStickerActionListener;
import com.lorvibex.ghostvideomaker.utils.CustomTouch;
import com.lorvibex.ghostvideomaker.utils.DialogUtils;
import com.lorvibex.ghostvideomaker.utils.ImageObject;
import com.lorvibex.ghostvideomaker.utils.ScalingUtilities;
import com.lorvibex.ghostvideomaker.videoutils.FFmpegAsyncTask;
import com.lorvibex.ghostvideomaker.videoutils.FFmpegCommandUtil;
import com.lorvibex.ghostvideomaker.videoutils.FileUtils;
import com.lorvibex.ghostvideomaker.videoutils.VideoUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SetGhostStickerActivity extends Activity implements SetGhostStickerView.DoubleTapListener, DialogStickerActionListener, FFmpegAsyncTask.OnFFmpegCompleteListener {

    public static final int REQUEST_GALLERY_IMAGE = 1;
    /**
     * Request code for GhostSelectionScreen; onActivityResult acts only on this code.
     */
    private static final int REQUEST_CHANGE_GHOST = 2;
    /**
     * selectedGhostPosition is the index returned by the picker (0 to 3 are mapped to frame sets
     * and animations), and selectedGhostId is the drawable resource looked up from it in
     * GHOST_ARRAY.
     */
    private int selectedGhostId, selectedGhostPosition;
    private int displayWidth, displayHeight;
    private SetGhostStickerView mStickerView;
    /**
     * Opacity applied to the sticker and to saved frames, in the range 0 to
     * AppConstant.MAX_ALPHA_VALUE; it changes only when the seek bar moves.
     */
    private int AlphaValue = AppConstant.MAX_ALPHA_VALUE;
    /**
     * Display size in pixels, filled in onCreate; its x is used to size the rotate and zoom
     * frames.
     */
    private Point point;
    private SeekBar seekBarAlpha;
    private LinearLayout mSeekbarlayout;
    private Dialog dialog;
    /**
     * Phase marker for generateSlideShowVideo: 0 means an FFmpeg command still has to run, and 4
     * means the final pass is done and the player should open.
     */
    private int mCounter = 0;
    /**
     * Path of the source video; after the rotation pass it is replaced by rotatedVideopath, so the
     * ghost pass reads the rotated copy.
     */
    private String videopath;
    private String rotatedVideopath;
    private Uri mVideoUri;
    /**
     * Video length in milliseconds from the metadata retriever, passed to every ghost animation
     * command.
     */
    private int selected_Video_duration;
    private String outputVideoPath;
    private FFmpegAsyncTask ffmpegAsyncTask;
    private AnimationDrawable frameAnimation;
    private Point pointVideoSize;

    /**
     * Kept as a field, so the angle carries on from its last value if calculateCircularFrames runs
     * again.
     */
    float rotateAngle = 0f;
    /**
     * False until the rotation pass completes; onFFmpegCompleted uses it to tell the rotation
     * callback from the ghost-animation callback.
     */
    boolean isVideoRotated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // The display size has to be known before any frames are rendered, because the ghost
        // frames are scaled to half its width.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        point = getDisplaySize(display);
        mStickerView = findViewById(R.id.stickerView);
        dialog = new Dialog(this);
        mSeekbarlayout = findViewById(R.id.seekbarlayout);
        mSeekbarlayout.setVisibility(View.GONE);
        // The seek bar is wired before initVideoView, since that call may finish the activity when
        // the video cannot be read.
        initSeekBar();
        initVideoView();
        //---Analytics
        Tracker t = ((ApplicationController) getApplication()).getTracker();
        t.setScreenName("SetGhostStickerActivity");
        t.send(new HitBuilders.AppViewBuilder().build());
        // An interstitial ad is shown on entry only when AdMobManager reports one is loaded.
        if (AdMobManager.isReady(getApplication())) {
            AdMobManager.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When an ad is ready, Back shows it and closes the screen, consuming the key; otherwise
        // Back falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (AdMobManager.isReady(getApplication())) {
                AdMobManager.show();
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @SuppressWarnings("deprecation")
    private static Point getDisplaySize(final Display display) {
        final Point point = new Point();
        try {
            // Display.getSize is missing on very old API levels and throws NoSuchMethodError
            // there, so the catch falls back to the deprecated width and height getters.
            display.getSize(point);
        } catch (java.lang.NoSuchMethodError ignore) { // Older device
            point.x = display.getWidth();
            point.y = display.getHeight();
        }
        return point;
    }

    /**
     * A URI that resolves to no local path, or a remote one with an empty path, closes the
     * screen. Otherwise the first frame gives the video size, and a zero width or height shows the
     * size dialog instead.
     */
    private void initVideoView() {

        mVideoUri = getIntent().getData();
        videopath = VideoUtil.getPathFromURI(this, mVideoUri);

        // The && binds tighter than ||, so this reads as: no path at all, or a URI containing
        // "http" whose resolved path is empty.
        if (videopath == null || mVideoUri.toString().contains("http") && TextUtils.isEmpty(videopath)) {
            Toast.makeText(SetGhostStickerActivity.this, getString(R.string.msg_unable_to_load), Toast.LENGTH_SHORT).show();
            finish();
        } else {

            Bitmap bitmap = VideoUtil.getVideoFrame(new File(videopath));

            if (bitmap != null) {
                Log.v("test", "bitmap.getWidth(): " + bitmap.getWidth() + "  bitmap.getHeight( ): " + bitmap.getHeight());
                pointVideoSize = new Point(bitmap.getWidth(), bitmap.getHeight());
                if (pointVideoSize.x > 0 && pointVideoSize.y > 0) {

                    // The duration is read in milliseconds as a string and parsed to an int for
                    // the FFmpeg command builders.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videopath);
                    selected_Video_duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    // The retriever is released through VideoUtil once the duration has been read.
                    VideoUtil.releaseRetriever(retriever);


                    // A wider-than-tall frame is fitted into 1024x576, while a portrait or square
                    // one is fitted into 576x1024; for example, a 1920x1080 frame takes the first
                    // branch.
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        bitmap = ScalingUtilities.createScaledBitmap(bitmap, 1024, 576, ScalingUtilities.ScalingLogic.FIT);
                    } else {
                        bitmap = ScalingUtilities.createScaledBitmap(bitmap, 576, 1024, ScalingUtilities.ScalingLogic.FIT);
                    }

                    Log.v("test", "bitmap.getWidth(): " + bitmap.getWidth() + "  bitmap.getHeight( ): " + bitmap.getHeight());
                    mStickerView.setSelectedVideo(bitmap);
                } else {
                    DialogUtils.showVideoSizeDialog(this, true);
                }
            } else {
                Toast.makeText(SetGhostStickerActivity.this, getString(R.string.msg_unable_to_load), Toast.LENGTH_SHORT).show();
                finish();
            }
        }


    }

    /**
     * Orders the metrics so that width is the longer side in landscape and the shorter side in
     * portrait; a 1080x1920 screen in portrait gives displayWidth 1080 and displayHeight 1920.
     */
    private void getMetrics(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(
                metrics.widthPixels, metrics.heightPixels) : Math.min(
                metrics.widthPixels, metrics.heightPixels);
        displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(
                metrics.widthPixels, metrics.heightPixels) : Math.max(
                metrics.widthPixels, metrics.heightPixels);
    }

    private void initSeekBar() {
        seekBarAlpha = findViewById(R.id.seekBar_Saturation);
        // The bar's range matches the alpha range, so progress can be used directly as a Paint
        // alpha.
        seekBarAlpha.setMax(AppConstant.MAX_ALPHA_VALUE);

        // The progress is set before the listener is attached, so this starting position does not
        // reach AlphaValue or any sticker.
        seekBarAlpha.setProgress(240);
        seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {

                // Each change restores the value on every ImageObject in the view and redraws it,
                // so the preview always matches what saveGhostFrames and the frame builders will
                // write.
                AlphaValue = progress;

                ArrayList<Object> mImages = mStickerView.getImages();
                for (Object image : mImages) {
                    if (image instanceof ImageObject) {
                        ImageObject img = (ImageObject) image;
                        img.setAlpha(AlphaValue);
                        mStickerView.invalidate();
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHANGE_GHOST) {
            if (resultCode == RESULT_OK && null != data) {
                // The extra is a position, not a resource id; a missing extra falls back to
                // position 0, the first ghost.
                selectedGhostPosition = data.getIntExtra("ghostId", 0);
                selectedGhostId = AppConstant.GHOST_ARRAY[selectedGhostPosition];

                // The loop walks a copy, so removeSticker can change the view's own list while the
                // loop is still running.
                ArrayList<Object> mImages = new ArrayList<Object>(mStickerView.getImages());

                for (Object image : mImages) {
                    if (image instanceof ImageObject) {
                        ImageObject img = (ImageObject) image;
                        mStickerView.removeSticker(img);
                    }
                }

                // Any earlier ghost is gone by this point, so the new ghost replaces it rather
                // than being added beside it.
                Bitmap ghostBitmap = BitmapFactory.decodeResource(getResources(), selectedGhostId);
                ImageObject img = new ImageObject(ghostBitmap, getResources());
                mStickerView.init(img);
                mStickerView.loadImages(this, null);
                // The opacity bar appears only once a ghost is on screen; onStickerRemoved hides
                // it again.
                mSeekbarlayout.setVisibility(View.VISIBLE);
                mStickerView.invalidate();

            }
        }

    }

    /**
     * Writes every frame of the chosen ghost's animation as Frame_0.png, Frame_1.png and so on
     * under GhostVideoMaker/GhostFrames, with AlphaValue baked into each pixel.
     */
    private void saveGhostFrames() throws IOException {

        File sdCard = Environment.getExternalStorageDirectory();

        File dir = new File(sdCard.getAbsolutePath() + "/" + "GhostVideoMaker" + "/" + "GhostFrames");
        // Frames are written only when the directory does not yet exist; an existing directory is
        // left with whatever frames it already holds.
        if (!dir.isDirectory()) {
            dir.mkdirs();

            Integer[] ghostFrames = null;
            // Positions 0 to 3 each select one of the four frame arrays in AppConstant.
            switch (selectedGhostPosition) {
                case 0:
                    ghostFrames = AppConstant.ghostFrames_One;
                    break;
                case 1:
                    ghostFrames = AppConstant.ghostFrames_Two;
                    break;
                case 2:
                    ghostFrames = AppConstant.ghostFrames_Three;
                    break;
                case 3:
                    ghostFrames = AppConstant.ghostFrames_Four;
                    break;
            }

            for (int i = 0; i < ghostFrames.length; i++) {
                Bitmap ghostBitmap = BitmapFactory.decodeResource(getResources(), ghostFrames[i]);
                // Each frame is copied with the current opacity before it is saved, so the
                // animation matches the preview.
                Bitmap tempBMP = makeTransparent(ghostBitmap, AlphaValue);
                File frameFile = new File(dir, "Frame_" + i + ".png");
                FileOutputStream out;
                try {
                    out = new FileOutputStream(frameFile);
                    tempBMP.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws src onto a new ARGB_8888 bitmap of the same size through a Paint carrying the alpha. A
     * value of 240, for example, scales every pixel's opacity to 240/255 of its original, about 94
     * percent.
     */
    public Bitmap makeTransparent(Bitmap src, int value) {
        int width = src.getWidth();
        int height = src.getHeight();
        Log.e("test", "width--> " + width + " , height--> " + height);

        Bitmap transBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(transBitmap);
        final Paint paint = new Paint();
        paint.setAlpha(value);
        canvas.drawBitmap(src, 0, 0, paint);
        return transBitmap;
    }

    /**
     * Builds a timestamped .mp4 path in a subfolder of the public Pictures folder, creating that
     * subfolder when it is missing.
     */
    public String createOutputString(String sourceFileName) {
        String folderPath = FileUtils.getExtStoragePublicFolder(Environment.DIRECTORY_PICTURES, "NorthbayClips").getAbsolutePath();

        File folder = new File(folderPath, "VideoUpdater");

        if (!folder.exists()) {
            folder.mkdir(); //If there is no folder it will be created.
        }

        File file = new File(folder, System.currentTimeMillis() + ".mp4");


        return file.getAbsolutePath();
    }

    public void onClickAddGhost(View v) {

        // The picker's result is handled in onActivityResult under REQUEST_CHANGE_GHOST.
        Intent i = new Intent(this, GhostSelectionScreen.class);
        startActivityForResult(i, REQUEST_CHANGE_GHOST);

    }

    public void onClickSave(View v) {

        ArrayList<Object> mImages = mStickerView.getImages();

        // Rendering starts only when the sticker view holds at least one item; otherwise the user
        // is told to add a ghost first.
        if (mImages.size() > 0) {
            new GenerateRotationFrameAsync().execute();
        } else {
            Toast.makeText(this, "Please Add Ghost !!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Returns a timestamped .mp4 path under GhostVideoMaker/TempVideos for the rotated copy of the
     * source video.
     */
    private String createIndividualVideoFilePath() {
        String folderPath = Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker";
        File folder = new File(folderPath, "TempVideos");
        if (!folder.exists()) {
            // mkdir creates only the last level, so GhostVideoMaker itself must already exist;
            // saveGhostFrames makes it with mkdirs before this path is requested.
            folder.mkdir(); //If there is no folder it will be created.
        }

        File file = new File(folder, System.currentTimeMillis() + ".mp4");


        return file.getAbsolutePath();
    }

    /**
     * First FFmpeg pass: rotates videopath into a new temp file and runs the command through
     * FFmpegAsyncTask. Its completion arrives in onFFmpegCompleted while isVideoRotated is still
     * false.
     */
    private void generateRotatedVideo() {
        String[] slideCommand = null;
        FFmpegCommandUtil fFmpegCommand = new FFmpegCommandUtil(this);
        rotatedVideopath = createIndividualVideoFilePath();
        try {
            slideCommand = fFmpegCommand.rotateVideo(videopath, rotatedVideopath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The command parts are joined with spaces only for the log; the array itself is what is
        // executed.
        StringBuilder sb = new StringBuilder();
        int length = slideCommand.length;
        for (int i = 0; i < length; i++) {
            sb.append(slideCommand[i] + ' ');
        }

        Log.e("Marlow", "command--> " + sb.toString());

        ffmpegAsyncTask = new FFmpegAsyncTask(this, this);
        ffmpegAsyncTask.setCommandStrings(slideCommand);
        ffmpegAsyncTask.setFilePath(outputVideoPath);
        ffmpegAsyncTask.execute("sh");

    }


    /**
     * Second and final stage of the chain. Counts 0 to 3 build the animation command for that
     * ghost into a fresh output path and run it; count 4 is called after that pass completes and
     * hands the result to the player.
     */
    private void generateSlideShowVideo(int count) throws IOException {

        // Setting the flag here means any completion after this point is treated as the end of the
        // ghost pass.
        isVideoRotated = true;

        String[] slideCommand = null;
        FFmpegCommandUtil fFmpegCommand = new FFmpegCommandUtil(this);
        switch (count) {
            case 0:
                Log.e("test", "case 0--> " + count + " ,selected_Video_duration--> " + selected_Video_duration);
                outputVideoPath = createFinalOutputString();
                slideCommand = fFmpegCommand.AnimationForFirstGhost(videopath, outputVideoPath, selected_Video_duration);

                break;
            case 1:
                Log.e("test", "case 1--> " + count);
                outputVideoPath = createFinalOutputString();
                slideCommand = fFmpegCommand.animateForSecondGhost(videopath, outputVideoPath, selected_Video_duration);
                break;
            case 2:
                Log.e("test", "case 2--> " + count);
                outputVideoPath = createFinalOutputString();
                slideCommand = fFmpegCommand.animationForThirdGhost(videopath, outputVideoPath, selected_Video_duration);
                break;
            case 3:
                Log.e("test", "case 3--> " + count);
                outputVideoPath = createFinalOutputString();
                slideCommand = fFmpegCommand.animationForFourthGhost(videopath, outputVideoPath, selected_Video_duration);
                break;
            // Final step: the progress dialog is closed and cleared, temporary files are removed,
            // and the finished outputVideoPath is passed to VideoPlayerActivity before this screen
            // finishes.
            case 4:
                Log.e("test", "case 4--> " + count);
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }

                deleteTempFiles();

                Intent i = new Intent(this, VideoPlayerActivity.class);
                i.putExtra("videoPath", outputVideoPath);
                startActivity(i);
                finish();

                break;
        }

        // mCounter is still 0 on the ghost pass, so its command runs; once onFFmpegCompleted sets
        // it to 4, no further command is started.
        if (mCounter < 4) {
            StringBuilder sb = new StringBuilder();
            int length = slideCommand.length;
            for (int i = 0; i < length; i++) {
                sb.append(slideCommand[i] + ' ');
            }
            Log.e("test", "command--> " + sb.toString());

            ffmpegAsyncTask = new FFmpegAsyncTask(this, this);
            ffmpegAsyncTask.setCommandStrings(slideCommand);
            ffmpegAsyncTask.setFilePath(outputVideoPath);
            ffmpegAsyncTask.execute("sh");
        }
    }

    /**
     * Clears the directory named by the app_name string on external storage: each entry is deleted
     * first, and then the directory itself.
     */
    private void deleteTempFiles() {
        File dir = new File(Environment.getExternalStorageDirectory() + File.separator + getString(R.string.app_name));
        File saveLocation = new File(dir + File.separator);

        if (saveLocation.isDirectory()) {
            File[] listFile = saveLocation.listFiles();
            for (int i = 0; listFile != null && i < listFile.length; i++) {

                deleteDirectory(listFile[i]);
            }
        }

        if (dir.exists()) {
            deleteDirectory(dir);
        }
    }

    /**
     * Builds the timestamped .mp4 path that the ghost pass writes and the player later opens, in a
     * GhostVideoMaker subfolder of the public Pictures folder.
     */
    private String createFinalOutputString() {
        String folderPath = FileUtils.getExtStoragePublicFolder(Environment.DIRECTORY_PICTURES, "liveOakVideos").getAbsolutePath();

        File folder = new File(folderPath, "GhostVideoMaker");

        if (!folder.exists()) {
            folder.mkdir(); //If there is no folder it will be created.
        }

        File file = new File(folder, System.currentTimeMillis() + ".mp4");


        return file.getAbsolutePath();
    }

    /**
     * Only REMOVE_STICKER opens the delete confirmation.
     */
    @Override
    public void onDoubleTapListener(Object img, CustomTouch.PointInfo touchPoint, int action) {

        if (action == REMOVE_STICKER) {
            DialogUtils.showStickerDeleteConfirmationDialog(SetGhostStickerActivity.this, (ImageObject) img, SetGhostStickerActivity.this);
        }

    }

    @Override
    public void onStickerRemoved(ImageObject imageObject) {
        // Deleting the ghost also hides the opacity bar, since there is nothing left to adjust.
        mStickerView.removeSticker(imageObject);
        mSeekbarlayout.setVisibility(View.GONE);
    }

    /**
     * Recursively empties and deletes a file tree and returns the result of deleting path itself.
     * Subdirectories are cleared first because File.delete removes only empty directories.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return path.delete();
    }

    /**
     * Shows the modal progress dialog used during rendering, with a looping frame animation and
     * four labels that open store listings.
     */
    private void VideoCreationProcessDialog() {
        // requestWindowFeature has to be called before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.layout_dialog_processing);
        // The dialog cannot be cancelled by the user; it is closed by the final step of
        // generateSlideShowVideo or by onError.
        dialog.setCancelable(false);
        dialog.show();
        ImageView progress_circular = dialog.findViewById(R.id.progress_circular);

        ImageView app1 = dialog.findViewById(R.id.imageLabel1);
        ImageView app2 = dialog.findViewById(R.id.imageLabel2);
        ImageView app3 = dialog.findViewById(R.id.imageLabel3);
        ImageView app4 = dialog.findViewById(R.id.imageLabel4);


        progress_circular.setImageResource(R.anim.process_anim);
        // The drawable set from the animation resource is an AnimationDrawable, and it is started
        // once the dialog is showing.
        frameAnimation = (AnimationDrawable) progress_circular.getDrawable();

        getTotalDuration();

        frameAnimation.start();
        app1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.northbay.videoeditor&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dcom.northbay.slideshowanimation"));
                // NEW_TASK opens the store listing in its own task, away from this activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        app2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.northbay.videoslowmotion&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dcom.northbay.slideshowanimation"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        app3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.northbay.reversevideo&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dcom.northbay.slideshowanimation"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        app4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.northbay.moviemaker&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dcom.northbay.slideshowanimation"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

    }

    /**
     * Adds up each frame's display time in milliseconds; for example, 12 frames of 50 ms each give
     * 600.
     */
    public int getTotalDuration() {
        int iDuration = 0;
        for (int i = 0; i < frameAnimation.getNumberOfFrames(); i++) {
            iDuration += frameAnimation.getDuration(i);
        }
        return iDuration;
    }

    /**
     * Decodes the ghost drawable and renders the extra frames it needs: rotating frames for
     * position 0 and zooming frames for position 1. Any other position writes nothing here.
     */
    private void saveCroppedImageForZoom(int currentImage) {

        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), currentImage);

        if (bitmap != null) {
            if (selectedGhostPosition == 0) {
                calculateCircularFrames(bitmap);
            } else if (selectedGhostPosition == 1) {
                calculateFrames(bitmap);
            }
        }

    }

    /**
     * Writes 36 rotated copies of the ghost, scaled to a square half the display width (540x540 on
     * a 1080-wide screen), into GhostVideoMaker/Ghost_rotate, each with AlphaValue applied.
     */
    private void calculateCircularFrames(Bitmap bmp) {

        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/" + "GhostVideoMaker" + "/" + "Ghost_rotate");
        // Like the other frame writers, this runs only when the directory is missing.
        if (!dir.isDirectory()) {
            dir.mkdirs();

            Bitmap mBitmapOriginal = Bitmap.createScaledBitmap(bmp, (int) (point.x * 0.5), (int) (point.x * 0.5), true);

            final Paint paint = new Paint();
            paint.setAlpha(AlphaValue);

            for (int i = 0; i < 36; i++) {
                int newImageWidth = mBitmapOriginal.getWidth();
                int newImageHeight = mBitmapOriginal.getHeight();

                Bitmap bitmap = Bitmap.createBitmap(mBitmapOriginal.getWidth(), mBitmapOriginal.getHeight(), Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(bitmap);
                // The scaled copy has the same size as the original, so the draw offsets below
                // work out to zero.
                final Bitmap mBitmapScaled = Bitmap.createScaledBitmap(mBitmapOriginal, newImageWidth, newImageHeight, true);

                // Starting from 0, the angle becomes 10 on the first frame and reaches 360 on the
                // 36th, because the increment happens before each draw.
                if (rotateAngle < 360) {
                    rotateAngle += 10;
                } else {
                    rotateAngle = 0;
                }
                Log.v("test", "rotateAngle" + rotateAngle);
                canvas.save();
                // The rotation pivots on the bitmap's centre, so the ghost spins in place.
                canvas.rotate(rotateAngle, mBitmapScaled.getWidth() / 2, mBitmapScaled.getHeight() / 2);

                canvas.drawBitmap(mBitmapScaled, (mBitmapOriginal.getWidth() - mBitmapScaled.getWidth()) / 2, (mBitmapOriginal.getHeight() - mBitmapScaled.getHeight()) / 2, paint);
                canvas.restore();
                // Files are named by 21 - i, so the indices run from 21 for the first frame down
                // to -14 for the last.
                saveFrames(bitmap, 21 - i, dir);


                if (mBitmapScaled != null) {
                    mBitmapScaled.recycle();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }

            if (mBitmapOriginal != null) {
                mBitmapOriginal.recycle();
            }

        }
    }

    /**
     * Writes a zoom sequence of 21 frames, named cropped_0 to cropped_20, into
     * GhostVideoMaker/Ghost_zoom, using a square canvas half the display width.
     */
    private void calculateFrames(Bitmap bmp) {
        File sdCard = Environment.getExternalStorageDirectory();
        File dir = new File(sdCard.getAbsolutePath() + "/" + "GhostVideoMaker" + "/" + "Ghost_zoom");
        if (!dir.isDirectory()) {
            dir.mkdirs();

            Bitmap mBitmapOriginal = Bitmap.createScaledBitmap(bmp, (int) (point.x * 0.5), (int) (point.x * 0.5), true);

            // j and k count down from 7 alongside i, giving the second and third frame blocks
            // their indices.
            int j = 7, k = 7;

            final Paint paint = new Paint();
            paint.setAlpha(AlphaValue);


            for (int i = 0; i < 7; i++) {

                // Step i draws the ghost at (i+1)/7 of full size; on a 540-pixel canvas 540/7 is
                // 77, so the sizes run 77, 154 and so on up to 539.
                int newImageWidth = (mBitmapOriginal.getWidth() / 7) * (i + 1);
                int newImageHeight = (mBitmapOriginal.getHeight() / 7) * (i + 1);

                Bitmap bitmap = Bitmap.createBitmap(mBitmapOriginal.getWidth(), mBitmapOriginal.getHeight(), Bitmap.Config.ARGB_8888);

                final Canvas canvas = new Canvas(bitmap);
                final Bitmap mBitmapScaled = Bitmap.createScaledBitmap(mBitmapOriginal, newImageWidth, newImageHeight, true);
                // The offsets centre the smaller ghost on the full-size transparent canvas.
                canvas.drawBitmap(mBitmapScaled, (mBitmapOriginal.getWidth() - mBitmapScaled.getWidth()) / 2, (mBitmapOriginal.getHeight() - mBitmapScaled.getHeight()) / 2, paint);
                // Each size is saved three times: index 6 - i gives 6 down to 0, shrinking as the
                // index rises; 14 - j gives 7 to 13 and 21 - k gives 14 to 20, both growing.
                saveFrames(bitmap, 6 - i, dir);
                saveFrames(bitmap, 14 - j, dir);
                saveFrames(bitmap, 21 - k, dir);
                j--;
                k--;
                if (mBitmapScaled != null) {
                    mBitmapScaled.recycle();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }

            if (mBitmapOriginal != null) {
                mBitmapOriginal.recycle();
            }
        }
    }

    private void saveFrames(Bitmap bitmap, int i, File myDir) {

        // An existing file with this name is deleted first, and FileOutputStream then creates it
        // afresh.
        String fname = "cropped_" + i + ".png";
        File file = new File(myDir, fname);
        if (file.exists())
            file.delete();
        else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the frame rendering off the main thread. The dialog appears first in onPreExecute, and
     * the rotation pass starts from onPostExecute once every frame is on disk.
     */
    class GenerateRotationFrameAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            VideoCreationProcessDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (selectedGhostPosition == 0) {
                    // Positions 0 and 1 also need the rotate or zoom frames; the other positions
                    // use only their stored frame arrays.
                    saveCroppedImageForZoom(selectedGhostId);
                } else if (selectedGhostPosition == 1) {
                    saveCroppedImageForZoom(selectedGhostId);
                }
                saveGhostFrames();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            VideoUtil.getVideoRotation(videopath);

            // Called on the main thread after the frames are written; this starts the first FFmpeg
            // pass.
            generateRotatedVideo();
        }
    }


    /**
     * A failed FFmpeg pass ends the chain: the progress dialog closes, the frames and the unfinished
     * video are removed, and the screen says so and closes.
     */
    @Override
    public void onError() {
        // Also called for a failed rotation pass; at that point outputVideoPath is still null, so
        // only the temporary files are removed.
        dialog.dismiss();
        deleteTempFiles();
        if (outputVideoPath != null) {
            new File(outputVideoPath).delete();
        }
        Toast.makeText(this, "Unable to create the video.", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onFFmpegCompleted(String path) {

        // First completion is the rotation pass: the rotated copy becomes videopath and the ghost
        // pass starts for the chosen position. A later completion means the ghost pass is done,
        // and count 4 opens the player.
        if (!isVideoRotated) {
            isVideoRotated = true;
            try {
                videopath = rotatedVideopath;
                generateSlideShowVideo(selectedGhostPosition);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            mCounter = 4;

            try {
                generateSlideShowVideo(mCounter);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }
}
