// Stands for kotlinx.coroutines.rx2.RxAwaitKt (the RxJava 2 await facade), under the name concurrency.AuthCodeFetcher.
package concurrency

/** The same await facade as app.auth.AuthCodeFetcher. */
typealias AuthCodeFetcher = app.auth.AuthCodeFetcher
