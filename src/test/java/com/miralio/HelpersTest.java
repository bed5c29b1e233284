/*
 * Checks three helper rules under Robolectric. A truncated kept navigation file loads as null, and
 * an API error status surfaces as IOException. ImageManager downloads an image once, then serves
 * and rescales the kept file even after the server has stopped.
 */
package com.miralio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;

import com.google.gson.Gson;
import com.miralio.helpers.ApiRequestManager;
import com.miralio.helpers.JSONParser;
import com.miralio.models.ImageModel;
import com.miralio.util.ImageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The rules of the helpers that the splash screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keptCopyThatIsNotValidJsonGivesNull() throws IOException {
        File kept = new File(app.getFilesDir(), "navigation/cinarparke");
        kept.getParentFile().mkdirs();
        // The array is cut off, so Gson throws while parsing and load turns the exception into
        // null.
        Files.write(kept.toPath(), "{\"type\": 1, \"items\": [".getBytes(StandardCharsets.UTF_8));
        assertNull(new JSONParser().getLocalNavigationJSON(app, "navigation/cinarparke"));
    }

    @Test
    public void errorStatusFromApiIsIOException() throws IOException {
        ApiServer.start();
        try {
            // The test expects the server to have no body for main/nobody, so it answers 404 and
            // JSONParser.get throws before Gson runs.
            assertThrows(IOException.class, () -> new ApiRequestManager((MiraLioApplication) app).getMainJSON("nobody"));
        } finally {
            ApiServer.stop();
        }
    }

    @Test
    public void imageIsDownloadedOnceThenServedFromLocalStorage() throws IOException {
        ImageModel logo = image("logo.png");
        ApiServer.start();
        try {
            // logo.png is fetched and scaled to height 100, while missing.png gets a 404, so
            // openStream throws before any local file is created and getImage returns null.
            assertEquals(100, ((BitmapDrawable) ImageManager.getImage(logo, app, 100)).getBitmap().getHeight());
            assertNull(ImageManager.getImage(image("missing.png"), app, 100));
        } finally {
            ApiServer.stop();
        }
        // This runs after the server has stopped, so the 50-pixel result can only come from the
        // copy kept on disk by the first call.
        assertEquals(50, ((BitmapDrawable) ImageManager.getImage(logo, app, 50)).getBitmap().getHeight());
    }

    private static ImageModel image(String name) {
        // Gson's lenient reader accepts the unquoted key and the single quotes.
        return new Gson().fromJson("{imageURL: 'http://localhost:8089/images/" + name + "'}", ImageModel.class);
    }
}
