// Stands for dagger.internal.Preconditions.
package cards.mapper;

import dagger.internal.Preconditions;

/** Dagger's null checks under renamed members; each hands on to dagger.internal.Preconditions. */
public final class DependencyChecks {

  private DependencyChecks() {
  }

  /** Preconditions.checkBuilderRequirement. */
  public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
    Preconditions.checkBuilderRequirement(requirement, clazz);
  }

  /** Preconditions.checkNotNull. */
  public static <T> T checkNotNull(T reference) {
    return Preconditions.checkNotNull(reference);
  }

  /** Preconditions.checkNotNullFromProvides: a module's @Provides method returned the value. */
  public static <T> T checkNotNullProvision(T reference) {
    return Preconditions.checkNotNullFromProvides(reference);
  }

  /** Preconditions.checkNotNullFromComponent: a component dependency's accessor returned the value. */
  public static <T> T checkNotNullValue(T reference) {
    return Preconditions.checkNotNullFromComponent(reference);
  }
}
