/*
 * Presenter for entering a name: save validates, continue confirms, done closes.
 */
package accounts.summary;

import app.telrario.view.AccountSelectionView;

import au.com.valrevan.mvp.MvpPresenter;

public interface NameInputPresenter extends MvpPresenter<AccountSelectionView> {
    void onSave();

    void onContinue();

    void onDone();
}
