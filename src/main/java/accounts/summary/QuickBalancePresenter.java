/*
 * Events the quick balance screen forwards to its presenter: save, load, row click and cancel.
 */
package accounts.summary;

import app.telrario.view.ItemListView;

import au.com.valrevan.mvp.MvpPresenter;

public interface QuickBalancePresenter extends MvpPresenter<ItemListView> {
    void onSaveClicked();

    void onLoad();

    void onClick(int position);

    void onCancelClicked();
}
