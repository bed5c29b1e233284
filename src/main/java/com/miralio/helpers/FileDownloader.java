package com.miralio.helpers;

import android.content.Context;

import com.cinarparke.R;
import com.google.gson.Gson;
import com.miralio.models.MainModel;
import com.miralio.util.ImageManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

/**
 * Keeps the main configuration and its images in the app's files dir.
 */
public class FileDownloader {

    @Inject
    public FileDownloader() {
    }

    /** Keeps the bundled "start" configuration as the local main copy. */
    public void copyMainLocalJSONFile(Context context, String username, JSONParser jParser) {
        try {
            // The resource is parsed and written back out rather than copied byte for byte, so any
            // field MainModel lacks is dropped from the kept copy.
            MainModel start = jParser.getJSONMainOffline(context, username, context.getResources().openRawResource(R.raw.start));
            JSONParser.keep(context, "main/" + username, new Gson().toJson(start));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Keeps the live configuration and its splash image; false when it is null or can't be written. */
    public boolean downloadMainJson(Context context, MainModel liveObj, String username) {
        if (liveObj == null) {
            return false;
        }
        try {
            JSONParser.keep(context, "main/" + username, new Gson().toJson(liveObj));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // Runs only after the JSON is kept. getImage returns null on failure rather than throwing,
        // so a missing splash image never changes the result from true.
        ImageManager.getImage(liveObj.getSplashImage(), context, context.getResources().getDisplayMetrics().heightPixels);
        return true;
    }

    /** Deletes the kept configuration copies and images. */
    public void clearLocalFiles(Context context) {
        delete(context.getFilesDir());
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. The files dir itself
     * is deleted too, and keep recreates its folders later.
     */
    private void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Copies in to out, then closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 only at end of stream; n may be smaller than the buffer, so only n bytes
        // are written.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // Both streams are closed here, so callers must not use them afterwards.
        in.close();
        out.close();
    }
}
