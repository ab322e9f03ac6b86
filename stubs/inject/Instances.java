// Stands for dagger.internal.InstanceFactory (its create(...) under the name of).
package inject;

/** Dagger's InstanceFactory under the name these factories use: of gives a provider that always hands back the one instance. */
public final class Instances {
    private Instances() {
    }

    public static <T> Provider2<T> of(T instance) {
        dagger.internal.Factory<T> factory = dagger.internal.InstanceFactory.create(instance);
        return factory::get;
    }
}
