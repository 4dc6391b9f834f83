package com.ut.couplephotosuit.util;

import android.os.Environment;

import java.io.File;

public class FileUtils {
    /**
     * The folder named folderName in the shared pictures storage, where creations are saved.
     */
    public static String getFolderPath(String folderName) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folderName).getAbsolutePath();
    }
}
