/*
 * Static setters that fill the fields of an OpenAccountOffsetFragment: one takes the feature
 * flags, and twelve take view model factories. Each method assigns its argument unchanged to a
 * field that no other method writes, so the order of calls doesn't matter. Calling a method twice
 * keeps the last value.
 */
package app.offset.view;

import app.core.FeatureFlags;
import app.util3.ViewModelFactory2;
import au.com.valrevan.banking.offset.viewmodel.*;

/** Sets the offset step fragment's injected fields: the feature flags and one view model factory a step. */
public final class FragmentFieldInjector {
    /**
     * The private constructor keeps this class from being instantiated; its methods are used only
     * statically.
     */
    private FragmentFieldInjector() {
    }

    public static void injectFragmentBase(OpenAccountOffsetFragment instance, FeatureFlags featureFlags) {
        instance.featureFlagManager = featureFlags;
    }

    /**
     * This factory builds the shared OffsetApplicationViewModel from app.offset3, the same type
     * that ActivityInjector sets on the activity. The other factories build step view models from
     * the imported viewmodel package.
     */
    public static void injectDataViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<app.offset3.OffsetApplicationViewModel> factory) {
        instance.offsetViewModelFactory = factory;
    }

    public static void injectDisabledBackViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetDisabledBackViewModel> factory) {
        instance.errorLoadingViewModelFactory = factory;
    }

    /**
     * Field names don't mirror the method names: this user-details factory lands in
     * loadOrInitApplicationViewModel. Trace each factory by the field it is assigned to.
     */
    public static void injectUserDetailsViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetUserDetailsViewModel> factory) {
        instance.loadOrInitApplicationViewModel = factory;
    }

    public static void injectProductOfferViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetProductOfferViewModel> factory) {
        instance.offsetProductDetailsViewModel = factory;
    }

    public static void injectHomeLoanSelectionViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetHomeLoanSelectionViewModel> factory) {
        instance.mortgageAccountSelectorViewModelFactory = factory;
    }

    public static void injectJointApplicantConfirmViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetJointApplicantConfirmViewModel> factory) {
        instance.jointApplicantConfirmApplicationViewModelFactory = factory;
    }

    public static void injectSelectAccountHolderViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetSelectAccountHolderViewModel> factory) {
        instance.accountHolderSelectorViewModelFactory = factory;
    }

    public static void injectDebitCardViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetDebitCardViewModel> factory) {
        instance.selectDebitCardViewModelFactory = factory;
    }

    public static void injectFundingSourceViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetFundingSourceViewModel> factory) {
        instance.sourceOfFundsSelectorViewModelFactory = factory;
    }

    public static void injectSourceOfWealthViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<SourceOfWealthViewModel> factory) {
        instance.sourceOfWealthSelectorViewModelFactory = factory;
    }

    public static void injectPurposeViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetPurposeViewModel> factory) {
        instance.purposeOfAccountViewModelFactory = factory;
    }

    /**
     * The confirmation step's factory is stored in openAccountViewModel.
     */
    public static void injectConfirmationViewModelWrapper(OpenAccountOffsetFragment instance, ViewModelFactory2<OffsetConfirmationViewModel> factory) {
        instance.openAccountViewModel = factory;
    }
}
