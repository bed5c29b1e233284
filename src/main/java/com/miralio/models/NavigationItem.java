package com.miralio.models;

import java.io.Serializable;

/**
 * An item of the navigation menu.
 */
public class NavigationItem implements Serializable {
    /**
     * Only active has a getter. Fields must stay serializable for the class to serialize.
     */
    private String title;
    private int type;
    private boolean active;

    public boolean isActive() { return active; }
}
