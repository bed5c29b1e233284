/*
 * Carries the navigation menu's type, its login and registration switches and its item list; it is
 * Serializable, as its items are.
 */
package com.miralio.models;

import java.io.Serializable;
import java.util.List;

/**
 * The navigation configuration: the menu's type, its items and the login flags.
 */
public class NavigationModel implements Serializable {
    private int type;
    private boolean loginActive;
    private boolean registrationActive;
    private List<NavigationItem> items;

    public int getType() { return type; }
    public boolean isLoginActive() { return loginActive; }
    public boolean isRegistrationActive() { return registrationActive; }
    public List<NavigationItem> getItems() { return items; }
    /**
     * MenuHelper replaces the list through this setter with only the active items.
     */
    public void setItems(List<NavigationItem> items) { this.items = items; }
}
