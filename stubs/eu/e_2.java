// Stands for dagger.internal.Preconditions.
package eu;

import dagger.internal.Preconditions;

/** Dagger's null checks under renamed members; each hands on to dagger.internal.Preconditions. */
public final class e_2 {

  private e_2() {
  }

  /** Preconditions.checkBuilderRequirement. */
  public static <T> void a(T requirement, Class<T> clazz) {
    Preconditions.checkBuilderRequirement(requirement, clazz);
  }

  /** Preconditions.checkNotNull. */
  public static <T> T b(T reference) {
    return Preconditions.checkNotNull(reference);
  }

  /** Preconditions.checkNotNullFromComponent. */
  public static <T> T d(T reference) {
    return Preconditions.checkNotNullFromComponent(reference);
  }

  /** Preconditions.checkNotNullFromProvides. */
  public static <T> T e(T reference) {
    return Preconditions.checkNotNullFromProvides(reference);
  }
}
