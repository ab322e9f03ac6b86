/*
 * Abstract presenter base for an MfaAdapterView whose subclasses handle a selected challenge type.
 */
package auth.lockout

import au.com.valrevan.mvp.Presenter
import com.valrevan.service.api.mfa.MfaService
import mfa.view.MfaAdapterView

abstract class MfaMethodPresenterBase : Presenter<MfaAdapterView>() {

    abstract fun selectChallengeType(challengeType: MfaService.ChallengeType)

}
