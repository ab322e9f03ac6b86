// Stands for io.reactivex.subjects.BehaviorSubject.
package Gu;

/**
 * RxJava 2's BehaviorSubject under a renamed name, with its renamed members. It is a
 * {@link BehaviorSubject} (the other renamed name), handing every call on to a real BehaviorSubject.
 */
public class a_2<T> extends BehaviorSubject<T> {

  a_2(io.reactivex.subjects.BehaviorSubject<T> subject) {
    super(subject);
  }

  /** Wraps a real subject, so both names hand on to the same one. */
  public static <T> a_2<T> of(io.reactivex.subjects.BehaviorSubject<T> subject) {
    return new a_2<>(subject);
  }

  public static <T> a_2<T> create() {
    return new a_2<>(io.reactivex.subjects.BehaviorSubject.<T>create());
  }

  /** BehaviorSubject.create. */
  public static <T> a_2<T> y1() {
    return new a_2<>(io.reactivex.subjects.BehaviorSubject.<T>create());
  }

  /** BehaviorSubject.createDefault, for the Kotlin files that call it through subjects.BehaviorSubject. */
  public static <T> a_2<T> createDefault(T defaultValue) {
    return new a_2<>(io.reactivex.subjects.BehaviorSubject.createDefault(defaultValue));
  }

  /** BehaviorSubject.createDefault. */
  public static <T> a_2<T> z1(T defaultValue) {
    return new a_2<>(io.reactivex.subjects.BehaviorSubject.createDefault(defaultValue));
  }

  /** BehaviorSubject.getValue. */
  public T A1() {
    return getValue();
  }
}
