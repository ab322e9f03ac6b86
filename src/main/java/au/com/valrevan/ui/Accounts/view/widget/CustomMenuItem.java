/*
 * Wraps a menu item's action view and sends its clicks to an OnClickCustomMenuItem callback. A
 * long click shows the item's title as a short toast placed near the view. Creating the wrapper
 * registers nothing. setOnClickListener must be called before clicks or long clicks reach this
 * object, and removeListeners detaches the view from it again.
 */
package au.com.valrevan.ui.Accounts.view.widget;

import menu.MenuItemActions;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import tracing.ClickTracer;

/**
 * Simple class to handle the click and long click events of a menu item's action view
 */
public class CustomMenuItem implements View.OnClickListener, View.OnLongClickListener {

    private MenuItem mMenuItem;

    private View mView;

    private String mHint;

    private OnClickCustomMenuItem mOnClickCustomMenuItem;

    public CustomMenuItem(MenuItem menuItem) {
        this.mMenuItem = menuItem;
        // The constructor requires an action view, since every later method dereferences mView
        // without a null check.
        this.mView = MenuItemActions.getActionView(menuItem);
        if (mView == null) {
            throw new IllegalArgumentException("You need to provide an action view");
        }
        // A menu item with no title gets an empty hint, so the long-click toast still has non-null
        // text.
        this.mHint = menuItem.getTitle() != null ? menuItem.getTitle().toString() : "";
    }


    @Override
    public void onClick(View v) {
        // The trace is ended in finally, so an exception from the callback still closes the click
        // that beginClick opened.
        ClickTracer.beginClick(v);
        try {
            // Clicks are ignored until a callback is set. removeListeners clears only the view's
            // listeners and leaves this field unchanged.
            if (mOnClickCustomMenuItem != null) {
                mOnClickCustomMenuItem.onOptionsItemSelected(mMenuItem);
            }
        } finally {
            ClickTracer.endClick();
        }
    }

    /**
     * Shows the menu item's title as a toast positioned near the action view
     */
    @Override
    public boolean onLongClick(View v) {
        final int[] screenPos = new int[2];
        final Rect displayFrame = new Rect();
        mView.getLocationOnScreen(screenPos);
        mView.getWindowVisibleDisplayFrame(displayFrame);

        final Context context = mView.getContext();
        final int width = mView.getWidth();
        final int height = mView.getHeight();
        // Vertical centre of the view in screen pixels. For a view at y=50 with height 100, midy
        // is 100.
        final int midy = screenPos[1] + height / 2;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        Toast cheatSheet = Toast.makeText(context, mHint, Toast.LENGTH_SHORT);
        // A view whose centre lies above the visible frame's height gets a toast anchored
        // top-right, offset horizontally so it lines up under the view's centre. For example, with
        // screenWidth 1080, x 900 and width 100, the offset from the right edge is
        // 1080-900-50=130, and the toast sits one view-height down.
        if (midy < displayFrame.height()) {
            // Show along the top; follow action buttons
            cheatSheet.setGravity(Gravity.TOP | Gravity.RIGHT,
                    screenWidth - screenPos[0] - width / 2, height);
        } else {
            // Show along the bottom center
            cheatSheet.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, height);
        }
        cheatSheet.show();
        // Returning true consumes the long click, so no further long-click handling follows.
        return true;
    }

    /**
     * Remove listeners from the view
     */
    public void removeListeners() {
        mView.setOnClickListener(null);
        mView.setOnLongClickListener(null);
    }

    /**
     * Set the custom listener
     */
    public void setOnClickListener(OnClickCustomMenuItem onClickCustomMenuItem) {
        this.mOnClickCustomMenuItem = onClickCustomMenuItem;
        // This object handles both events, so a single call turns on the click callback and the
        // long-press hint together.
        mView.setOnClickListener(this);
        mView.setOnLongClickListener(this);
    }
}
