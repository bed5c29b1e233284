// Stand-in for Huq's HISourceKit, a data sharing service that can't be had here: keeps whether it records, sends nothing.
package io.huq.sourcekit;

import android.app.Application;

public class HISourceKit {

    private static final HISourceKit instance = new HISourceKit();
    private boolean recording;

    public static HISourceKit getInstance() {
        return instance;
    }

    /**
     * Ignores the key and application and only sets the flag. The library also starts collecting
     * data.
     */
    public void recordWithAPIKey(String apiKey, Application application) {
        recording = true;
    }

    public void stopRecording() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
