// Stands for kotlinx.coroutines.rx2.RxAwaitKt (the RxJava 2 await facade), under the name app.rx.AuthCodeFetcher.
package app.rx

/** The same await facade as app.auth.AuthCodeFetcher. */
typealias AuthCodeFetcher = app.auth.AuthCodeFetcher
