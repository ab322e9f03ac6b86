package skippedsteps

import android.content.Context
import app.auth.OnboardingStepSource
import app.auth.UserService2
import app.authenticator.AuthenticatorAppProvider
import app.data.EncryptedRepository
import app.notification.service.NotificationService2
import accounts2.AccountApi
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment
import au.com.valrevan.repository.user.model.Step
import app.util3.toMutableCopy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import java.io.Serializable
import app.core.FeatureFlags
import app.core.ReactiveStore
import repository.RequestScheduler

/**
 * Exposes onboarding steps and their completion state. Completed step ids are persisted as
 * SkippedSteps under one encrypted key.
 */
class SkippedStepsRepository(
    private val context: Context,
    private val featureFlagManager: FeatureFlags,
    private val featureFlagName: String,
    private val userRepository: UserService2,
    private val notificationRepository: NotificationService2,
    private val accountsRepository: AccountApi,
    private val authenticatorSetupRepository: AuthenticatorAppProvider,
    private val mBankingMacUserAccountEnvironment: MBankingMacUserAccountEnvironment,
    private val requestScheduler: RequestScheduler,
    private val encryptedRepository: EncryptedRepository
) : OnboardingStepSource {

    private val encryptedStore = ReactiveStore(encryptedRepository)

    private val isMboUser: Boolean
        get() = mBankingMacUserAccountEnvironment.isMbo()

    override fun getSkippedSteps(): SkippedSteps {
        return encryptedRepository.getValue(SkippedSteps::class.java, KEY_SKIPPED_STEPS)
    }

    override fun setSkippedSteps(skippedSteps: SkippedSteps) {
        encryptedRepository.putValue(KEY_SKIPPED_STEPS, skippedSteps)
    }

    /**
     * Read-modify-write. It takes the first stored value, or an empty SkippedSteps when nothing is
     * stored, appends the id and writes the list back. Any read or write error is swallowed, so
     * the returned Completable always completes. Subscription runs on the scheduler obtained for
     * this same key.
     */
    override fun completeStep(stepId: Long): Completable {
        return encryptedStore.observeStored(SkippedSteps::class.java, KEY_SKIPPED_STEPS)
            .first(SkippedSteps())
            .map { skippedSteps ->
                val steps = skippedSteps.skippedItems.toMutableCopy()
                // Keeps ids unique. Completing an already stored id rewrites the same list.
                if (!steps.contains(stepId)) {
                    steps.add(stepId)
                }
                skippedSteps.copy(skippedItems = steps)
            }
            .flatMapCompletable { encryptedStore.putValueDeferred(KEY_SKIPPED_STEPS, it) }
            .onErrorComplete()
            .subscribeOn(requestScheduler.getOrCreateScheduler(KEY_SKIPPED_STEPS))
    }

    /**
     * combineLatest emits only after every source in buildSteps and the stored list has emitted at
     * least once. Later changes to either side re-emit the whole list.
     */
    override fun getSteps(): Observable<List<Step>> {
        return if (featureFlagManager.isFeatureEnabled(
                featureFlagName
            )
        ) {
            val steps =
                Observables.combineLatest(
                    buildSteps(),
                    encryptedStore.observeWithDefault(
                        SkippedSteps::class.java, KEY_SKIPPED_STEPS, SkippedSteps()
                    )
                        .subscribeOn(requestScheduler.mainScheduler)
                        .map { it.skippedItems }
                ) { stepList, skippedItems ->
                    // A step counts as completed once its id was stored as skipped
                    stepList.map { it.copy(isSkipped = skippedItems.contains(it.id)) }
                }
                    .subscribeOn((requestScheduler.mainScheduler))
            steps
        } else {
            // With the flag off, subscribers get onComplete and no list at all, not an empty list.
            Observable.empty()
        }
    }

    /**
     * Sources whose condition fails are dropped by listOfNotNull, so the list length varies. The
     * order of the remaining steps always follows this declaration. The two-factor source is
     * always present, so combineLatest never gets an empty source list.
     */
    private fun buildSteps(): Observable<List<Step>> =
        listOfNotNull(
            userRepository.takeIf(UserService2::isBiometricSet)?.observeBiometricKey()
                ?.map { statusStep(it) },
            notificationRepository
                .takeIf { it.isPushNotificationAvailable() && !isMboUser }
                ?.watchPushNotificationEnabled()
                ?.map { Step(STEP_ID_PUSH_NOTIFICATION, it, false) },
            accountsRepository
                .takeUnless { isMboUser }
                ?.isDataAvailable()?.toObservable()
                ?.map { Step(STEP_ID_ACCOUNTS, it == true, false) }
                ?.subscribeOn(requestScheduler.mainScheduler),
            Observable.just(Step(
                STEP_ID_TWO_FACTOR_AUTH,
                true,
                false
            ))
                .subscribeOn(requestScheduler.mainScheduler),
            authenticatorSetupRepository
                .takeIf { it.shouldShowPromote() }
                ?.let {
                    // The installed state is read once when the steps are built and is not
                    // observed afterwards.
                    Observable.just(
                        Step(
                            STEP_ID_AUTHENTICATOR_APP,
                            it.isAuthenticatorAppInstalled(),
                            false
                        )
                    )
                }
                ?.subscribeOn(requestScheduler.mainScheduler)
        ).let { Observable.combineLatest(it, ::toStepList) }
            .subscribeOn(requestScheduler.mainScheduler)

    /**
     * Every combined source is mapped to a Step, so each element of the array is a Step.
     */
    private fun toStepList(items: Array<Any>): List<Step> {
        val steps: List<Step> = items.toList() as List<Step>
        return steps
    }

    /**
     * Only the exact string "ENABLED" counts. Any other value, including a different case, gives
     * false.
     */
    private fun statusStep(status: String?): Step = Step(STEP_ID_BIOMETRIC, status == "ENABLED", false)

    data class SkippedSteps(val skippedItems: List<Long> = emptyList()) : Serializable

    companion object {
        /**
         * Shared by getSkippedSteps, setSkippedSteps, completeStep and getSteps. Renaming it
         * leaves previously stored ids unread.
         */
        private const val KEY_SKIPPED_STEPS = "Skipped_Steps"
        /**
         * These ids are persisted and matched against stored values. Changing one breaks the match
         * with ids already saved.
         */
        private const val STEP_ID_ACCOUNTS = 2L
        private const val STEP_ID_TWO_FACTOR_AUTH = 4L
        private const val STEP_ID_PUSH_NOTIFICATION = 5L
        private const val STEP_ID_AUTHENTICATOR_APP = 6L
        private const val STEP_ID_BIOMETRIC = 7L
    }
}
