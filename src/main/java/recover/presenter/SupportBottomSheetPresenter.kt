package recover.presenter

import au.com.valrevan.mvp.Presenter
import mvp.view.PhoneListView

/**
 * Base for support sheets. The sheetId passed to onSheetItemSelected is the id of an item the
 * subclass built.
 */
abstract class SupportBottomSheetPresenter : Presenter<PhoneListView>() {
    abstract fun onPrimaryAction()

    abstract fun onSecondaryAction()

    abstract fun onSheetItemSelected(sheetId: Int)
}
