// Stands for dagger.internal.Factory.
package cards.mapper;

/**
 * Dagger's unscoped factory under the name these files use: a dagger.internal.Factory, and also an
 * eu.f_2 (the renamed dagger.internal.Provider), so a factory fills the components' provider fields.
 */
public interface Factory<T> extends dagger.internal.Factory<T>, eu.f_2<T> {
}
