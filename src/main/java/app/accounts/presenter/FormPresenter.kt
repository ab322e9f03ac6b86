/*
 * Declares what a FormView presenter must provide: filtering accounts, choosing an address
 * suggestion, setting or clearing dates, editing, selecting and removing items by position, and
 * searching. No behaviour is defined here.
 */
package app.accounts.presenter

import app.mvp.views.FormView
import android.view.View
import android.widget.EditText
import au.com.valrevan.mvp.Presenter
import au.com.valrevan.repository.accounts.model.Account
import au.com.valrevan.repository.profile.model.AddressSuggestion

abstract class FormPresenter : Presenter<FormView>() {
    abstract fun filterAccounts(accountList: List<Account>)

    abstract fun selectSuggestion(addressSuggestion: AddressSuggestion)

    abstract fun setDate(selectedDateInMillis: Long, fromDate: Boolean)
    abstract fun clearDate()
    abstract fun removeItem(position: Int)
    abstract fun selectItem(position: Int)
    abstract fun deselectItem(position: Int)
    abstract fun setDateText(date: String?, fromDate: Boolean)
    abstract fun addMonths(adapterPosition: Int, numberMonths: Int)
    abstract fun setValue(position: Int, value: String)
    /**
     * Takes the same values FieldFocus holds, apart from requiresSearch.
     */
    abstract fun onFocusChanged(position: Int, txt: EditText, container: View, hasFocus: Boolean)
    abstract fun onSearch()
    abstract fun getQuery(): String?
    abstract fun setTags(tags: ArrayList<String>)
    abstract fun setText(position: Int, text: String?)
}
