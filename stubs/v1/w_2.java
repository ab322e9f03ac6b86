// Stands for androidx.compose.ui.unit.TextUnitKt.
package v1;

import androidx.compose.ui.unit.TextUnitKt;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

/**
 * The renamed form of TextUnitKt as the sources reach it: a TextUnit is carried as its packed long,
 * and each member hands on to the real function of that name.
 */
public final class w_2 {
    private static final MethodHandle CHECK_ARITHMETIC = find("checkArithmetic--R2X_6o");

    private w_2() {
    }

    /** Int.sp. */
    public static long h(int value) {
        return TextUnitKt.getSp(value);
    }

    /** Int.em. */
    public static long e(int value) {
        return TextUnitKt.getEm(value);
    }

    /** Double.em. */
    public static long d(double value) {
        return TextUnitKt.getEm(value);
    }

    /** checkArithmetic(a): throws for an unspecified TextUnit. */
    public static void b(long packed) {
        try {
            CHECK_ARITHMETIC.invokeExact(packed);
        } catch (RuntimeException | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    /** pack(unitType, value). */
    public static long j(long unitType, float value) {
        return TextUnitKt.pack(unitType, value);
    }

    private static MethodHandle find(String name) {
        try {
            return MethodHandles.publicLookup().findStatic(
                    TextUnitKt.class, name, MethodType.methodType(void.class, long.class));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
