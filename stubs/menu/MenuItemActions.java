// Stands for androidx.core.view.MenuItemCompat (its static getActionView), under a renamed name.
package menu;

import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;

/** Hands each call on to MenuItemCompat. */
public final class MenuItemActions {

    private MenuItemActions() {
    }

    @SuppressWarnings("deprecation")
    public static View getActionView(MenuItem item) {
        return MenuItemCompat.getActionView(item);
    }
}
