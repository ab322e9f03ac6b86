/*
 * Base for MfaView picker presenters; subclasses handle item selection, confirm and cancel.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter
import au.com.valrevan.picker.model.SelectItem
import mvp.view.MfaView

abstract class SelectItemPresenter : Presenter<MfaView>() {

    abstract fun onConfirm()
    abstract fun onCancel()
    abstract fun onItemSelected(selectItem: SelectItem)
}
