/*
 * Handles a tap on a bottom-sheet entry by dismissing the given sheet and reporting the chosen
 * sheetId to the portfolio presenter's onSheetClosed.
 */
package au.com.valrevan.banking.wealth.view.fragment

import app.sheet.BottomSheetController
import app.sheet.DefaultItemClickListener

class BottomSheetClickListener(
    private val bottomSheet: BottomSheetController,
    private val fragment: PortfolioFragment
) : DefaultItemClickListener() {

    override fun onSheetSelected(sheetId: Int) {
        bottomSheet.dismissSheet()
        fragment.mPortfolioPresenter.onSheetClosed(sheetId)
    }
}
