// Stands for androidx.compose.ui.internal.InlineClassHelperKt.
package U0;

import androidx.compose.ui.internal.InlineClassHelperKt;

/** The renamed precondition helper that the sources call; hands on to the real one. */
public final class a_2 {
    private a_2() {
    }

    /** InlineClassHelperKt.throwIllegalStateException. */
    public static void b(String message) {
        InlineClassHelperKt.throwIllegalStateException(message);
    }
}
