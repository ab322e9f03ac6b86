package app.rx

import Gu.BehaviorSubject
import io.reactivex.Observable
/** The argument form of [T.justObservable]: an Observable that emits [value] once and completes. */
fun <T> justObservable(value: T): Observable<T> = value.justObservable()

/** The argument form of BehaviorSubject.blockingValue: the subject's current value. */
fun <T> blockingValue(subject: BehaviorSubject<T>): T = subject.blockingValue()
