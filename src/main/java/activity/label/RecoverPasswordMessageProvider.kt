package activity.label

import android.content.Context
import app.resources.StringIds
import com.valrevan.service.api.authentication.model.RecoverPasswordRequestDto

class RecoverPasswordMessageProvider(override val context: Context) : MfaMessageProvider<RecoverPasswordRequestDto?> {

    /**
     * The title is a fixed string resource, whatever the extra holds, including null.
     */
    override fun getTitle(extra: RecoverPasswordRequestDto?): String {
        return resources.getString(StringIds.recoverPasswordTitle)
    }
}
