// Stands for dagger.internal.Factory.
package eu;

/**
 * A second renamed name of Dagger's factory; it is a {@link c_2} and so a dagger.internal.Factory.
 */
public interface Factory<T> extends c_2<T> {
}
