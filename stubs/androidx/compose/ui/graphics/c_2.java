// Stands for androidx.compose.ui.graphics.BlendMode.
package androidx.compose.ui.graphics;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * The renamed form of BlendMode as the sources reach it: a BlendMode is carried as its int value,
 * and each member hands on to the real BlendMode member for that value.
 */
public final class c_2 {
    private static final MethodHandle EQUALS = find();

    private c_2() {
    }

    /** BlendMode's equality of two unboxed values (equals-impl0). */
    public static boolean E(int first, int second) {
        try {
            return (boolean) EQUALS.invokeExact(first, second);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    private static MethodHandle find() {
        try {
            return MethodHandles.publicLookup().findStatic(BlendMode.class, "equals-impl0",
                    MethodType.methodType(boolean.class, int.class, int.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
