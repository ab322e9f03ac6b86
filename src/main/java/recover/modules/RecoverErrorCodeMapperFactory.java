package recover.modules;

/**
 * The generated providers that RecoverMacComponent.java calls, written from the module methods they hand on to.
 */
public final class RecoverErrorCodeMapperFactory {
    private RecoverErrorCodeMapperFactory() {
    }

    public static app.errors5.ErrorCodeMapper provideErrorCodeMapper(recover.modules.MacDataModule module, android.content.Context arg0) {
        return module.provideMacErrorHandler(arg0);
    }
}
