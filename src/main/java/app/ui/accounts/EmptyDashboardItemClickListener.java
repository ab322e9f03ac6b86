/*
 * Gives empty bodies to five OnItemClickDashboardItem callbacks, so an abstract subclass overrides
 * only those it handles; getRecyclerView returns null until a subclass overrides it.
 */
package app.ui.accounts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.telrario.listener.OnItemClickDashboardItem;

public abstract class EmptyDashboardItemClickListener implements OnItemClickDashboardItem {
    @Override
    public void onClick(View v, int position) {
    }

    @Override
    public void onSwipedToDismiss(int position) {
    }

    @Override
    public void onClickAccountGroupHeaderOptions(String accountName, View view) {
    }

    @Override
    public void onGroupSwipedToDismiss(String groupName) {
    }

    /**
     * Callers receive null from this default and must cope with it unless the subclass supplies a
     * view.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
