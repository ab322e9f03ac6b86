// Stands for androidx.activity.result.ActivityResult.getResultCode and getData, under their renamed names b and a.
package androidx.activity.result

import android.content.Intent

/** ActivityResult.getResultCode under its renamed name. */
fun ActivityResult.b(): Int = resultCode

/** ActivityResult.getData under its renamed name. */
fun ActivityResult.a(): Intent? = data
