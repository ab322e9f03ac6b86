package recover.modules;

/**
 * The generated providers that RecoverPasswordComponent.java calls, written from the module methods they hand on to.
 */
public final class PasswordErrorCodeMapperFactory {
    private PasswordErrorCodeMapperFactory() {
    }

    public static app.errors5.ErrorCodeMapper provideErrorCodeMapper(recover.modules.PasswordDataModule module, android.content.Context arg0) {
        return module.provideDataErrorHandler(arg0);
    }
}
