/*
 * Static helpers for external storage: they resolve, and create if absent, folders and files
 * inside the shared public directories, mark a folder with .nomedia, and delete files and
 * directory trees. Each per-type getter reduces to getExtStoragePublicFolder, which creates at
 * most one directory level per call. Deletion works by mutual recursion: deleteDirectory empties a
 * folder through deleteFileInDirectory, which calls deleteDirectory for each subfolder, and the
 * walk stops at the first failure.
 */
package com.lorvibex.ghostvideomaker.videoutils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtils {

	/**
	 * mkdir creates only this last level and its result is ignored, so the returned File may still
	 * not exist; callers that need the directory must check it.
	 */
	public static final File getExtStoragePublicFolder(final String type){
		final File file = Environment.getExternalStoragePublicDirectory(type);
		if(!file.exists()){
			file.mkdir();
		}
		return file;
	}
	
	/**
	 * Resolves folder under the public directory of the given type and creates both levels when
	 * needed. A folder name containing separators needs its parents to exist already, because
	 * mkdir creates one level.
	 */
	public static final File getExtStoragePublicFolder(final String type, final String folder){
		final File file = new File(getExtStoragePublicFolder(type), folder);
		if(!file.exists()){
			file.mkdir();
		}
		return file;
	}
	
	/**
	 * Creates the folders but not the file; the returned File only names where the file would be.
	 */
	public static final File getExtStoragePublicFile(final String type, final String folder, final String fileName){
		return new File(getExtStoragePublicFolder(type, folder), fileName);
	}

	public static final File getExtStorageAlarmsFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_ALARMS, folder);
	}

	public static final File getExtStorageAlarmsFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_ALARMS, folder, fileName);
	}

	public static final File getExtStorageDCIMFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_DCIM, folder);
	}

	public static final File getExtStorageDCIMFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_DCIM, folder, fileName);
	}

	public static final File getExtStorageDownloadsFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_DOWNLOADS, folder);
	}

	public static final File getExtStorageDownloadsFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_DOWNLOADS, folder, fileName);
	}

	public static final File getExtStorageMovieFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_MOVIES, folder);
	}

	public static final File getExtStorageMovieFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_MOVIES, folder, fileName);
	}

	public static final File getExtStorageMusicFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_MUSIC, folder);
	}

	public static final File getExtStorageMusicFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_MUSIC, folder, fileName);
	}

	public static final File getExtStorageNotificationsFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_NOTIFICATIONS, folder);
	}

	public static final File getExtStorageNotificationsFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_NOTIFICATIONS, folder, fileName);
	}

	public static final File getExtStoragePicturesFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_PICTURES, folder);
	}

	public static final File getExtStoragePicturesFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_PICTURES, folder, fileName);
	}

	public static final File getExtStorageRingtonesFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_RINGTONES, folder);
	}

	public static final File getExtStoragePodcastsFolder(final String folder){
		return getExtStoragePublicFolder(Environment.DIRECTORY_PODCASTS, folder);
	}

	public static final File getExtStoragePodcastsFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_PODCASTS, folder, fileName);
	}

	public static final File getExtStorageRingtonesFile(final String folder, final String fileName){
		return getExtStoragePublicFile(Environment.DIRECTORY_RINGTONES, folder, fileName);
	}


    /**
     * Does nothing when filePath does not exist. Otherwise it adds an empty .nomedia file, which
     * tells Android's media scanner to skip the folder. An existing .nomedia is left alone, and a
     * creation failure is only printed.
     */
    public static final void createNoMediaFile(String filePath){
        File path = new File(filePath);
        if (path.exists()){
            File noMediaFile = new File(path, ".nomedia");
            if (!noMediaFile.exists()){
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * delete file
     */
    public static boolean deleteFile(String filePath) {
        // Returns true only for an existing regular file; directories and missing paths give
        // false.
        boolean flag = false;
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            file.delete();
            flag = true;
        }
        return flag;
    }


    /**
     * delete the contents of a folder
     */
    public static boolean deleteFileInDirectory(String dirPath) {
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean flag = true;
        File[] files = dirFile.listFiles();
        // A directory that can't be listed can't be emptied.
        if (files == null) {
            return false;
        }
        // Files go to deleteFile and subfolders to deleteDirectory, which recurses back into this
        // method. The first false stops the loop and is returned, leaving the remaining entries in
        // place. An empty directory returns true.
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            } else {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) {
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * delete folder
     */
    public static boolean deleteDirectory(String dir) {

        // The folder must be emptied first because File.delete removes only empty directories. If
        // emptying fails, the folder is left in place and false is returned.
        if (!deleteFileInDirectory(dir)) {
            return false;
        }
        File dirFile = new File(dir);
        return dirFile.delete();
    }


    /**
     * Dispatches on the path: false if it does not exist, deleteFile for a regular file,
     * deleteDirectory for anything else.
     */
    public static boolean deleteFolder(String folderPath) {
        File dirFile = new File(folderPath);
        if(!dirFile.exists()){
            return false;
        }
        if(dirFile.isFile()){
            return deleteFile(folderPath);
        }else{
            return deleteDirectory(folderPath);
        }
    }

    /**
     * Best-effort removal with no result reported; a non-empty directory stays, because
     * File.delete does not remove it.
     */
    public static void deleteIfExists(String path) {
        File file=new File(path);
        if(file.exists()){
            file.delete();
        }
    }

}
