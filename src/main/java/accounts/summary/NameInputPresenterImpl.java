/*
 * Validates a typed name against a set of names already taken and drives the attached view's error
 * and save state. onAttach must run first, since every handler reads view. onContinue reruns the
 * onSave check, then reads the view's error flag to choose between shaking the error and
 * confirming the trimmed name.
 */
package accounts.summary;

import analytics.events2.CustomNameScreenView;

import analytics2.Analytics;

import android.os.Bundle;

import app.telrario.view.AccountSelectionView;

import app.resources5.ResourceIds;

import java.util.Set;

public class NameInputPresenterImpl implements NameInputPresenter {
    private final Set<String> existingNames;
    private final String initialName;
    private final Analytics analytics;
    private AccountSelectionView view;
    private final int maxLength;

    public NameInputPresenterImpl(String initialName, int maxLength, Set<String> existingNames, Analytics analytics) {
        this.maxLength = maxLength;
        this.analytics = analytics;
        this.initialName = initialName;
        this.existingNames = existingNames;
    }

    /**
     * Trims surrounding whitespace, so an entry of only spaces becomes empty and fails the length
     * check.
     */
    private String currentName() {
        return this.view.getEnteredName().trim();
    }

    @Override
    public void onSave() {
        String customName = currentName();

        // A duplicate is reported before emptiness is checked. Both paths show an error, disable
        // save and return before hideError runs.
        if (existingNames.contains(customName)) {
            view.showError(ResourceIds.existing_account_error);
            view.disableSave();
            return;
        }

        if (customName.length() < 1) {
            view.showError(ResourceIds.custom_name_error);
            view.disableSave();
            return;
        }

        view.hideError();
        view.enableSave();
    }

    @Override
    public void onContinue() {
        onSave();

        // Relies on onSave having just updated the error state on the view.
        if (view.isErrorShown()) {
            view.shakeError();
        } else {
            String customName = currentName();

            view.onNameConfirmed(customName, maxLength);
        }
    }

    @Override
    public void onAttach(AccountSelectionView view) {
        this.view = view;
        analytics.trackScreenView(new CustomNameScreenView());
        this.view.setMaxNameLength(32);
        this.view.showName(initialName);
    }

    @Override
    public void onDetach() {
        this.view = null;
    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void saveInstanceState(Bundle outState) {
    }

    @Override
    public void onDone() {
        view.closeDialog();
    }
}
