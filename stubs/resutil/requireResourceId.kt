// Stands for androidx.core.content.res.TypedArrayKt (getResourceIdOrThrow), under the renamed name requireResourceId.
package resutil

import android.content.res.TypedArray
import androidx.core.content.res.getResourceIdOrThrow

/** TypedArray.getResourceIdOrThrow under its renamed name. */
fun TypedArray.requireResourceId(index: Int): Int = getResourceIdOrThrow(index)
