/*
 * Gives the path of the app's external Downloads folder, creating it if absent; mkdirs returning
 * false for an existing folder is ignored.
 */
package cn.fendedex.base.util.file;

import android.os.Environment;

import java.io.File;

import cn.fendedex.base.AppContext;

public class FileUtil {

    /**
     * The app's download folder, made when missing.
     */
    public static String getDownloadDir() {
        File dir = AppContext.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
