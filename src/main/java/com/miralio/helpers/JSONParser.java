package com.miralio.helpers;

import android.content.Context;

import com.cinarparke.R;
import com.google.gson.Gson;
import com.miralio.constants.Constants;
import com.miralio.models.IntroModel;
import com.miralio.models.MainModel;
import com.miralio.models.NavigationModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.inject.Inject;

/**
 * Parses the app's JSON into its models, and keeps local copies of it in the app's files dir under
 * the API's own paths (main/, navigation/, intro/ and the username). Of the flags the getters take,
 * only online changes what is done.
 */
public class JSONParser {

    private final Gson gson = new Gson();

    @Inject
    public JSONParser() {
    }

    /**
     * Neither context nor username is used. The stream is read but not closed here.
     */
    public MainModel getJSONMainOffline(Context context, String username, InputStream is) throws FileNotFoundException {
        return gson.fromJson(new InputStreamReader(is, StandardCharsets.UTF_8), MainModel.class);
    }

    /**
     * local and refresh are ignored. online fetches from the API and overwrites the kept copy;
     * otherwise only the kept copy is read.
     */
    public MainModel getMainJSONFromLocalByID(Context context, String username, boolean local, boolean online, boolean refresh) {
        return load(context, "main/" + username, online, MainModel.class);
    }

    public NavigationModel getNavigationJSONFromLocal(Context context, String username, boolean local, boolean online, boolean refresh) {
        return load(context, Constants.MiraLio_Preferences_NAVUrl + username, online, NavigationModel.class);
    }

    public IntroModel getIntroJSONFromLocal(Context context, String username, boolean local, boolean online, boolean refresh) {
        return load(context, "intro/" + username, online, IntroModel.class);
    }

    /** The kept navigation copy of that name, or null when none. */
    public NavigationModel getLocalNavigationJSON(Context context, String name) {
        // name is the whole relative path, for example "navigation/cinarparke", not just the
        // username.
        return load(context, name, false, NavigationModel.class);
    }

    /**
     * When online, fetches name from the API and keeps it; when offline, reads the kept copy. Null
     * when the fetch fails, or when no valid copy is kept.
     */
    private <T> T load(Context context, String name, boolean online, Class<T> type) {
        try {
            // Offline, a missing file throws FileNotFoundException, which load turns into null.
            String json = online ? get(context, name) : read(new FileInputStream(new File(context.getFilesDir(), name)));
            // Malformed JSON throws JsonSyntaxException, which is caught below. An empty string
            // parses to null without throwing.
            T model = gson.fromJson(json, type);
            // The copy is kept only once parsing did not throw, so a malformed response leaves the
            // earlier copy in place. An empty body is still written.
            if (online) {
                keep(context, name, json);
            }
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    /** The body of a GET of path on the app's API; IOException when it can't be reached or answers an error. */
    static String get(Context context, String path) throws IOException {
        // path is appended with no separator, so api_url must end in "/": api_url +
        // "main/cinarparke".
        HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.api_url) + path).openConnection();
        try {
            // getResponseCode opens the connection. Any status of 400 or more is an error, and
            // only lower statuses have their body read.
            if (connection.getResponseCode() >= 400) {
                throw new IOException("API answered " + connection.getResponseCode() + " for " + path);
            }
            return read(connection.getInputStream());
        } finally {
            // In finally, so the connection is released when the error above is thrown too.
            connection.disconnect();
        }
    }

    static void keep(Context context, String name, String json) throws IOException {
        File file = new File(context.getFilesDir(), name);
        // clearLocalFiles may have removed main/, navigation/ or intro/, so the folder is made
        // again. If mkdirs fails, it shows up as the FileOutputStream's exception.
        file.getParentFile().mkdirs();
        // Replaces any earlier copy in full.
        FileOutputStream out = new FileOutputStream(file);
        out.write(json.getBytes(StandardCharsets.UTF_8));
        out.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileDownloader.copy(in, out);
        // UTF-8 matches the encoding keep writes with.
        return out.toString("UTF-8");
    }
}
