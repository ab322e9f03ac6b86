/*
 * Abstract presenter for TfnExemptionView that covers reload, TFN entry and paste, id and option
 * selection, search and clear, with an empty companion object.
 */
package app.ntb.presenter

import app.ntb.view.TfnExemptionView
import au.com.valrevan.mvp.Presenter

abstract class TfnPresenter : Presenter<TfnExemptionView>() {
    abstract fun reload()

    abstract fun onTfnEntered(tfn: String)
    abstract fun onIdSelected(id: String)
    abstract fun onTfnOptionSelected(tfnOptionSelectedType: Int)
    abstract fun onPasted(pastedString: String)
    abstract fun onSearch()
    abstract fun onClear()


    companion object
}
