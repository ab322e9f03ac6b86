// Stands for androidx.compose.material3.Shapes (its member extraLarge under the renamed name b).
package androidx.compose.material3

import androidx.compose.foundation.shape.CornerBasedShape

/** Shapes.extraLarge under its renamed name; the drag handle's pill shape, as in Material 3's own. */
val Shapes.b: CornerBasedShape
    get() = extraLarge
