// Stands for dagger.Lazy.
package du;

/**
 * Dagger's Lazy under a renamed name. Every a_2 is a {@link Lazy} (the other renamed name) and so a
 * dagger.Lazy.
 */
public interface a_2<T> extends Lazy<T> {
}
