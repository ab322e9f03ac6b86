// Stands for javax.inject.Provider.
package inject;

/** The injection provider type under the name these files use: an inject.Provider2 is a javax.inject.Provider. */
public interface Provider2<T> extends javax.inject.Provider<T> {
}
