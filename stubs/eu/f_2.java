// Stands for dagger.internal.Provider.
package eu;

/**
 * Dagger's internal provider under its renamed name. Every f_2 is a dagger.internal.Provider, so an
 * f_2 passes wherever Dagger's own provider is taken.
 */
public interface f_2<T> extends dagger.internal.Provider<T> {
}
