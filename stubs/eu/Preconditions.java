// Stands for dagger.internal.Preconditions.
package eu;

/**
 * Dagger's null checks under this renamed class, by their own names and by the renamed members that
 * {@link e_2} also carries; each hands on to dagger.internal.Preconditions.
 */
public final class Preconditions {

  private Preconditions() {
  }

  public static <T> void checkBuilderRequirement(T requirement, Class<T> clazz) {
    dagger.internal.Preconditions.checkBuilderRequirement(requirement, clazz);
  }

  public static <T> T checkNotNull(T reference) {
    return dagger.internal.Preconditions.checkNotNull(reference);
  }

  public static <T> T checkNotNullFromComponent(T reference) {
    return dagger.internal.Preconditions.checkNotNullFromComponent(reference);
  }

  public static <T> T checkNotNullFromProvides(T reference) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
  }

  /** checkBuilderRequirement. */
  public static <T> void a(T requirement, Class<T> clazz) {
    dagger.internal.Preconditions.checkBuilderRequirement(requirement, clazz);
  }

  /** checkNotNull. */
  public static <T> T b(T reference) {
    return dagger.internal.Preconditions.checkNotNull(reference);
  }

  /** checkNotNullFromComponent. */
  public static <T> T d(T reference) {
    return dagger.internal.Preconditions.checkNotNullFromComponent(reference);
  }

  /** checkNotNullFromProvides. */
  public static <T> T e(T reference) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
  }
}
