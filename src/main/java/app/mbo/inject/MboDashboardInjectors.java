/*
 * Supplies an MboDashboardActivity with its dependencies by assigning each one straight into a
 * field of the activity, one static method per field, with no checks. Each method writes a
 * different field, so the methods can be called in any order; calling one twice keeps only the
 * later value. The activity is in another package, so each target field must be public for these
 * assignments to compile.
 */
package app.mbo.inject;

import app.dashboard.DashboardViewModel;
import app.dashboard.MboDashboardAccountsViewModel;
import app.dashboard.MboDashboardMenuViewModel;
import app.intents.ActivityIntentFactory;
import app.intents2.IntentNavigator;
import app.phone.PhoneInfoProvider;
import app.util3.ViewModelFactory;
import mbo.tasks.viewmodel.MboTaskCentreViewModel;
import mbo.tasks.viewmodel.MboTaskFileDetailsViewModel;
import app.core.FeatureFlags;

import au.com.valrevan.mbo.dashboard.view.activity.MboDashboardActivity;
import au.com.valrevan.repository.mbankingmacuseraccount.model.MBankingMacUserAccountEnvironment;

import javax.inject.Provider;

public final class MboDashboardInjectors {

    /**
     * Three methods take a ViewModelFactory, each with a different type argument. Java generics
     * are invariant, so the compiler rejects a factory passed to the wrong one of these methods.
     */
    public static void injectAccountsProvider(
            MboDashboardActivity activity,
            ViewModelFactory<MboDashboardAccountsViewModel> viewModelFactory) {

        activity.dashboardAccountsViewModelFactory = viewModelFactory;
    }

    public static void injectSummaryProvider(
            MboDashboardActivity activity,
            ViewModelFactory<DashboardViewModel> viewModelFactory) {

        activity.dashboardViewModelFactory = viewModelFactory;
    }

    /**
     * The method names here do not spell out the field they write; this one fills
     * featureFlagManager.
     */
    public static void injectUserState(MboDashboardActivity activity, FeatureFlags featureFlags) {
        activity.featureFlagManager = featureFlags;
    }

    /**
     * The Provider itself is stored, so no view model is created here; the activity obtains one
     * each time it calls get().
     */
    public static void injectEnvironmentProvider(
            MboDashboardActivity activity,
            Provider<MboTaskFileDetailsViewModel> detailsViewModelProvider) {

        activity.fileDetailsViewModelProvider = detailsViewModelProvider;
    }

    public static void injectEnvironment(
            MboDashboardActivity activity,
            MBankingMacUserAccountEnvironment environment) {

        activity.macUserAccountEnvironment = environment;
    }

    public static void injectRepositoryHolder(
            MboDashboardActivity activity,
            IntentNavigator repo) {

        activity.mbankingAppNavigator = repo;
    }

    public static void injectCoordinator(
            MboDashboardActivity activity,
            ActivityIntentFactory coordinator) {

        activity.mboAppNavigator = coordinator;
    }

    public static void injectFeatureProvider(
            MboDashboardActivity activity,
            ViewModelFactory<MboDashboardMenuViewModel> viewModelFactory) {

        activity.menuViewModelFactory = viewModelFactory;
    }

    /**
     * The PhoneInfoProvider is stored in supportRepository, so look for it under that field name.
     */
    public static void injectTracker(
            MboDashboardActivity activity,
            PhoneInfoProvider phoneInfoProvider) {

        activity.supportRepository = phoneInfoProvider;
    }

    /**
     * This method takes MboTaskCentreViewModel's nested Factory type rather than the shared
     * ViewModelFactory, and stores it in taskCentreViewModelFactory.
     */
    public static void injectPresenterFactory(
            MboDashboardActivity activity,
            MboTaskCentreViewModel.Factory factory) {

        activity.taskCentreViewModelFactory = factory;
    }
}
