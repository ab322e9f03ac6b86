/*
 * Wires the business payments activity by hand from the AppComponent and PaymentsModule. inject
 * first sets the fields every activity shares, then the selectors for where money comes from and
 * goes to, then one view model factory per payment step. The steps share the same payment details
 * and payment id providers, which read the module's state each time they are asked. Lookups
 * wrapped in Provider2 or Provider run on AppComponent only when a factory asks for them.
 */
package paymentsflow

import app.di.AppComponent
import app.factory2.AuthenticatorMandatoryHelper
import app.payee4.DashboardViewModelFactory
import app.payee4.DashboardViewModelFactoryProvider
import app.payee4.LoanViewModelFactory
import app.payee4.LoanViewModelFactoryProvider
import app.payee4.ScreenViewModelFactory
import app.payee4.ScreenViewModelFactoryProvider
import app.payee4.SettingsViewModelFactory
import app.payee4.SettingsViewModelFactoryProvider
import app.payee4.TransferViewModelFactory
import app.payee4.TransferViewModelFactoryProvider
import app.payments.di.PaymentsActivityInjector
import app.payments.inject.PaymentDetails
import app.payments.inject.PaymentsModule
import app.util3.ViewModelFactory2Factory
import app.wallpaper2.WallpaperViewModelFactory
import au.com.valrevan.mbo.payments.view.activity.MboPaymentsActivity
import au.com.valrevan.view.ActivityFieldInjector
import dagger.internal.Provider
import eu.Provider2
import k0.B0_2
import mbo.tasks.viewmodel.TaskDetailsFactory
import mbo.tasks.viewmodel.TaskDetailsFactoryProvider

/**
 * Injects the business payments screen ([MboPaymentsActivity]) from the AppComponent and a
 * [PaymentsModule]: the shared activity fields, the four payable lists (pay from/to, transfer
 * from/to), the view model factories of each step, which share the module's payment details and
 * the id of the payment the details step creates (read by the confirmed step), the support number,
 * the authenticator check, the navigator and the wallpaper. Both must be set before build.
 */
class DaggerMboPaymentsActivity_InternalOperationsComponent private constructor(
    private val appComponent: AppComponent,
    private val module: PaymentsModule
) {

    /**
     * The constructor is internal, so callers normally get a Builder through builder().
     */
    class Builder internal constructor() {
        private var appComponent: AppComponent? = null
        private var paymentsModule: PaymentsModule? = null

        fun appComponent(appComponent: AppComponent): Builder = apply { this.appComponent = appComponent }

        fun paymentsModule(paymentsModule: PaymentsModule): Builder = apply { this.paymentsModule = paymentsModule }

        /**
         * A missing AppComponent fails build with an IllegalStateException that names the type. A
         * missing PaymentsModule is replaced with a new default one.
         */
        fun build(): DaggerMboPaymentsActivity_InternalOperationsComponent =
            DaggerMboPaymentsActivity_InternalOperationsComponent(
                checkNotNull(appComponent) { "${AppComponent::class.java.canonicalName} must be set" },
                paymentsModule ?: PaymentsModule()
            )
    }

    /**
     * Sets the activity's shared base fields from AppComponent first; each call writes one field
     * of the activity.
     */
    fun inject(activity: MboPaymentsActivity) {
        ActivityFieldInjector.injectRouter(activity, appComponent.router())
        ActivityFieldInjector.injectPreferences(activity, appComponent.preferences())
        ActivityFieldInjector.injectFeatureFlags(activity, appComponent.analytics())
        ActivityFieldInjector.injectNavigator(activity, appComponent.navigator())
        ActivityFieldInjector.injectAnalytics(activity, appComponent.analyticsTracker())
        ActivityFieldInjector.injectSettings(activity, appComponent.settings())
        ActivityFieldInjector.injectLogger(activity, appComponent.logger())
        ActivityFieldInjector.injectImageLoader(activity, appComponent.imageLoader())

        // Resources, the account repository and the payee repository are fetched once here and
        // shared by the selectors and factories below.
        val resources = appComponent.resourceProvider()
        val priveTros = appComponent.priveTroRepository()
        val payees = appComponent.mboPayeeRepository()
        // The pay-from and both transfer selectors use the account repository, and only the pay-to
        // selector uses the payee repository.
        PaymentsActivityInjector.setPayFrom(activity, module.providePayFromSelector(priveTros, resources))
        PaymentsActivityInjector.setPayTo(activity, module.providePayToSelector(resources, payees))
        PaymentsActivityInjector.setTransferFrom(activity, module.provideTransferFromSelector(priveTros, resources))
        PaymentsActivityInjector.setTransferTo(activity, module.provideTransferToSelector(priveTros, resources))

        // Each get() calls getPaymentDetailsState() again and wraps the result in B0_2, so every
        // holder of this provider reads the module's current details.
        val paymentDetails: Provider2<B0_2<PaymentDetails>> =
            Provider2 { B0_2.of(module.getPaymentDetailsState()) as B0_2<PaymentDetails> }
        // The id of the payment the details step creates; the confirmed step loads it as a task.
        val paymentId: Provider2<B0_2<String>> = Provider2 { B0_2.of(module.getTitleState()) as B0_2<String> }
        // The activity's two payment details fields each receive their own get() result.
        PaymentsActivityInjector.setPaymentDetails(activity, paymentDetails.get())
        PaymentsActivityInjector.setPaymentDetailsState(activity, paymentDetails.get())
        // The support number comes from the phone info provider. The authenticator check is built
        // here from device management and the authenticator app provider.
        PaymentsActivityInjector.setSupportRepository(activity, appComponent.phoneInfoProvider())
        PaymentsActivityInjector.setAuthenticatorMandatoryHelper(
            activity,
            AuthenticatorMandatoryHelper(appComponent.deviceManagementRepository(), appComponent.authenticatorAppProvider())
        )
        PaymentsActivityInjector.setNavigator(activity, appComponent.intentNavigator())
        // The wallpaper repository is looked up only when its factory asks for it.
        PaymentsActivityInjector.setWallpaperViewModelFactory(
            activity,
            ViewModelFactory2Factory.create(WallpaperViewModelFactory.create { appComponent.wallpaperRepository() }).get()
        )

        // The screen view model factory receives only the shared resources.
        PaymentsActivityInjector.setAssistedFactory(
            activity,
            ScreenViewModelFactoryProvider.provide(ScreenViewModelFactory.of(Provider2 { resources })).get()
        )
        PaymentsActivityInjector.setEnterCrnViewModelFactory(
            activity,
            SettingsViewModelFactoryProvider.provide(SettingsViewModelFactory.of(paymentDetails)).get()
        )
        // The details step's factory gets the same paymentDetails and paymentId providers as the
        // review step below. It also gets the payment service, the payee repository, the error
        // mapper and the clock.
        PaymentsActivityInjector.setEnterPaymentDetailsViewModelFactory(
            activity,
            DashboardViewModelFactoryProvider.provide(
                DashboardViewModelFactory.of(
                    paymentDetails,
                    paymentId,
                    Provider2 { appComponent.mboPaymentService() },
                    Provider2 { payees },
                    Provider2 { appComponent.errorMessageMapper() },
                    Provider2 { appComponent.timeProvider() }
                )
            ).get()
        )
        // The review factory adds analytics, the token provider and the user account environment
        // to the payment service, error mapper, resources and clock.
        PaymentsActivityInjector.setPaymentReviewViewModelFactory(
            activity,
            TransferViewModelFactoryProvider.provide(
                TransferViewModelFactory.of(
                    paymentDetails,
                    paymentId,
                    Provider2 { appComponent.analytics() },
                    Provider2 { appComponent.tokenProvider() },
                    Provider2 { appComponent.mboPaymentService() },
                    Provider2 { appComponent.errorMessageMapper() },
                    Provider2 { appComponent.macUserAccountEnvironment() },
                    Provider2 { resources },
                    Provider2 { appComponent.timeProvider() }
                )
            ).get()
        )
        // The add payee factory shares paymentDetails but not paymentId.
        PaymentsActivityInjector.setAddPayeeViewModelFactory(
            activity,
            LoanViewModelFactoryProvider.provide(
                LoanViewModelFactory.of(
                    paymentDetails,
                    Provider2 { payees },
                    Provider2 { appComponent.errorMessageMapper() },
                    Provider2 { resources },
                    Provider2 { appComponent.featureFlags() },
                    Provider2 { appComponent.analytics() }
                )
            ).get()
        )
        // Dagger's Provider wraps paymentId.get(), so each request for the id reads the module's
        // title state anew. The task details from provideTaskDetails() are likewise fetched on
        // each request.
        val taskDetailsFactory = TaskDetailsFactory.create(
            Provider { paymentId.get() },
            Provider { module.provideTaskDetails() },
            Provider { appComponent.mboPaymentService() },
            Provider { appComponent.macUserAccountEnvironment() },
            Provider { resources },
            Provider { appComponent.timeProvider() },
            Provider { appComponent.featureFlags() }
        )
        PaymentsActivityInjector.setPaymentConfirmedViewModelFactory(
            activity,
            TaskDetailsFactoryProvider.provide(taskDetailsFactory).get()
        )
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
