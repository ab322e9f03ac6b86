/*
 * Assigns the given NameInputPresenter straight into an EditGroupNameDialog's
 * mUpdateGroupNamePresenter field.
 */
package app.display;

import accounts.summary.NameInputPresenter;

public final class DisplaySettingsInjector {
    public static void injectSettings(EditGroupNameDialog fragment, NameInputPresenter presenter) {
        fragment.mUpdateGroupNamePresenter = presenter;
    }
}
