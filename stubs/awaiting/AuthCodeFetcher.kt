// Stands for kotlinx.coroutines.rx2.RxAwaitKt (the RxJava 2 await facade), under the name awaiting.AuthCodeFetcher.
package awaiting

/** The same await facade as app.auth.AuthCodeFetcher. */
typealias AuthCodeFetcher = app.auth.AuthCodeFetcher
