package com.miralio.helpers;

import com.google.gson.Gson;
import com.miralio.MiraLioApplication;
import com.miralio.models.MainModel;

import java.io.IOException;

import javax.inject.Inject;

public class ApiRequestManager {

    private final MiraLioApplication app;

    @Inject
    public ApiRequestManager(MiraLioApplication app) {
        this.app = app;
    }

    /** The live main configuration; IOException when the API can't be reached or answers an error. */
    public MainModel getMainJSON(String username) throws IOException {
        // JSONParser.get already throws IOException for error statuses, and Gson returns null for
        // an empty body.
        MainModel main = new Gson().fromJson(JSONParser.get(app, "main/" + username), MainModel.class);
        // An empty body is raised as IOException too, so callers handle one kind of failure.
        if (main == null) {
            throw new IOException("No configuration for " + username);
        }
        return main;
    }
}
