/*
 * Immutable, serializable record of one PayId: its value and type code, a status, an optional name
 * and linked resource, and flags.
 */
package au.com.valrevan.repository.npp.model

import androidx.annotation.StringDef
import java.io.Serializable

data class PayId constructor(
    val id: String,
    val payId: String,
    @Type val type: String,
    val status: PayIdStatus,
    val payIdName: String? = null,
    val linkedResourceId: String? = null,
    val flags: PayIdFlags
) : Serializable {
    companion object {
        const val TYPE_EMAIL: String = "EMAL"
        const val TYPE_PHONE: String = "TELI"
        const val TYPE_AUSTRALIAN_BN: String = "AUBN"
        const val TYPE_ORIGINAL: String = "ORGN"
    }

    /**
     * Limits annotated strings to the four codes above; only tooling checks this, as the
     * annotation is kept in source only.
     */
    @StringDef(value = [TYPE_EMAIL, TYPE_PHONE, TYPE_AUSTRALIAN_BN, TYPE_ORIGINAL])
    @Retention(AnnotationRetention.SOURCE)
    annotation class Type
}
