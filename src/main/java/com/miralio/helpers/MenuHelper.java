/*
 * Filters a navigation configuration down to its active items and keeps their order.
 */
package com.miralio.helpers;

import com.miralio.models.NavigationItem;
import com.miralio.models.NavigationModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MenuHelper {

    @Inject
    public MenuHelper() {
    }

    /** The navigation with only its active items. */
    public NavigationModel checkNavItems(NavigationModel navObj) {
        List<NavigationItem> active = new ArrayList<>();
        for (NavigationItem item : navObj.getItems()) {
            if (item.isActive()) {
                active.add(item);
            }
        }
        // Replaces the list on the given object itself, so the caller's navObj changes too; a null
        // item list fails in the loop above.
        navObj.setItems(active);
        return navObj;
    }
}
