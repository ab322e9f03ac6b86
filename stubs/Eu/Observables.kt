// Stands for io.reactivex.rxkotlin.Observables.
package Eu

/** RxKotlin 2's Observables under a renamed package, for the Kotlin files that use it. */
typealias Observables = io.reactivex.rxkotlin.Observables
