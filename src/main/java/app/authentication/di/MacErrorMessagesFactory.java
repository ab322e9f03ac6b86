package app.authentication.di;

/**
 * The generated providers that LoginWithMacComponent.java calls, written from the module methods they hand on to.
 */
public final class MacErrorMessagesFactory {
    private MacErrorMessagesFactory() {
    }

    public static app.errors5.MacErrorMessages provideMacErrorMessages(app.authentication.di.MacLoginModule module, android.content.Context arg0) {
        return module.provideErrorHandler(arg0);
    }
}
