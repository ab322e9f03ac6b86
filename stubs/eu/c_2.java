// Stands for dagger.internal.Factory.
package eu;

/**
 * Dagger's factory under its renamed name. It is a dagger.internal.Factory and, like Dagger's
 * factory, a provider under each of the provider's renamed names.
 *
 * <p>Many of the first commit's factories implement this type with only their static provide and
 * create methods: the shrinker dropped their unused get(). For those, get() has a default that
 * throws, since such a factory is used through its static methods only.
 */
public interface c_2<T> extends dagger.internal.Factory<T>, Provider<T>, Provider2<T> {

  @Override
  default T get() {
    throw new UnsupportedOperationException(
        getClass().getName() + " is used through its static methods only");
  }
}
