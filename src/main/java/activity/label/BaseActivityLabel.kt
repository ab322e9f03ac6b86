package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.mfa.model.MfaActivityDetailsWithResponseDto

/**
 * Base for activity labels whose getTitle defaults to the generic payment description.
 */
abstract class BaseActivityLabel<T : MfaActivityDetailsWithResponseDto<*, *>>(override val context: Context) :
    MfaMessageProvider<T> {
    /**
     * Ignores extra, so every subclass without an override shows identical text.
     */
    override fun getTitle(extra: T): String = resources.getString(StringIds.paymentDescription)
}
