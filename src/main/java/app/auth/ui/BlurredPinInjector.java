package app.auth.ui;

/**
 * The generated field setters that LoginWithPinComponent.java calls, written from the injected fields of the classes it names.
 */
public final class BlurredPinInjector {
    private BlurredPinInjector() {
    }

    public static void injectRenderScriptBlur(au.com.valrevan.authentication.view.activity.LoginWithPinBlurredActivity instance, app.image.RenderScriptBlur value) {
        instance.setMBitmapTransformer(value);
    }
}
