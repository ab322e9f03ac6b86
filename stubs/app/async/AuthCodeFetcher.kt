// Stands for kotlinx.coroutines.rx2.RxAwaitKt (the RxJava 2 await facade), under the name app.async.AuthCodeFetcher.
package app.async

/** The same await facade as app.auth.AuthCodeFetcher. */
typealias AuthCodeFetcher = app.auth.AuthCodeFetcher
