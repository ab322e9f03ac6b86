package au.com.valrevan.ui.Accounts.view.widget;

import android.view.MenuItem;

/**
 * Receives the click on a menu item's action view that CustomMenuItem handles, as the options menu
 * would report it.
 */
public interface OnClickCustomMenuItem {

    boolean onOptionsItemSelected(MenuItem item);
}
