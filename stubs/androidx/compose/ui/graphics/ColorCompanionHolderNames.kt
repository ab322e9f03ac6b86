// Stands for androidx.compose.ui.graphics.Color (its companion under the renamed name b, as F0.p0_2.b).
package androidx.compose.ui.graphics

import F0.p0_2

/** Color.Companion under its renamed name: its renamed getters hand out real colours. */
val Color.Companion.b: p0_2.Companion_
    get() = p0_2.b
