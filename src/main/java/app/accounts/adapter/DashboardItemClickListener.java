/*
 * Adapter for OnItemClickDashboardItem whose five shown methods do nothing and whose
 * getRecyclerView returns null; being abstract, it must be subclassed, overriding only the
 * callbacks needed.
 */
package app.accounts.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.valrevan.telrario.listener.OnItemClickDashboardItem;

public abstract class DashboardItemClickListener implements OnItemClickDashboardItem {
    @Override
    public void onClick(View view, int position) {

    }

    @Override
    public void onClickAccountGroupHeaderOptions(String accountName, View view) {

    }

    @Override
    public void onSwipedToDismiss(int indexPosition) {

    }

    @Override
    public void onGroupSwipedToDismiss(String accountName) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        // Callers get null here unless a subclass overrides this method.
        return null;
    }
}
