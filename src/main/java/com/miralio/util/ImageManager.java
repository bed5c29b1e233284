package com.miralio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.miralio.helpers.FileDownloader;
import com.miralio.models.ImageModel;
import com.miralio.models.MainModel;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import javax.inject.Inject;

/**
 * The configuration's images, kept in the app's files dir under images/.
 */
public class ImageManager {

    @Inject
    public ImageManager() {
    }

    /** The image from local storage, downloaded there first when missing, scaled to height; null on failure. */
    public static Drawable getImage(ImageModel image, Context context, int height) {
        try {
            // A null image or URL throws inside localFile, and that becomes null below.
            File file = localFile(image, context);
            // Only existence is checked, so a changed image under the same file name is never
            // fetched again.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                FileDownloader.copy(new URL(image.getImageURL()).openStream(), new FileOutputStream(file));
            }
            // decodeFile returns null for a file that is not an image. The NullPointerException
            // that follows is caught.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            // Keeps the aspect ratio: a 400×200 image at height 100 gets width 200. A height of 0
            // makes createScaledBitmap throw, so null is returned.
            int width = Math.max(1, bitmap.getWidth() * height / bitmap.getHeight());
            return new BitmapDrawable(context.getResources(), Bitmap.createScaledBitmap(bitmap, width, height, true));
        } catch (Exception e) {
            return null;
        }
    }

    /** The kept splash image, without downloading it; null when none is kept. */
    public Drawable getOfflineImg(MainModel localObj, Context context) {
        // Nothing is caught here: a null localObj or splash image throws NullPointerException.
        File file = localFile(localObj.getSplashImage(), context);
        // Unlike getImage, this image is not scaled.
        return file.exists() ? Drawable.createFromPath(file.getPath()) : null;
    }

    private static File localFile(ImageModel image, Context context) {
        String url = image.getImageURL();
        return new File(context.getFilesDir(), "images/" + url.substring(url.lastIndexOf('/') + 1));
    }
}
