/*
 * Corner-based shape whose four corners all take their size from one CornerType.
 */
package app.ui.util

import androidx.compose.foundation.shape.CornerBasedShape

abstract class TypedCornerShape(type: CornerType) :
    CornerBasedShape(type.cornerSize, type.cornerSize, type.cornerSize, type.cornerSize) {
    abstract val type: CornerType
}
