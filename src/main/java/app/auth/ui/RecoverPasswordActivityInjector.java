/*
 * Static helpers that each hand one value to a recover-password activity by calling one of its
 * setters. They keep no state, and the private constructor keeps the class from being made.
 */
package app.auth.ui;

/**
 * The generated field setters that RecoverPasswordComponent.java calls, written from the injected fields of the classes it names.
 */
public final class RecoverPasswordActivityInjector {
    private RecoverPasswordActivityInjector() {
    }

    /**
     * Passes value on with no check; which field it fills is up to the activity's setter.
     */
    public static void injectRenderScript(au.com.valrevan.authentication.view.activity.ValrevanRecoverPasswordActivity instance, android.renderscript.RenderScript value) {
        instance.setRenderScript(value);
    }

    public static void injectAppConfig(au.com.valrevan.authentication.view.activity.ValrevanRecoverPasswordActivity instance, app.core.FeatureFlags value) {
        instance.setFeatureFlagManager(value);
    }

    public static void injectContactDetails(au.com.valrevan.authentication.view.activity.ValrevanRecoverPasswordActivity instance, app.account.MacUserAccountRepository value) {
        instance.setMBankingMacUserAccountRepository(value);
    }
}
