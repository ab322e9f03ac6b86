// Stands for kotlin.jvm.internal.Ref.IntRef (its element field under the renamed name e): the int cell a lambda or coroutine shares with its caller.
package kotlin.jvm.internal;

/** A mutable int shared between a function and the code it hands it to. */
public final class L_2 {
    public int e;

    @Override
    public String toString() {
        return String.valueOf(e);
    }
}
