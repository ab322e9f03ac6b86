// Stands for io.reactivex.subjects.BehaviorSubject.
package Gu;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.Subject;

/**
 * RxJava 2's BehaviorSubject under a renamed package. The real class is final, so this is a Subject
 * that hands every call on to the real BehaviorSubject it holds: it passes wherever RxJava takes a
 * Subject, an Observable or an Observer.
 */
public class BehaviorSubject<T> extends Subject<T> {
  private final io.reactivex.subjects.BehaviorSubject<T> subject;

  BehaviorSubject(io.reactivex.subjects.BehaviorSubject<T> subject) {
    this.subject = subject;
  }

  public static <T> BehaviorSubject<T> create() {
    return new BehaviorSubject<>(io.reactivex.subjects.BehaviorSubject.<T>create());
  }

  public static <T> BehaviorSubject<T> createDefault(T defaultValue) {
    return new BehaviorSubject<>(io.reactivex.subjects.BehaviorSubject.createDefault(defaultValue));
  }

  /** The real subject that this one hands on to, for code that takes RxJava's own type. */
  public io.reactivex.subjects.BehaviorSubject<T> unwrap() {
    return subject;
  }

  public T getValue() {
    return subject.getValue();
  }

  /** getValue under its renamed name A1. */
  public T A1() {
    return subject.getValue();
  }

  public boolean hasValue() {
    return subject.hasValue();
  }

  @Override
  protected void subscribeActual(Observer<? super T> observer) {
    subject.subscribe(observer);
  }

  @Override
  public void onSubscribe(Disposable d) {
    subject.onSubscribe(d);
  }

  @Override
  public void onNext(T t) {
    subject.onNext(t);
  }

  @Override
  public void onError(Throwable e) {
    subject.onError(e);
  }

  @Override
  public void onComplete() {
    subject.onComplete();
  }

  @Override
  public boolean hasObservers() {
    return subject.hasObservers();
  }

  @Override
  public boolean hasThrowable() {
    return subject.hasThrowable();
  }

  @Override
  public boolean hasComplete() {
    return subject.hasComplete();
  }

  @Override
  public Throwable getThrowable() {
    return subject.getThrowable();
  }
}
