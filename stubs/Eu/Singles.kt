// Stands for io.reactivex.rxkotlin.Singles.
package Eu

/** RxKotlin 2's Singles under a renamed package, for the Kotlin files that use it. */
typealias Singles = io.reactivex.rxkotlin.Singles
