/*
 * Creates the presenters of one offers and account flow, all wired to a single shared
 * offersSubject. The subject is built once per factory and seeded with an OfferData carrying the
 * preselected product and mortgage account ids. Every presenter made by the same instance
 * therefore receives the same subject, while another factory instance starts from its own seed.
 * Each create method returns a concrete presenter behind an interface type. It takes the
 * repositories and schedulers from the caller and adds the shared subject itself.
 */
package app.di.factory

import accounts2.AccountApi
import analytics2.Analytics
import android.content.Context
import app.accountdetails2.AccountDetailsPresenter
import app.accountdetails2.ItemSelectionPresenter
import app.accountdetails2.JointAccountPresenter
import app.accountdetails2.NavigablePresenter
import app.accountdetails2.NewAccountPresenter
import app.accountdetails2.OfferBasePresenter
import app.accountdetails2.OfferFlowPresenter
import app.accountdetails2.OpenAccountPresenter
import app.accountdetails2.ProductOffersPresenter
import app.accountdetails2.TfnPresenter
import app.auth.UserService2
import app.errors2.DefaultErrorHandler
import app.intents2.IntentNavigator
import app.notification.service.NotificationService2
import app.offers.OfferRepository
import app.offers.items.OfferItemsBuilderImpl
import app.payee3.PaymentManager
import au.com.valrevan.dashboard.model.DashboardModel
import au.com.valrevan.miawrepository.aichat.MiawRepository
import au.com.valrevan.repository.offers.model.OfferData
import io.reactivex.Scheduler
import subjects.BehaviorSubject
import javax.inject.Named
import payments.permissions.PaymentPermissionSource
import app.core.FeatureFlags
import app.clock.TimeProvider

class PresenterFactory(
    activityContext: Context,
    preselectedProductId: String?,
    preselectedMortgageAccountResourceId: String?
) {

    /**
     * Holds the Context given to the constructor; here it is used only to build the
     * OfferItemsBuilderImpl in createOffersPresenter.
     */
    private var context: Context = activityContext
    /**
     * Created once per factory; either seed id may be null, and OfferData is then built with that
     * preselection null.
     */
    private val offersSubject: BehaviorSubject<OfferData> =
        BehaviorSubject.createDefault(
            OfferData(
                preselectedProductId = preselectedProductId,
                preselectedMortgageAccountResourceId = preselectedMortgageAccountResourceId
            )
        )

    /**
     * Returns an OpenAccountPresenter typed as TfnPresenter, and builds a new
     * OfferItemsBuilderImpl from the stored context on every call.
     */
    fun createOffersPresenter(
        analytics: Analytics,
        offersRepository: OfferRepository,
        userRepository: UserService2,
        scheduler: Scheduler
    ): TfnPresenter {
        return OpenAccountPresenter(
            offersRepository,
            analytics,
            offersSubject,
            scheduler,
            userRepository,
            OfferItemsBuilderImpl(context)
        )
    }

    /**
     * Returns a JointAccountPresenter that receives only the shared subject and the TimeProvider.
     */
    fun createKronosPresenter(
        kronosRepository: TimeProvider
    ): OfferBasePresenter {
        return JointAccountPresenter(
            offersSubject,
            kronosRepository
        )
    }

    /**
     * Returns an AccountDetailsPresenter. Its constructor arguments follow a different order from
     * this signature, with offersSubject inserted third, so reordering either list must keep the
     * constructor's order.
     */
    fun createDashboardPresenter(
        analytics: Analytics,
        scheduler: Scheduler,
        paymentRepo: PaymentManager,
        permissionsRepository: PaymentPermissionSource,
        accountsRepository: AccountApi,
        notificationRepository: NotificationService2,
        errorHandler: DefaultErrorHandler,
        userRepository: UserService2,
        appNavigator: IntentNavigator,
        @Named("DashboardModel") dashboardModel: DashboardModel,
        featureFlagManager: FeatureFlags
    ): NewAccountPresenter {
        return AccountDetailsPresenter(
            analytics,
            scheduler,
            offersSubject,
            paymentRepo,
            permissionsRepository,
            accountsRepository,
            notificationRepository,
            errorHandler,
            userRepository,
            appNavigator,
            dashboardModel,
            featureFlagManager
        )
    }

    /**
     * Returns an OfferFlowPresenter built from analytics, the shared subject, the UI and IO
     * schedulers in that order, and miawRepository.
     */
    fun createMiawChatPresenter(
        uiScheduler: Scheduler,
        ioScheduler: Scheduler,
        analytics: Analytics,
        paymentModel: PaymentManager,
        miawRepository: MiawRepository
    ): NavigablePresenter {
        return OfferFlowPresenter(
            analytics,
            offersSubject,
            uiScheduler,
            ioScheduler,
            miawRepository
        )
    }

    /**
     * Returns a ProductOffersPresenter that also receives the feature flags, with the shared
     * subject passed third.
     */
    fun createFeatureFlagPresenter(
        analytics: Analytics,
        offersRepository: OfferRepository,
        featureFlagManager: FeatureFlags,
        scheduler: Scheduler
    ): ItemSelectionPresenter {
        return ProductOffersPresenter(
            offersRepository,
            analytics,
            offersSubject,
            featureFlagManager,
            scheduler
        )
    }
}
