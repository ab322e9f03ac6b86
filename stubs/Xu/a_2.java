// Stands for kotlin.jvm.functions.Function0.
package Xu;

/**
 * Kotlin's Function0 under a renamed name. Every a_2 is a kotlin.jvm.functions.Function0, so it
 * passes wherever Kotlin takes a function of no arguments.
 */
public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
