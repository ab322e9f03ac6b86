package app.auth.ui;

/**
 * The generated field setters that LoginWithPinComponent.java calls, written from the injected fields of the classes it names.
 */
public final class PinActivityInjector {
    private PinActivityInjector() {
    }

    public static void injectPresenter(au.com.valrevan.authentication.view.activity.LoginWithPinActivity instance, location.BaseLoginPresenter value) {
        instance.setMLoginPresenter(value);
    }

    public static void injectUserSession(au.com.valrevan.authentication.view.activity.LoginWithPinActivity instance, app.intents2.IntentNavigator value) {
        instance.setMBankingAppNavigator(value);
    }

    public static void injectLottieHelper(au.com.valrevan.authentication.view.activity.LoginWithPinActivity instance, au.com.valrevan.lottie.model.LottieHelper value) {
        instance.setMLottieHelper(value);
    }
}
