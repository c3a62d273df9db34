/*
 * Turns the elapsed-time field of an ffmpeg "frame=" progress line into milliseconds, returning -1
 * when no such field is found.
 */
package com.lorvibex.ghostvideomaker.videoutils;

import java.util.StringTokenizer;

public class ProgressUtil {

	/**
	 * Parses the "time=HH:MM:SS.ss" token of an ffmpeg progress line.
	 * @return the time in milliseconds, or -1 if the line carries no time.
	 */
	public static long parseTimeProgress(String progressMsg) throws NumberFormatException{
		// Null input and lines not starting with "frame=" skip parsing and give -1.
		if (progressMsg!=null && progressMsg.startsWith("frame=")) {
			StringTokenizer justTimeTokens = new StringTokenizer(progressMsg);
			while (justTimeTokens.hasMoreTokens()) {
				String justTimeToken = justTimeTokens.nextToken();
				if (justTimeToken!=null && justTimeToken.contains("time=")) {
					long timeInMilis = 0;
					// Example: "time=00:01:05.50" splits on colons into 0 h, 1 min (60000) and
					// 5.50 s (5500), for 65500. A part that is not a number throws
					// NumberFormatException.
					StringTokenizer timeTokens = new StringTokenizer(justTimeToken.replace("time=", ""),":");
					if (timeTokens.hasMoreTokens()) {
						int hourPart = Integer.parseInt(timeTokens.nextToken());
						timeInMilis += hourPart*60*60*1000;
					}
					if (timeTokens.hasMoreTokens()) {
						int minPart = Integer.parseInt(timeTokens.nextToken());
						timeInMilis += minPart*60*1000;
					}
					if (timeTokens.hasMoreTokens()) {
						float secPart = Float.parseFloat(timeTokens.nextToken());
						timeInMilis += secPart*1000;
					}
					// Returns at the first token containing time=, and parts fill hours first, so
					// "time=5" counts as 5 hours.
					return timeInMilis;
				}
			}

		}
		return -1;
	}
}
