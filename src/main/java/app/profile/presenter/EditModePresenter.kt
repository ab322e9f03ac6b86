/*
 * Abstract presenter for a ContactUpdateView that handles edit mode, item toggling and removal by
 * position, select-all, confirm, cancel and back.
 */
package app.profile.presenter

import app.account.views.ContactUpdateView
import au.com.valrevan.mvp.Presenter

abstract class EditModePresenter : Presenter<ContactUpdateView>() {

    /**
     * The two phases an implementation can track: editing, then confirming.
     */
    enum class EditState {
        STATE_EDIT,
        STATE_CONFIRM
    }

    abstract fun setEditMode(value: Boolean)
    abstract fun onItemToggled(toggleOn: Boolean, position: Int): Boolean
    abstract fun onConfirmClicked()
    abstract fun onCancelEditClicked()
    abstract fun onItemRemoved(position: Int)
    abstract fun onSelectAllClicked()
    abstract fun onBackPressed()
}
