// Stands for androidx.compose.ui.graphics.drawscope.DrawScope's DefaultBlendMode, carried as the blend mode's int value, under the renamed name drawing.DrawDefaults.defaultBlendMode.
package drawing

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.drawscope.DrawScope
import java.lang.invoke.MethodHandles
import java.lang.invoke.MethodType

/** The draw scope's defaults, as the int value that BlendMode wraps. */
object DrawDefaults {
    private val unbox = MethodHandles.publicLookup()
        .findVirtual(BlendMode::class.java, "unbox-impl", MethodType.methodType(Int::class.javaPrimitiveType))

    /** DrawScope.DefaultBlendMode (SrcOver). */
    fun defaultBlendMode(): Int {
        val mode: Any = DrawScope.DefaultBlendMode
        return unbox.invoke(mode) as Int
    }
}
