package app.savings.view

import android.view.View
import app.dashboard3.IntentData
import au.com.valrevan.mvp.MvpView
import au.com.valrevan.recyclerview.adapter.ItemAdapter

/**
 * View interface denoting features and operations available when displaying a savings entry opportunity
 */
interface SavingsEntryView : MvpView {

    fun showErrorMessage(message: String)

    fun getSmootherImpl(): ItemAdapter

    /**
     * Takes no message, unlike the summary view's progress dialog.
     */
    fun showProgressDialog()

    fun hideProgressDialog()

    /**
     * Sets the handler for the primary action only.
     */
    fun setPrimaryClickListener(onClickListener: View.OnClickListener)

    fun openDetails(intentData: IntentData)

    fun close()
}
