/*
 * Runs the biller payee form: it listens to the view's biller code, nickname and CRN streams,
 * resolves a biller from a code through payeeModel.getBiller, and saves it with createBillerPayee.
 * selectedBiller is the shared state: lookups set it, a code edit that no longer starts with its
 * code clears it, and saving needs it set. saveAsFavourite and favouriteEnabled come from view
 * toggles and decide both which analytics events fire and what is passed to the repository. Every
 * subscription is registered through addToComposite. The lookup's subscription is also kept in
 * billerSubscription so focusing the code field can drop it.
 */
package app.payee2

import analytics2.Analytics
import analytics2.trackEventName
import app.errors2.PayIdErrorHandler
import app.payee.view.PayeeEditView
import app.payee3.PayeeRepository
import app.resources5.ResourceIds
import app.rx.AnalyticsObserver
import app.rx.AnalyticsSingleObserver
import app.util3.digitsOnly
import au.com.valrevan.repository.payee.model.Biller
import au.com.valrevan.repository.payment.model.Payee
import com.valrevan.service.api.ErrorResponse
import com.valrevan.service.api.ErrorResponseHelper
import com.valrevan.service.api.exception.BusinessMacServiceThrowable
import reactive.Scheduler
import app.core.FeatureFlags
import io.reactivex.disposables.Disposable

open class PayeeBillerPresenter( val payeeModel: PayeeRepository,
                            val schedulerUi: io.reactivex.Scheduler,
                            val payeeChannelServiceErrorHandler: PayIdErrorHandler,
                            private val featureFlagManager: FeatureFlags,
                            val analytics: Analytics,
                            private val disclaimer: String
                            ) : BillerPresenter() {

    /**
     * Biller the form saves against; null until a lookup succeeds, and reset when the search is
     * cleared or a new lookup starts.
     */
    var selectedBiller: Biller? = null
    public var billerSubscription: Disposable? = null
    /**
     * Null until the favourite toggle is first used; saving passes it to the repository as it
     * stands, null included.
     */
    var saveAsFavourite: Boolean? = null
        private set
    /**
     * Set by onCrnToggled; while false, neither favourite analytics event is sent.
     */
    private var favouriteEnabled = true

    override fun onAttach(view: PayeeEditView) {
        super.onAttach(view)
        view.showConfirmation()
        // Streams are subscribed only after super.onAttach, since subscribeToViewStreams reads
        // view and returns early when it is null.
        subscribeToViewStreams()
    }

    private fun subscribeToViewStreams() {
        val view = view ?: return

        view.getBillerCode().observeOn(schedulerUi).subscribe(object : AnalyticsObserver<String>(analytics) {
            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }

            override fun onNext(billerCode: String) {
                if (!isViewAttached) return
                if (view.hasUnsavedChanges()) {
                    view.hideKeyboard()
                }
                val biller = selectedBiller
                // With a selected code of "1234", typing "12345" keeps the selection, while "12"
                // or "1299" clears it; an empty code keeps it.
                if (biller != null && billerCode.isNotEmpty() && !billerCode.startsWith(biller.billerCode)) {
                    selectedBiller = null
                }
            }
        })
        view.getPayeeNickname().observeOn(schedulerUi).subscribe(object : AnalyticsObserver<String>(analytics) {
            override fun onSubscribe(d: Disposable) {
                addToComposite(d)
            }

            override fun onNext(value: String) {
                if (isViewAttached && view.isEditMode()) {
                    view.disableSaveButton()
                }
            }
        })
        // Registered with addToComposite directly because a plain lambda has no onSubscribe to do
        // it.
        addToComposite(view.getCrn().observeOn(schedulerUi).subscribe {
            if (isViewAttached && view.isCrnValid()) {
                view.showSuccessMessage()
            }
        })
        view.showDisclaimer(disclaimer)
        view.enableSaveButton()
    }

    /**
     * Prefers the value read from the CRN stream and falls back to the selected biller's short
     * name; when both are null or empty the payee name is left as it was.
     */
    private fun showBillerNickname() {
        val view = view ?: return
        val biller = selectedBiller
        val billerName = biller?.billerShortName
        val nickname = view.getCrn().A1()
        if (!nickname.isNullOrEmpty()) {
            view.setPayeeName(nickname)
        } else if (!billerName.isNullOrEmpty()) {
            view.setPayeeName(billerName)
        }
    }

    open fun saveBiller(crn: String, nickName: String?) {
        // Without a selected biller nothing is tracked and nothing is saved.
        val biller = selectedBiller ?: return
        val analytics = this.analytics
        val favourite = saveAsFavourite
        // The favourite event needs saveAsFavourite to be true, not just non-null, plus
        // favouriteEnabled; with a nickname one nickname event fires as well, so one save can send
        // two events.
        if (favourite != null) {
            val saveAndFavourite = favourite
            if (favouriteEnabled && saveAndFavourite) {
                analytics.trackEventName("save_and_favourite_biller")
            }
        }
        if (!nickName.isNullOrEmpty()) {
            if (favouriteEnabled && saveAsFavourite == true) {
                analytics.trackEventName("save_favourite_biller_nickname")
            } else {
                analytics.trackEventName("save_biller_nickname")
            }
        }

        payeeModel.createBillerPayee(biller, crn, nickName, saveAsFavourite, favouriteEnabled)
          .observeOn(schedulerUi)
          .subscribe(object : AnalyticsSingleObserver<Payee>(analytics) {
              override fun onSubscribe(d: Disposable) {
                  addToComposite(d)
              }

              override fun onSuccess(payee: Payee) {
                  if (isViewAttached) {
                      view?.showConfirmation()
                      view?.showPayeeDetails(payee)
                  }
              }

              // The confirmation is shown on every failure; a BusinessMacServiceThrowable whose
              // error codes include the nickname code gets the validation error, any other one
              // gets the handler's message, and other errors show no message.
              override fun onError(e: Throwable) {
                  super.onError(e)
                  analytics.trackEventName("error_saving_biller")
                  view?.showConfirmation()
                  if (e is BusinessMacServiceThrowable) {
                      if (ErrorResponseHelper().getErrorCodes(e.macError as ErrorResponse).contains("kickback_invalidNickname")) {
                          view?.showValidationError()
                      } else {
                          view?.showBillerError(payeeChannelServiceErrorHandler.getErrorMessage(e))
                      }
                  }
              }
          })
    }

    override fun onBillerSearchCleared() {
        selectedBiller = null
    }

    override fun onBillerCodeFocusChanged(isInFocus: Boolean) {
        if (!isViewAttached) return

        // Focusing re-selects a known biller; without one, the pending lookup's subscription is
        // passed to unSubscribe.
        if (isInFocus) {
            if (selectedBiller != null) {
                view?.selectBiller(selectedBiller!!.billerCode)
            } else {
                unSubscribe(billerSubscription)
            }
            view?.setBillerCodeMaxLength(10)
        } else {
            // On focus loss only a non-empty code starts a lookup; a missing view, a null value or
            // an empty code does nothing.
            val search = view?.getBillerCode()?.A1() ?: return
            if (search.isEmpty()) return

            lookupBiller(search)
        }
    }

    override fun onSavedBillerToggled(isChecked: Boolean) {
        saveAsFavourite = isChecked
    }

    override fun onCrnFocusChanged(isInFocus: Boolean) {
        if (isViewAttached) showBillerNickname()
    }

    override fun onCrnToggled(isChecked: Boolean) {
        favouriteEnabled = isChecked
    }

    override fun onBillerCodeChanged(billerCode: String) {
        view?.setBillerCode(billerCode.digitsOnly())
    }

    override fun onCrnChanged(crn: String) {
        val view = view ?: return
        val p = crn.digitsOnly()
        // The length is checked after non-digits are removed, so a 21-digit CRN shows the too-long
        // error and leaves the field untouched, while 20 digits are written back.
        if (p.length > 20) {
            view.showBillerError(view.getResourceString(ResourceIds.crnTooLong))
        } else {
            view.setCrn(p.digitsOnly())
        }
    }

    override fun onBillerSubmitted() {
        if (!isViewAttached) return
        val view = view ?: return
        val code = view.getBillerCode().A1()
        val nickname = view.getPayeeNickname().A1()
        val crn = view.getCrn().A1()

        // The two groups of checks are independent, so errors from both can show together; if
        // either fails, nothing is saved and the view does not navigate.
        var invalid = false
        if (view.hasUnsavedChanges()) {
            view.clearForm()
            invalid = true
        } else if (code.isNullOrEmpty()) {
            view.showCrnError(view.getResourceString(ResourceIds.billerCodeRequired))
            invalid = true
        }
        if (view.isEditMode()) {
            view.showCrnInput()
            invalid = true
        } else if (nickname.isNullOrEmpty()) {
            view.showBillerError(view.getResourceString(ResourceIds.crnRequired))
            invalid = true
        }
        if (!invalid) {
            view.navigateBack()
            val biller = selectedBiller
            // A known biller is saved at once; otherwise the code is looked up and each emitted
            // biller is stored in selectedBiller before saveBiller runs, because saveBiller
            // returns early without one.
            if (biller != null) {
                saveBiller(nickname!!, crn)
            } else if (code != null) {
                payeeModel.getBiller(code)
                  .observeOn(schedulerUi)
                  .doOnNext { biller -> selectedBiller = biller }
                  .doOnNext { saveBiller(nickname!!, crn) }
                  .subscribe(BillerLookupObserver(analytics))
            }
        }
    }


    public fun lookupBiller(billerCode: String) {
        // The old selection is cleared first, so a failed lookup or one with no result leaves no
        // stale biller behind.
        selectedBiller = null
        payeeModel.getBiller(billerCode)
          .observeOn(schedulerUi)
          .subscribe(BillerLookupObserver(analytics))
    }

    /**
     * Each lookup overwrites billerSubscription, so onBillerCodeFocusChanged can only reach the
     * most recent lookup.
     */
    private inner class BillerLookupObserver(analytics: Analytics) : AnalyticsObserver<Biller>(analytics) {
        override fun onSubscribe(d: Disposable) {
            billerSubscription = d
            billerSubscription?.let { addToComposite(it) }
        }

        override fun onNext(biller: Biller) {
            // A biller without a code is ignored, and so is any result arriving after the view is
            // detached.
            if (isViewAttached && biller.billerCode != null) {
                selectedBiller = biller
                view?.showBillerSelected(biller)
            }
        }

        /**
         * The superclass handles the error first; the handler's message is then shown as a CRN
         * error only while a view is attached.
         */
        override fun onError(e: Throwable) {
            super.onError(e)
            if (isViewAttached) {
                view?.showConfirmation()
                view?.showCrnError(payeeChannelServiceErrorHandler.getErrorMessage(e))
            }
        }
    }

    companion object
}
