package app.authentication.di;

/**
 * The generated provider that LoginWithPinComponent.java calls, written from the module method it hands on to.
 */
public final class RenderScriptBlurFactory {
    private RenderScriptBlurFactory() {
    }

    public static app.image.RenderScriptBlur provideRenderScriptBlur(app.authentication.di.LoginWithPinModule module, android.renderscript.RenderScript arg0) {
        return module.createBlurTransformation(arg0);
    }
}
