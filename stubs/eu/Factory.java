// Stands for dagger.internal.Factory.
package eu;

/**
 * A second renamed name of Dagger's factory; it is a {@link c_2} and so a dagger.internal.Factory.
 *
 * <p>Like {@link c_2}, its get() has a default that throws: the first commit's factories that
 * implement it with only static provide and create methods are used through those methods only.
 */
public interface Factory<T> extends c_2<T> {

  @Override
  default T get() {
    throw new UnsupportedOperationException(
        getClass().getName() + " is used through its static methods only");
  }
}
