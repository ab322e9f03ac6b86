package app.carloan.tile;

/**
 * The generated field setters that DaggerAppComponent.java calls, written from the injected fields of the classes it names.
 */
public final class CarLoanTileInjector {
    private CarLoanTileInjector() {
    }

    public static void injectFeatureFlags(carloan.directdebit.CarLoanDirectDebitTileFragment instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }

    public static void injectViewModelFactory(carloan.directdebit.CarLoanDirectDebitTileFragment instance, app.util3.ViewModelFactory<app.carloan.repayment.CarLoanViewModel> value) {
        instance.setViewModelFactory(value);
    }
}
