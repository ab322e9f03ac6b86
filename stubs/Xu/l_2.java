// Stands for kotlin.jvm.functions.Function1.
package Xu;

/**
 * Kotlin's Function1 under a renamed name. Every l_2 is a kotlin.jvm.functions.Function1, so it
 * passes wherever Kotlin takes a function of one argument.
 */
public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
