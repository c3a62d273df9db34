/*
 * Holds values the app shares as static members. These are the folder name that ViewVideoAdapter
 * puts under Pictures/liveOakVideos, output dimensions, an alpha bound, the first frame of each of
 * four ghosts and four frame sequences that cycle each ghost's drawables. GhostListAdapter reads
 * GHOST_ARRAY by row position. Some members are final constants, while sImageLoader, the four
 * frame arrays, cmIndex and TOTAL_PROCESS are plain public statics. Any code can reassign these,
 * and every reader in the process then sees the new value. Nothing here is computed at run time;
 * the class only declares and initialises.
 */
package com.lorvibex.ghostvideomaker.bean;

import com.lorvibex.ghostvideomaker.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AppConstant {
	/**
	 * Appended as a path segment after Pictures/liveOakVideos/ when ViewVideoAdapter locates a
	 * video, so renaming it changes where saved files are looked up.
	 */
	public static final String APP_FOLDER = "GhostVideoMaker";
	/**
	 * Paired with VIDEO_HEIGHT this gives 640x360, a 16:9 frame, since 640/360 reduces to 16/9.
	 */
	public static final int VIDEO_WIDTH = 640;
	public static final int VIDEO_HEIGHT = 360;
	/**
	 * Matches the top of the 0 to 255 range of an 8-bit alpha channel, where 255 is fully opaque
	 * and 0 fully transparent.
	 */
	public static final int MAX_ALPHA_VALUE = 255;
	
	/**
	 * Holds exactly four drawables, the first frame of each ghost sequence below, in the same
	 * order as ghostFrames_One to ghostFrames_Four. GhostListAdapter indexes it by list position,
	 * so its list must not grow past four entries unless this array grows too.
	 */
	public static final Integer[] GHOST_ARRAY={R.drawable.ghost1_1,R.drawable.ghost2_1,R.drawable.ghost3_1,R.drawable.ghost4_1};
	/**
	 * Not assigned anywhere in this class, so it is null until other code stores an ImageLoader
	 * here; readers must not assume it is set.
	 */
	public static ImageLoader sImageLoader;
	
	/**
	 * Paired with SELECTED_IMAGE_SCALED_HEIGHT this gives 450x300, a 3:2 shape, different from the
	 * 16:9 video size above.
	 */
	public static final int SELECTED_IMAGE_SCALED_WIDTH = 450;
	public static final int SELECTED_IMAGE_SCALED_HEIGHT= 300;
	
	/**
	 * Repeats ghost1_1 to ghost1_4 in order, so entry i is frame (i % 4) + 1. For example, index 6
	 * gives 6 % 4 = 2, which is ghost1_3. Anything stepping through the array sees the four frames
	 * loop. The array is not final, so its reference can be swapped at run time, and its elements
	 * can be overwritten in place.
	 */
	public static Integer[] ghostFrames_One = {R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4,
		R.drawable.ghost1_1,R.drawable.ghost1_2,
		R.drawable.ghost1_3,R.drawable.ghost1_4
	};
	/**
	 * Follows the same looping layout with the second ghost's drawables, starting at ghost2_1, so
	 * index i again maps to frame (i % 4) + 1. Any code that walks the sequences in step should
	 * take each array's own length rather than assume all four match.
	 */
	public static Integer[] ghostFrames_Two = {
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4,
		R.drawable.ghost2_1,R.drawable.ghost2_2,
		R.drawable.ghost2_3,R.drawable.ghost2_4
	};
	/**
	 * Loops ghost3_1 to ghost3_4 in the same order. Index 0 and index 4 both give ghost3_1, and
	 * index 3 gives ghost3_4, the last frame before the cycle restarts.
	 */
	public static Integer[] ghostFrames_Three = {
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4,
		R.drawable.ghost3_1,R.drawable.ghost3_2,
		R.drawable.ghost3_3,R.drawable.ghost3_4
	};
	/**
	 * Loops ghost4_1 to ghost4_4 with the same mapping. Index 9 gives 9 % 4 = 1, which is
	 * ghost4_2. Like the other three, it is a mutable public static, so a change made by one
	 * caller is visible to all.
	 */
	public static Integer[] ghostFrames_Four = {
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4,
		R.drawable.ghost4_1,R.drawable.ghost4_2,
		R.drawable.ghost4_3,R.drawable.ghost4_4
	};
	/**
	 * A leading 100, then an expression in main_w and overlay_w. With main_w 640 and overlay_w
	 * 200, main_w/2-overlay_w gives 320 - 200 = 120, placing the overlay's right edge 80 short of
	 * the centre.
	 */
	public static final String time_width_to_move_slide = "100,main_w/2-overlay_w";
	/**
	 * Same leading 100. With main_w 640 and overlay_w 200, main_w/2+(overlay_w/2)*10 gives 320 +
	 * 100*10 = 1320, which lies beyond a 640-wide frame.
	 */
	public static final String time_width_to_move_slide_right_to_left = "100,main_w/2+(overlay_w/2)*10";
	/**
	 * A mutable shared counter that starts at 1; since it is not final, every class reading it
	 * sees the latest value written anywhere.
	 */
	public static int cmIndex = 1;
	/**
	 * Also starts at 1 and is not final, so its value at any moment depends on whichever code last
	 * assigned it.
	 */
	public static int TOTAL_PROCESS = 1;
}
