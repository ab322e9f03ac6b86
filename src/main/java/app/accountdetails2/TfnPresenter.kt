/*
 * Declares the callbacks that an account selection screen's presenter must handle: picking an
 * account, sheet item, TFN option or joint holder, dismissing, and TFN input changing or being
 * confirmed.
 */
package app.accountdetails2

import au.com.valrevan.mvp.Presenter
import app.offers.ui.AccountSelectionView
import au.com.valrevan.repository.offers.model.AccountWrapper
import au.com.valrevan.repository.offers.model.JointAccountHolder
import au.com.valrevan.repository.offers.model.OfferData.TfnUserInput

abstract class TfnPresenter : Presenter<AccountSelectionView>() {
    abstract fun onAccountSelected(accountWrapper: AccountWrapper)
    abstract fun onSheetItemSelected(sheetId: Int)
    abstract fun onTfnIdSelected(id: Int)
    abstract fun onDismiss()
    abstract fun onJointHolderSelected(jointAccountHolder: JointAccountHolder)
    abstract fun onTfnInputConfirmed(tfnUserInput: TfnUserInput)
    abstract fun onTfnInputChanged(tfnUserInput: TfnUserInput)
}
