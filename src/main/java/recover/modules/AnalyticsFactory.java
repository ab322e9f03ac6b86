package recover.modules;

/**
 * The generated providers that UnlockComponent.java calls, written from the module methods they hand on to.
 */
public final class AnalyticsFactory {
    private AnalyticsFactory() {
    }

    public static app.errors5.ErrorCodeMapper provide(recover.modules.MacPasswordDataModule module, android.content.Context arg0) {
        return module.provideMacTamErrorHandler(arg0);
    }
}
