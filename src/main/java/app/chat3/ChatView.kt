/*
 * Lists the calls a chat presenter makes on its screen: showing message items and availability,
 * the form, dialing a number, progress dialogs, and supplying the callback that applies item-list
 * diffs.
 */
package app.chat3

import app.diff.ItemListDiffer
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.chat.model.DorveNoProperties
import au.com.valrevan.mvp.MvpView
import iu.Disposable

/**
 * MVP view contract for the chat screen.
 */
interface ChatView : MvpView {
    fun onActionButtonClicked(btnId: Int)
    fun hideChatWindow()
    fun showChatUnavailable()
    fun showDorveNoForm(dorveNoData: DorveNoProperties)
    fun callNumber(phoneNumber: String)
    fun updateContent(messages: List<BaseItem<*, *>>)
    fun updateAvailability(availability: Int, closedTimeZone: String)
    fun showProgressDialog(message: String?, vararg disposables: Disposable)
    fun hideProgressDialog()

    /**
     * The view supplies the update callback for diffed lists of chat items.
     */
    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>
}
