/*
 * Declares the form screen that a presenter drives: focus and keyboard control, progress dialogs
 * and indicators, toasts, errors, tags, unread counts, address suggestions, date pickers, reports
 * and opening files. Several calls have defaults: clearFocus and hideKeyboard take a null
 * EditText, and showToast uses INFO.
 */
package app.mvp.views

import android.view.View
import android.widget.EditText

import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.profile.model.AddressSuggestion
import au.com.valrevan.widget.ToastHelper
import app.diff.ItemListDiffer
import iu.c_2

interface FormView : MvpView {

    fun clearFocus(edt: EditText? = null)

    fun hideKeyboard(edt: EditText? = null)

    /**
     * The title may be null, and any number of c_2 values can be passed with it.
     */
    fun showProgressDialog(title: String?, vararg disposable: c_2)

    fun hideProgressDialog()

    fun showToast(message: String, type: ToastHelper.ToastType = ToastHelper.ToastType.INFO)

    fun showErrorMessage(message: String)

    fun setProgressVisible(visible: Boolean)

    fun showTags(tags: List<String>)

    fun getSmootherImpl(): ItemListDiffer.UpdateCallback<BaseItem<*, *>>

    fun showUnreadCount(counts: Int, qUnreadMiawConversationId: String)

    fun dismissDialogs()

    /**
     * Takes the title and message as Int values, unlike showErrorMessage, which takes a String.
     */
    fun showErrorDialog(title: Int, message: Int)

    fun hideProgress()

    fun setInteractionEnabled(enable: Boolean)

    fun dismissSuggestions()
    fun showAddressSuggestions(
        addressSuggetionList: List<AddressSuggestion>,
        container: View
    )

    fun showDatePicker(timeInMillis: Long, isFromDate: Boolean, maxMs: Long)

    fun showReport(account: List<Account>, reportId: Long)

    fun openFile(filePath: String, mimeType: String)

}
