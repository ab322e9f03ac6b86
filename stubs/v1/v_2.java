// Stands for androidx.compose.ui.unit.TextUnit.
package v1;

import androidx.compose.ui.unit.TextUnit;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * The renamed form of TextUnit as the sources reach it: a TextUnit is carried as its packed long,
 * and each member hands on to the real TextUnit member for that long.
 */
public final class v_2 {
    private static final MethodHandle RAW_TYPE = find("getRawType-impl", long.class);
    private static final MethodHandle VALUE = find("getValue-impl", float.class);

    private v_2() {
    }

    /** TextUnit.rawType. */
    public static long f(long packed) {
        try {
            return (long) RAW_TYPE.invokeExact(packed);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    /** TextUnit.value. */
    public static float h(long packed) {
        try {
            return (float) VALUE.invokeExact(packed);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    private static MethodHandle find(String name, Class<?> returnType) {
        try {
            return MethodHandles.publicLookup().findStatic(
                    TextUnit.class, name, MethodType.methodType(returnType, long.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
