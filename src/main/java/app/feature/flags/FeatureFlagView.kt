/*
 * Open fragment base holding an injected FeatureFlags, a nullable PayeeDetailsView selection, and
 * three protected holders seeded with empty text, true and false.
 */
package app.feature.flags

import app.core.FeatureFlags
import app.payee.callbacks.PayeeDetailsView
import au.com.valrevan.view.BaseFragment
import javax.inject.Inject

open class FeatureFlagView : BaseFragment() {

    companion object

    /**
     * Lateinit: reading this before injection has run throws an exception.
     */
    @Inject
    lateinit var featureFlagManager: FeatureFlags

    var selection: PayeeDetailsView? = null

    protected val textSubject: Gu.a_2<String> = Gu.a_2.z1("")
    protected val visibilitySubject: Gu.a_2<Boolean> = Gu.a_2.z1(true)
    protected val loadingSubject: Gu.a_2<Boolean> = Gu.a_2.z1(false)
}
