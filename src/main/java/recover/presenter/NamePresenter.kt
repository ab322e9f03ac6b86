/*
 * Handles the name step of a recovery flow: it rejects blank input and otherwise stores the name
 * in the shared MacData with hasValidatedName set, and on attach it restores any name already
 * stored.
 */
package recover.presenter

import Gu.a_2
import analytics2.Analytics
import app.recovery.RecoverMacEnterName
import app.rx.blockingValue
import au.com.valrevan.recover.model.MacData
import mvp.view.NameEntryView

class NamePresenter(analytics: Analytics, private val data: a_2<MacData>)
    : BaseNamePresenter(){

    companion object;

    init {
        analytics.trackScreenView(RecoverMacEnterName())
    }

    /**
     * Both the name and its validated flag change in one copy, so all other fields stay as they
     * were.
     */
    private fun withName(name: String, macData: MacData): MacData =
        macData.copy(name = name, hasValidatedName = true)

    //region Callbacks
    override fun onNameSubmitted() {
        val view = this.view ?: return
        val name = view.getName()

        // An empty name, or one of only spaces, is rejected.
        if (name.isBlank()){
            view.showError("Please enter your name first")
        } else {
            changedTo(data) {
                withName(name, it)
            }
        }
    }
    //endregion Callbacks

    override fun onAttach(view: NameEntryView) {
        super.onAttach(view)
        view.showNetworkError()
        view.showContent()

        // Prepopulate the name
        val name = data.blockingValue().name
        // With no stored name the view is left untouched; otherwise the text is set and selectItem
        // gets its length, for example 5 for a five-letter name.
        if(name == null){
        } else {
            view.setNameText(name)
            view.selectItem(name.length)
        }
    }


}
