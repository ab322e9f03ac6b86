/*
 * Builds the list of challenge-method rows from the shared ChallengePreference subject and diffs
 * it into the attached view on the UI scheduler. onAttach starts the subscription, and its
 * disposable goes into the presenter's composite. Each preference turns into one
 * SelectMfaMethodItem per available option, with only the current type marked selected.
 * selectChallengeType only forwards the type to the view and pushes no new preference.
 */
package auth.lockout

import analytics2.Analytics
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.mfa.view.item.SelectMfaMethodItem
import com.valrevan.service.api.mfa.MfaService
import app.diff.ItemListDiffer
import mfa.view.MfaAdapterView
import reactive.Scheduler
import app.rx.AnalyticsObserver
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

internal class MfaMethodPresenter(
        private val uiScheduler: io.reactivex.Scheduler,
        private val analytics: Analytics,
        private val challengePreferenceChange: BehaviorSubject<ChallengePreference>
) : MfaMethodPresenterBase() {

    private val selectionAdapter = ItemListDiffer()
    private val items = ArrayList<BaseItem<*, *>>()

    override fun onAttach(view: MfaAdapterView) {
        super.onAttach(view)

        observeChallengePreferences()
    }

    private fun observeChallengePreferences() {
        // As a BehaviorSubject, it sends its latest preference, if one exists, at the moment of
        // subscription.
        challengePreferenceChange
                .observeOn(uiScheduler)
                .subscribe(object : AnalyticsObserver<ChallengePreference>(analytics) {
                    override fun onSubscribe(d: Disposable) {
                        addToComposite(d)
                    }

                    override fun onNext(challengePreference: ChallengePreference) {
                        val newItems = mutableListOf<BaseItem<*, *>>()

                        // Example: options A and B with B current give two items, A unselected and
                        // B selected.
                        for (challengeType in challengePreference.availableOptions) {
                            val selected = challengeType == challengePreference.challengeType

                            newItems += SelectMfaMethodItem(challengeType, selected)
                        }

                        // When no view is attached, the new items are built but nothing is
                        // applied.
                        view?.let {
                            selectionAdapter.applyDiff(items, newItems, it.smootherImpl)
                        }
                    }
                })
    }

    override fun selectChallengeType(challengeType: MfaService.ChallengeType) {
        view?.setChallengeType(challengeType)
    }
}
