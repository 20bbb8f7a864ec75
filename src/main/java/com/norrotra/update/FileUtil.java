/*
 * Resolves one storage root on first use, creates it, and from then on works only with names
 * relative to it, appending each name directly to SDPATH. write2SDFromInput ties the other methods
 * together: it checks that the target stays under the root, creates the parent directory, then the
 * file, streams the data in, and deletes the file if any step fails.
 */
package com.norrotra.update;

import android.os.Environment;
import android.util.Log;

import com.norrotra.GameConfig;
import com.norrotra.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    private static String SDPATH;
    private static Boolean isInit = false;
    public static void init(){
        if( isInit == false){
            if( Global.activity != null ){
                // The activity is checked only on the first call, and the root is never recomputed
                // after that.
                SDPATH = Global.activity.getExternalFilesDir(null) + GameConfig.preloadPath;
                Log.d("SDPATH1", SDPATH);
            }else{
                SDPATH = Environment.getExternalStorageDirectory()+GameConfig.preloadPath;
                Log.d("SDPATH2", SDPATH);
            }
            isInit = true;
            // Creates the root itself; mkdirs also makes any missing parents.
            createDir("");
        }
    }

    public static String getSDPATH() {
        init();
        return SDPATH;
    }

    public static File createSDFile(String fileName) throws IOException {
        init();
        if (!isInsideSDPath(fileName)) {
            throw new IOException("Path outside of " + SDPATH + ": " + fileName);
        }
        File file = new File(SDPATH + fileName);
        // Returns false without error if the file already exists; the FileOutputStream opened
        // later empties it.
        file.createNewFile();
        return file;
    }

    public static File createDir(String path) {
        File dir = new File(SDPATH + path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static boolean isFileExist(String fileName){
        init();
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    public static File write2SDFromInput(String path, InputStream input){
        init();
        File file = null;
        OutputStream output = null;
        boolean failed = false;
        try {
            // For "img/ui/a.png" the last slash is at index 6, so dir is "img/ui"; a name with no
            // slash gives "", which leaves just the root.
            int position = path.lastIndexOf("/");
            String dir = "";
            if (position >= 0) {
                dir = path.substring(0, position);
            }
            if (!isInsideSDPath(path)) {
                throw new IOException("Path outside of " + SDPATH + ": " + path);
            }
            createDir(dir);
            file = createSDFile(path);
            output = new FileOutputStream(file);
            byte buffer[] = new byte[1024];
            int length = 0;
            while ((length = input.read(buffer)) != -1) {
                output.write(buffer, 0, length);
                output.flush();
            }
        }catch (IOException e){
            e.printStackTrace();
            failed = true;
        }finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    failed = true;
                }
            }
        }
        // A failure returns null and leaves no partial file. input is not closed here; the caller
        // owns it.
        if (failed && file != null) {
            file.delete();
            file = null;
        }
        return file;
    }

    private static boolean isInsideSDPath(String fileName) throws IOException {
        // With root "/r/", the name "../x" canonicalises to "/x" and "../r2/x" to "/r2/x". Neither
        // starts with "/r/", so both are rejected. The appended separator is what stops the
        // sibling /r2 from passing.
        String base = new File(SDPATH).getCanonicalPath();
        String target = new File(SDPATH + fileName).getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

}
