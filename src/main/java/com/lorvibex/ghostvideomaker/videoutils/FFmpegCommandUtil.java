/*
 * Builds FFmpeg command lines as String arrays, with the executable path first and each option and
 * its value as separate elements, so a runner can use them without shell quoting. The constructor
 * fixes that executable path under the app cache directory, and every builder puts it at the head
 * of its array. The slide builders lay still images over a looping background through an overlay
 * filter graph whose enable windows give each image its turn. The ghost builders overlay numbered
 * PNG sequences from external storage onto a background at fixed times, and rotateVideo counters a
 * recorded rotation and shrinks the video. No builder runs FFmpeg itself.
 */
package com.lorvibex.ghostvideomaker.videoutils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class FFmpegCommandUtil {
    //To get Video Height >> 720 and Width >> 1280
    private String ffmpegLibPath;
    /**
     * Reference size passed to VideoUtil.isVideoSizeLarger in rotateVideo; when that call reports
     * the source as larger, the scale uses a fixed 640 instead of halving.
     */
    private static final int STANDARD_VIDEO_WIDTH = 1280;
    private static final int STANDARD_VIDEO_HEIGHT = 720;

    /**
     * Points at a file named ffmpeg in the app cache directory; nothing here checks that it
     * exists, so the binary must be in place before any returned command is run.
     */
    public FFmpegCommandUtil(Context context) {
        File ffm = new File(context.getCacheDir(), "ffmpeg");
        ffmpegLibPath = ffm.getAbsolutePath();
    }


    /**
     * Returns a 10-second command in which two images slide in from the left over a looping
     * background, the first during 0–5 s and the second during 5–10 s. Each stops once its right
     * edge reaches the horizontal centre. Every path is made canonical, so getCanonicalPath can
     * throw IOException for any of them.
     */
    public String[] moveImageFrom(String bgImageInput, String inputImage1, String inputImage2, String outputPath) throws IOException {

        ArrayList<String> arrayList = new ArrayList<>();
        // The executable path goes first so the array reads as a complete argv.
        arrayList.add(ffmpegLibPath);
        // -loop 1 makes the single background image repeat as a stream of frames, so there is
        // something to overlay on for the whole length; only the first input gets it.
        arrayList.add("-loop");
        arrayList.add("1");
        arrayList.add("-i");
        arrayList.add(new File(bgImageInput).getCanonicalPath());
        arrayList.add("-i");
        arrayList.add(new File(inputImage1).getCanonicalPath());
        arrayList.add("-i");
        arrayList.add(new File(inputImage2).getCanonicalPath());
        // Each input gets its timestamps reset to zero and a label. In overlay, w is the overlay's
        // width, so x starts at -w, fully off the left edge, and grows 100 px per second until it
        // reaches main_w/2-overlay_w. For example, with a 640-wide background and a 200-wide
        // image, x is -200 at t=0 and 0 at t=2, then holds at 120 from t=3.2. The second overlay
        // applies the same formula to t-5 and reads the first's [tmp1]. It has no output label, so
        // it becomes the graph's output.
        String filter_complex = "[0:v] setpts=PTS-STARTPTS[background];" +
                "[1:v] setpts=PTS-STARTPTS[foreground1];" +
                "[2:v] setpts=PTS-STARTPTS[foreground2];" +
                "[background][foreground1] overlay=x='if(lte(" +
                "-w+(t)*100" +
                ",main_w/2-overlay_w),-w+(t)*100,main_w/2-overlay_w)'" +
                ":y=main_h/2-overlay_h/2" +
                ":enable='between(t,0,5)' [tmp1];"
                + "[tmp1][foreground2] overlay=x='if(lte(" +
                "-w+(t-5)*100,main_w/2-overlay_w),-w+(t-5)*100" +
                ",main_w/2-overlay_w)'" +
                ":y=main_h/2-overlay_h/2" +
                ":enable='between(t,5,10)'";
        arrayList.add("-filter_complex");
        arrayList.add(filter_complex);
        // -s fixes the output frame at 640x360 whatever the input sizes.
        arrayList.add("-s");
        arrayList.add("640x360");
        arrayList.add("-shortest");

        // Video is encoded with libx264 at the ultrafast preset; -strict experimental permits
        // experimental encoders.
        arrayList.add("-codec:v");
        arrayList.add("libx264");
        arrayList.add("-preset");
        arrayList.add("ultrafast");
        arrayList.add("-strict");
        arrayList.add("experimental");
        arrayList.add("-b:a");
        arrayList.add("32k");
        // -t 10 caps the output at the end of the second 5-second window; -y overwrites an
        // existing output file.
        arrayList.add("-t");
        arrayList.add("10");
        arrayList.add("-y");
        File fileOut = new File(outputPath);
        arrayList.add(fileOut.getCanonicalPath());
        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Generalises the slide to any number of images, each entering from the right edge and each
     * given its own 5-second window, so the length is 5 s per image. The k-th image after the
     * background becomes [foregroundk], and the overlays are chained so each one reads the
     * previous overlay's [tmpN] output.
     */
    public String[] moveImageFromRightToLeft(String inputBGImage, ArrayList<String> inputPath, String outputPath) throws IOException {
        // each image is shown for 5 seconds
        int videoStartTime = 0;
        int videoEndTime = 5;

        // Three images give -t 15, for example.
        int duration = inputPath.size() * 5;

        // tmpValuePost names the label being written and tmpValuePre the label being read. Each
        // overlay reads the previous overlay's output.
        int tmpValuePost = 1;
        int tmpValuePre = 1;
        int nextForeGroundValue = 1;
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(ffmpegLibPath);
        arrayList.add("-loop");
        arrayList.add("1");
        arrayList.add("-i");
        arrayList.add(new File(inputBGImage).getCanonicalPath());
        String filter_complex = "[0:v] setpts=PTS-STARTPTS[background];";

        // Inputs and their setpts entries are added in the same loop, so input index i+1 always
        // lines up with the label foreground(i+1).
        for (int i = 0; i < inputPath.size(); i++) {
            arrayList.add("-i");
            arrayList.add(new File(inputPath.get(i)).getCanonicalPath());
            filter_complex += "[" + (i + 1) + ":" + "v]" + " setpts=PTS-STARTPTS[foreground" + (i + 1) + "];";
        }


        // x = main_w - 100t while that is still at least main_w/2-overlay_w, then it holds there.
        // The image therefore enters at the right edge and stops with its right edge at the
        // centre. With main_w=640 and overlay_w=100, x is 640 at t=0 and 340 at t=3, then holds at
        // 220 from t=4.2.
        filter_complex += "[background][foreground" + 1 + "] overlay=x='if(" +
                "gte(main_w-(t)" + "*" + 100 +
                ",main_w/2-overlay_w" + ")" + "," +
                "main_w-(t)" + "*" + 100 + "," +
                "main_w/2-overlay_w" +
                ")" + "'" +
                ":y=main_h/2-overlay_h/2" +
                ":enable='between(t,0,5)' [tmp" + tmpValuePost + "];";
        // Each pass moves the window forward 5 s and targets the next foreground. The pass whose
        // index is size-2 breaks before writing, which leaves the last image to the closing
        // overlay below. Trace for three images: pass i=0 writes [tmp1][foreground2] for 5–10 s
        // into [tmp2]; pass i=1 advances to 10–15 s and foreground3, then breaks. For two images
        // the first pass breaks at once, and the closing overlay uses [tmp1][foreground2] at 5–10
        // s.
        for (int i = 0; i < inputPath.size(); i++) {

            videoStartTime = videoStartTime + 5;
            videoEndTime = videoEndTime + 5;
            nextForeGroundValue = nextForeGroundValue + 1;

            if (i == inputPath.size() - 2) {
                break;
            }

            tmpValuePost = tmpValuePost + 1;
            // The same right-to-left formula, applied to t-videoStartTime, restarts the slide from
            // the right edge at the start of each window.
            filter_complex += "[tmp" + tmpValuePre + "]" + "[foreground" + nextForeGroundValue + "] overlay=x='if(" +
                    "gte(main_w-(t-" + videoStartTime + ")" + "*" + 100 +
                    ",main_w/2-overlay_w" + ")" + "," +
                    "main_w-(t-" + videoStartTime + ")" + "*" + 100 + "," +
                    "main_w/2-overlay_w" +
                    ")" + "'" +
                    ":y=main_h/2-overlay_h/2" +
                    ":enable='between(t," + videoStartTime + "," + videoEndTime + ")" + "'" +
                    "[tmp" + tmpValuePost + "];";
            tmpValuePre = tmpValuePre + 1;
        }
        // The closing overlay reads tmpValuePost, which is the last label written. It uses the
        // window and foreground number the loop reached before breaking, and it has no output
        // label, so it becomes the graph output.
        filter_complex += "[tmp" + tmpValuePost + "]" + "[foreground" + nextForeGroundValue + "] overlay=x='if(" +
                "gte(main_w-(t-" + videoStartTime + ")" + "*" + 100 +
                ",main_w/2-overlay_w" + ")" + "," +
                "main_w-(t-" + videoStartTime + ")" + "*" + 100 + "," +
                "main_w/2-overlay_w" +
                ")" + "'" +
                ":y=main_h/2-overlay_h/2" +
                ":enable='between(t," + videoStartTime + "," + videoEndTime + ")" + "'";
        arrayList.add("-filter_complex");
        arrayList.add(filter_complex);

        arrayList.add("-s");
        // This builder outputs 680x380, not the 640x360 used by moveImageFrom.
        arrayList.add("680x380");

        arrayList.add("-shortest");

        arrayList.add("-codec:v");
        arrayList.add("libx264");
        arrayList.add("-preset");
        arrayList.add("ultrafast");
        arrayList.add("-strict");
        arrayList.add("experimental");
        arrayList.add("-b:a");
        arrayList.add("32k");
        arrayList.add("-t");
        // The length comes from the image count computed above, not from a fixed value.
        arrayList.add("" + duration);
        arrayList.add("-y");
        File fileOut = new File(outputPath);
        arrayList.add(fileOut.getCanonicalPath());
        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Overlays four PNG sequences onto the background at fixed times, with a 60-second cap. Each
     * -r 4 placed before an -i reads that numbered sequence at 4 frames per second. The first
     * sequence comes from Ghost_rotate, and the other three all read the same GhostFrames
     * sequence.
     */
    public String[] AnimationForFirstGhost(String bgImageInput, String outputPath, int duration) throws IOException {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(ffmpegLibPath);
        arrayList.add("-i");
        arrayList.add(new File(bgImageInput).getCanonicalPath());
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        // The sequences are read from a GhostVideoMaker folder at the root of external storage, so
        // the numbered PNGs must exist there before the command runs; %d is FFmpeg's
        // image-sequence number pattern.
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "Ghost_rotate" + File.separator + "cropped_%d.png");
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        // Positions are measured from the centred spot, x=(main_w-overlay_w)/2 and
        // y=main_h/2-overlay_h/2. The second image sits a third of its width to the right and half
        // its height lower (8–13 s). The third sits a third of its width to the left (15–25 s).
        // The fourth sits a third to the right and half its height higher (25–30 s). Between 6 and
        // 8 s, and between 13 and 15 s, no ghost is enabled and only the background shows.
        String filter_complex = "[0:v] setpts=PTS-STARTPTS[background];" +
                "[1:v] setpts=PTS-STARTPTS[foreground1];" +
                "[2:v] setpts=PTS-STARTPTS[foreground2];" +
                "[3:v] setpts=PTS-STARTPTS[foreground3];" +
                "[4:v] setpts=PTS-STARTPTS[foreground4];" +
                "[background][foreground1] overlay=" +
                "x=(main_w-overlay_w)/2" + ":" +
                "y=main_h/2-overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,0,6)'" + " " +
                "[tmp1]" +
                ";" +
                "[tmp1][foreground2]" + " overlay=" +
                "x=(main_w-overlay_w)/2" + "+" + "overlay_w/3" + ":" +
                "y=(main_h/2-overlay_h/2)" + "+" + "overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,8,13)' " +
                "[tmp2]" +
                ";" +
                "[tmp2][foreground3]" + " overlay=" +
                "x=(main_w-overlay_w)/2" + "-" + "overlay_w/3" + ":" +
                "y=main_h/2-overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,15,25)' " +
                "[tmp3]" +
                ";" +
                "[tmp3][foreground4]" + " overlay=" +
                "x=(main_w-overlay_w)/2" + "+" + "overlay_w/3" + ":" +
                "y=(main_h/2-overlay_h/2)" + "-" + "overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,25,30)'";


        arrayList.add("-filter_complex");
        arrayList.add(filter_complex);

        arrayList.add("-shortest");

        arrayList.add("-codec:v");
        arrayList.add("libx264");
        arrayList.add("-preset");
        arrayList.add("ultrafast");
        arrayList.add("-strict");
        arrayList.add("experimental");
        arrayList.add("-b:a");
        arrayList.add("32k");
        arrayList.add("-t");
        // The cap is 60 s, although the last overlay window ends at 30 s.
        arrayList.add("60");
        arrayList.add("-y");
        File fileOut = new File(outputPath);
        try {
            arrayList.add(fileOut.getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Follows the first ghost's pattern with three sequences: the Ghost_zoom sequence is centred
     * for 0–8 s, then the shared frame sequence appears a third of its width right of centre
     * (10–18 s) and a third left of centre (20–26 s). The output is capped at 30 s.
     */
    public String[] animateForSecondGhost(String bgImageInput, String outputPath, int duration) throws IOException {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(ffmpegLibPath);
        arrayList.add("-i");
        arrayList.add(new File(bgImageInput).getCanonicalPath());
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "Ghost_zoom" + File.separator + "cropped_%d.png");
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        // The windows leave 8–10 s and 18–20 s with only the background, and the background alone
        // shows again from 26 s until the 30-second cap.
        String filter_complex = "[0:v] setpts=PTS-STARTPTS[background];" +
                "[1:v] setpts=PTS-STARTPTS[foreground1];" +
                "[2:v] setpts=PTS-STARTPTS[foreground2];" +
                "[3:v] setpts=PTS-STARTPTS[foreground3];" +
                "[background][foreground1]" + "  overlay=" +
                "x=(main_w-overlay_w)/2" + ":" +
                "y=main_h/2-overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,0,8)'" + "  [tmp1]" + ";" +
                "[tmp1][foreground2]" + " overlay=" +
                "x=(main_w-overlay_w)/2" + "+" + "overlay_w/3" + ":" +
                "y=main_h/2-overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,10,18)'" + "[tmp2]" + ";" +
                "[tmp2][foreground3]" + " overlay=" +
                "x=(main_w-overlay_w)/2" + "-" + "overlay_w/3" + ":" +
                "y=main_h/2-overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,20,26)'";

        arrayList.add("-filter_complex");
        arrayList.add(filter_complex);

        arrayList.add("-shortest");

        arrayList.add("-codec:v");
        arrayList.add("libx264");
        arrayList.add("-preset");
        arrayList.add("ultrafast");
        arrayList.add("-strict");
        arrayList.add("experimental");
        arrayList.add("-b:a");
        arrayList.add("32k");
        arrayList.add("-t");
        arrayList.add("30");
        arrayList.add("-y");
        File fileOut = new File(outputPath);
        try {
            arrayList.add(fileOut.getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Three overlays of the shared frame sequence, capped at 20 s. The first slides diagonally in
     * from the top-left corner; the next two are centred or shifted left.
     */
    public String[] animationForThirdGhost(String bgImageInput, String outputPath, int duration) throws IOException {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(ffmpegLibPath);
        arrayList.add("-i");
        arrayList.add(new File(bgImageInput).getCanonicalPath());
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        // In the first overlay, w and h are the overlay's own size. x = -w+100t until it reaches
        // w, and y does the same with h, so the image enters from above-left and stops one width
        // in and one height down. With a 150x150 image both coordinates reach 150 at t=3, and that
        // position holds through 8 s. The second image is centred for 10–15 s, and the third is a
        // third of its width left of centre for 15–20 s; both windows include t=15.
        String filter_complex = "[0:v] setpts=PTS-STARTPTS[background];" +
                "[1:v] setpts=PTS-STARTPTS[foreground1];" +
                "[2:v] setpts=PTS-STARTPTS[foreground2];" +
                "[3:v] setpts=PTS-STARTPTS[foreground3];" +
                "[background][foreground1]" + "overlay=" +
                "x=" +
                "'" + "if(" + "lte(" +
                "-w+(t)*100" +
                "," +
                "w" + ")" +
                "," +
                "-w+(t)*100" +
                "," +
                "w" +
                ")" + "'" +
                ":" +
                "y=" +
                "'" + "if(" + "lte(" +
                "-h+(t)*100" +
                "," +
                "h" + ")" +
                "," +
                "-h+(t)*100" +
                "," +
                "h" +
                ")" + "'" +
                ":" +
                "enable=" + "'" + "between(t,0,8)'" + "[tmp1]" +
                ";" +
                "[tmp1][foreground2]" +
                " overlay=" +
                "x=(main_w-overlay_w)/2" + ":" +
                "y=main_h/2-overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,10,15)'" + "[tmp2]" + ";" +
                "[tmp2][foreground3]" +
                " overlay=" +
                "x=(main_w-overlay_w)/2" + "-" + "overlay_w/3" + ":" +
                "y=main_h/2-overlay_h/2" + ":" +
                "enable=" + "'" + "between(t,15,20)'";


        arrayList.add("-filter_complex");
        arrayList.add(filter_complex);

        arrayList.add("-shortest");

        arrayList.add("-codec:v");
        arrayList.add("libx264");
        arrayList.add("-preset");
        arrayList.add("ultrafast");
        arrayList.add("-strict");
        arrayList.add("experimental");
        arrayList.add("-b:a");
        arrayList.add("32k");
        arrayList.add("-t");
        // The 20-second cap matches the end of the last window.
        arrayList.add("20");
        arrayList.add("-y");
        File fileOut = new File(outputPath);
        try {
            arrayList.add(fileOut.getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Two overlays of the shared frame sequence, capped at 20 s. In the first, x behaves as in the
     * third ghost, but y = h-100t, which is never above h for t≥0. The lte test therefore always
     * picks h-100t, and the image rises 100 px per second from y=h: with h=150, y is 150 at t=0,
     * 50 at t=1 and -50 at t=2. The second overlay sits 20 px from the left edge.
     */
    public String[] animationForFourthGhost(String bgImageInput, String outputPath, int duration) throws IOException {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(ffmpegLibPath);
        arrayList.add("-i");
        arrayList.add(new File(bgImageInput).getCanonicalPath());
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        arrayList.add("-r");
        arrayList.add("4");
        arrayList.add("-i");
        arrayList.add(Environment.getExternalStorageDirectory() + File.separator + "GhostVideoMaker" + File.separator + "GhostFrames" + File.separator + "Frame_%d.png");
        // For the second overlay, y=min(-h+30(t-10), main_h-overlay_h). It starts just above the
        // frame when it is enabled at 10 s and stops when its bottom meets the bottom of the frame.
        String filter_complex = "[0:v] setpts=PTS-STARTPTS[background];" +
                "[1:v] setpts=PTS-STARTPTS[foreground1];" +
                "[2:v] setpts=PTS-STARTPTS[foreground2];" +
                "[background][foreground1] overlay=" +
                "x=" +
                "'" + "if(" + "lte(" +
                "-w+(t)*100" +
                "," +
                "w" + ")" +
                "," +
                "-w+(t)*100" +
                "," +
                "w" +
                ")" + "'" +
                ":" +
                "y=" + "'" + "if(" + "lte(" +
                "h-(t)*100" +
                "," +
                "h" + ")" +
                "," +
                "h-(t)*100" +
                "," +
                "h" +
                ")" + "'" +
                ":" + "enable=" +
                "'" + "between(t,0,8)'" + "[tmp1]" + ";" +
                "[tmp1][foreground2]" +
                "  " + "overlay=" + "x=" +
                20 + ":" +
                "y= " + "'" + "if(" + "lte(" +
                "-h+(t-10)*30" +
                "," +
                "main_h-overlay_h" + ")" +
                "," +
                "-h+(t-10)*30" +
                "," +
                "main_h-overlay_h" +
                ")" + "'" +
                ":" + "enable=" + "'" + "between(t,10,20)'";


        arrayList.add("-filter_complex");
        arrayList.add(filter_complex);

        arrayList.add("-shortest");

        arrayList.add("-codec:v");
        arrayList.add("libx264");
        arrayList.add("-preset");
        arrayList.add("ultrafast");
        arrayList.add("-strict");
        arrayList.add("experimental");
        arrayList.add("-b:a");
        arrayList.add("32k");
        arrayList.add("-t");
        arrayList.add("20");
        arrayList.add("-y");
        File fileOut = new File(outputPath);
        try {
            arrayList.add(fileOut.getCanonicalPath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Builds a re-encode that counters the rotation reported by VideoUtil.getVideoRotation and
     * shrinks the frame. In scale, -1 on one side keeps the aspect ratio. By default the width is
     * halved, so 1920 wide becomes 960. When isVideoSizeLarger reports the source exceeds
     * 1280x720, the width is set to 640 instead.
     */
    public String[] rotateVideo(String bgImageInput, String outputPath) throws IOException {
        boolean isLargerThanStandard = VideoUtil.isVideoSizeLarger(bgImageInput, STANDARD_VIDEO_WIDTH, STANDARD_VIDEO_HEIGHT);
        int rotate = VideoUtil.getVideoRotation(bgImageInput);
        String scaleWidth = "scale=iw/2:-1";
        if (isLargerThanStandard) {
            scaleWidth = "scale=640:-1";
        }
        // For 90 and 270 the frame is transposed first, so the height is scaled instead, using the
        // same halve-or-640 choice.
        String scaleHeight = "scale=-1:ih/2";
        if (isLargerThanStandard) {
            scaleHeight = "scale=-1:640";
        }
        // undo the recorded rotation, then scale down
        String videoFilter = null;
        // transpose=1 turns the frame 90° clockwise and transpose=2 turns it counter-clockwise.
        // For 180, the landscape passthrough leaves a landscape frame untransposed, and rotate=PI
        // turns it half a turn. Any other value, including 0, only scales.
        switch (rotate) {
            case VideoUtil.VIDEO_ROTATION_90:
                videoFilter = "transpose=1" + "," + scaleHeight;
                Log.e("rotate", "" + rotate);
                break;
            case VideoUtil.VIDEO_ROTATION_180:
                videoFilter = "transpose=1:landscape,rotate=PI" + "," + scaleWidth;
                Log.e("rotate", "" + rotate);
                break;
            case VideoUtil.VIDEO_ROTATION_270:
                videoFilter = "transpose=2" + "," + scaleHeight;
                Log.e("rotate", "" + rotate);
                break;
            default:
                videoFilter = scaleWidth;
                Log.e("rotate", "" + rotate);
                break;
        }
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add(ffmpegLibPath);
        arrayList.add("-i");
        arrayList.add(new File(bgImageInput).getCanonicalPath());
        arrayList.add("-vf");
        arrayList.add(videoFilter);
        arrayList.add("-vcodec");
        arrayList.add("libx264");
        arrayList.add("-strict");
        arrayList.add("experimental");
        // -threads 5 sets the number of encoding threads FFmpeg may use.
        arrayList.add("-threads");
        arrayList.add("5");
        arrayList.add("-preset");
        arrayList.add("ultrafast");
        arrayList.add(outputPath);

        return arrayList.toArray(new String[arrayList.size()]);
    }
}
