// Stands for dagger.internal.InstanceFactory (its create(...) under the name of).
package inject;

/** Dagger's InstanceFactory under a second name these factories use: of gives a provider that always hands back the one instance. */
public final class InstanceProvider {
    private InstanceProvider() {
    }

    public static <T> Provider2<T> of(T instance) {
        dagger.internal.Factory<T> factory = dagger.internal.InstanceFactory.create(instance);
        return factory::get;
    }
}
