/*
 * Contract for a presenter bound to view type T through MvpPresenter; the view forwards user taps
 * identified by list position, and the presenter can launch intents.
 */
package app.valteLor

import android.content.ContentResolver
import android.content.Intent
import android.view.View
import au.com.valrevan.mvp.MvpPresenter
import au.com.valrevan.mvp.MvpView

interface TransactionDetailPresenter2<T : MvpView> : MvpPresenter<T> {
    fun onDismiss()
    /**
     * The two flags come from the caller rather than the presenter.
     */
    fun onClickMoreActions(position: Int, isShareAllowed: Boolean, isDeleteAllowed: Boolean)
    fun onClickOpenAttachment(position: Int, viewClicked: View)
    fun onSheetSelected(sheetId: Int)
    fun launchIntent(contentResolver: ContentResolver, intent: Intent)
}
