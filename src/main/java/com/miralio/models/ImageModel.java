package com.miralio.models;

/**
 * An image of the configuration.
 */
public class ImageModel {
    /**
     * Filled by Gson from the JSON key imageURL. ImageManager names the kept file after its last
     * path segment.
     */
    private String imageURL;

    public String getImageURL() { return imageURL; }
}
