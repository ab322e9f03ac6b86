// Stands for dagger.internal.Provider.
package eu;

/**
 * A third renamed name of Dagger's internal provider; it is an {@link f_2} and so a
 * dagger.internal.Provider.
 */
public interface Provider2<T> extends f_2<T> {
}
