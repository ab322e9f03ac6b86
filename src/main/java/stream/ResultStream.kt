package stream

import io.reactivex.subjects.Subject

/** A stream of results that its owner pushes (onNext) and observers read: an RxJava 2 subject. */
typealias ResultStream<T> = Subject<T>
