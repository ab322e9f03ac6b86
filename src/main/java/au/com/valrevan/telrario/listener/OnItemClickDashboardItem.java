package au.com.valrevan.telrario.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The click and swipe callbacks that an item adapter hands to its rows. Rows reach it through
 * {@link ItemAdapterListener#get()}, and check for the narrower listener they need (such as
 * {@link ExpandListener}) before calling it.
 */
public interface OnItemClickDashboardItem {
    void onClick(int position);

    void onClick(View view, int position);

    void onClickAccountGroupHeaderOptions(String cardTitle, View viewAnchor);

    void onSwipedToDismiss(int position);

    void onGroupSwipedToDismiss(String groupTag);

    /**
     * The list that shows the rows, used to reach the other rows of a swiped group; null when the
     * listener has none.
     */
    RecyclerView getRecyclerView();

    /**
     * Receives taps that ask a row to show more or less; expand is the state asked for.
     */
    interface ExpandListener {
        void onClickExpand(int position, boolean expand);
    }

    /**
     * A dashboard listener that also acts on the rows' expand requests.
     */
    interface ItemActionListener extends ExpandListener {
    }
}
