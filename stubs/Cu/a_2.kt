// Stands for io.reactivex.plugins.RxJavaPlugins.
package Cu

/**
 * RxJava 2's plugin hooks under a renamed name; its static members are called by their real names.
 */
typealias a_2 = io.reactivex.plugins.RxJavaPlugins
