/*
 * Sets the presenter field of an UpdateNicknameDialogFragment to the given
 * AccountNicknamePresenter, with no check.
 */
package app.calrivan;

import app.accounts.nickname.AccountNicknamePresenter;

public final class FieldBinder {
    public static void injectPresenter(UpdateNicknameDialogFragment dialogFragment, AccountNicknamePresenter presenter) {
        dialogFragment.presenter = presenter;
    }
}
