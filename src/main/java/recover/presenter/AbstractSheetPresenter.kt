/*
 * Declares the callbacks a SheetView presenter must handle: a sheet item chosen by id, three
 * actions, and back.
 */
package recover.presenter

import au.com.valrevan.mvp.Presenter
import mvp.view.SheetView

abstract class AbstractSheetPresenter: Presenter<SheetView>() {
    abstract fun onSheetItemSelected2(sheetId: Int)

    abstract fun onPrimaryAction()

    abstract fun onSecondaryAction()

    abstract fun onTertiaryAction()

    abstract fun onBackPressed()
}
