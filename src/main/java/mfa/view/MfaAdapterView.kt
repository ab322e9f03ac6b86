/*
 * Describes a view that takes a challenge type and exposes its ItemAdapter as smootherImpl.
 */
package mfa.view

import au.com.valrevan.mvp.MvpView
import au.com.valrevan.recyclerview.adapter.ItemAdapter
import com.valrevan.service.api.mfa.MfaService

interface MfaAdapterView : MvpView {

    fun setChallengeType(challengeType: MfaService.ChallengeType)
    val smootherImpl: ItemAdapter
}
