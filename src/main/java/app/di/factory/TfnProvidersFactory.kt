/*
 * Creates two presenters that share the TfnProperties given at construction: createTfnSupport
 * returns a TfnInputPresenter as an OfferFormPresenter, and createTfnFlow returns a
 * TfnReasonPresenter as a ReasonPresenter. Both take analytics and a scheduler from the caller,
 * and each call builds a new instance.
 */
package app.di.factory

import analytics2.Analytics
import app.accountdetails2.OfferFormPresenter
import app.accountdetails2.ReasonPresenter
import app.accountdetails2.TfnInputPresenter
import app.accountdetails2.TfnReasonPresenter
import au.com.valrevan.repository.offers.model.TfnProperties
import scheduling.Scheduler

class TfnProvidersFactory(private val tfnProperties: TfnProperties) {

    fun createTfnSupport(
        analytics: Analytics,
        scheduler: Scheduler
    ): OfferFormPresenter {
        return TfnInputPresenter(
            analytics,
            scheduler,
            tfnProperties
        )
    }

    fun createTfnFlow(
        analytics: Analytics,
        scheduler: Scheduler
    ): ReasonPresenter {
        return TfnReasonPresenter(
            analytics,
            scheduler,
            tfnProperties
        )
    }
}
