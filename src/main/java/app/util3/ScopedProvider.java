package app.util3;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistryOwner;

/**
 * The generated provider of SavedStateFactory.Factory over one lazy initializer: every factory it
 * hands out builds SavedStateFactory instances that share that initializer.
 */
public final class ScopedProvider {
    private ScopedProvider() {
    }

    public static <F> eu.Provider<SavedStateFactory.Factory<F>> scoped(du.a_2<F> assistedFactory) {
        SavedStateFactory.Factory<F> factory = new SavedStateFactory.Factory<F>() {
            @Override
            public SavedStateFactory<F> create(SavedStateRegistryOwner owner, Bundle defaultArgs) {
                return new SavedStateFactory<>(assistedFactory, owner, defaultArgs);
            }
        };
        return () -> factory;
    }
}
