// Stands for dagger.internal.Factory.
package cards.mapper;

/**
 * A second renamed name of Dagger's factory, for the settings screens' module factories: a
 * {@link Factory}, and so a dagger.internal.Factory.
 *
 * <p>Like {@code eu.Factory}, its get() has a default that throws: the first commit's factories that
 * implement it with only a static provide method are used through that method only.
 */
public interface ModuleFactory<T> extends Factory<T> {

  @Override
  default T get() {
    throw new UnsupportedOperationException(
        getClass().getName() + " is used through its static methods only");
  }
}
