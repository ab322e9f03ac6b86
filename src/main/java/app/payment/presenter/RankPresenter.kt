/*
 * Contract for a summary-view presenter that takes a rank, retries and submits.
 */
package app.payment.presenter

import app.creditcard.repayment2.SummaryView
import au.com.valrevan.mvp.Presenter

abstract class RankPresenter : Presenter<SummaryView>(){
    abstract fun onRetry()
    abstract fun onSubmit()
    abstract fun onRankSelected(rank : String)
}
