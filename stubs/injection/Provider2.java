// Stands for javax.inject.Provider.
package injection;

/** The injection provider type under the name these files use: an injection.Provider2 is a javax.inject.Provider. */
public interface Provider2<T> extends javax.inject.Provider<T> {
}
