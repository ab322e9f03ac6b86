/*
 * Base type for collected records that each serialize themselves to a JSONArray; the protected
 * helpers give subclasses defined values for absent fields.
 */
package com.meltatec.client.android.sdk.common.backend

import com.meltatec.client.android.sdk.common.collection.exceptions.MissingStaticFieldNameException
import org.json.JSONArray
import org.json.JSONException

abstract class CollectionItem {

    @Throws(MissingStaticFieldNameException::class, JSONException::class)
    abstract fun toJSONArray(): JSONArray

    /**
     * Each clearNull overload maps null to its type's zero or to an empty string, e.g. a null Int
     * becomes 0.
     */
    protected fun clearNull(integer: Int?): Int = integer ?: 0

    protected fun clearNull(l: Long?): Long = l ?: 0

    protected fun clearNull(float: Float?): Float = float ?: 0f

    protected fun clearNull(double: Double?): Double = double ?: 0.0

    protected fun clearNull(string: String?): String = string ?: ""

    // NaN and infinite values are replaced by -1.0
    protected fun clearNanOrInfinite(double: Double): Double =
        if (double.isInfinite() || double.isNaN()) -1.0 else double
}
