package app.updatecontact;

import inject.Provider2;

/**
 * The generated provider of UpdatePhoneNumberViewModel.UpdatePhoneNumberFactory that
 * UpdatePhoneNumberComponent.java calls: each factory it gives creates its view models through the
 * same UpdatePhoneNumberDependencies.
 */
public final class UpdatePhoneNumberFactoryProvider {
    private UpdatePhoneNumberFactoryProvider() {
    }

    public static Provider2<UpdatePhoneNumberViewModel.UpdatePhoneNumberFactory> provide(UpdatePhoneNumberDependencies dependencies) {
        return () -> dependencies::get;
    }
}
