// Stands for kotlin.jvm.internal.FunctionReferenceImpl.
package kotlin.jvm.internal;

/**
 * Kotlin's FunctionReferenceImpl under a renamed name. Every p_2 is a FunctionReferenceImpl, built
 * by its constructor of a bound receiver.
 */
@SuppressWarnings("rawtypes")
public class p_2 extends FunctionReferenceImpl {

  public p_2(int arity, Object receiver, Class owner, String name, String signature, int flags) {
    super(arity, receiver, owner, name, signature, flags);
  }
}
