/*
 * Builds the address-choice list for an application flow and, on first load, adds an alert card
 * whose keyword opens the profile screen. Tapping that keyword first tells the presenter to skip
 * the TFN. It then starts the old or new profile activity, chosen by a feature flag. When a result
 * comes back with the matching request code, the presenter reloads. Dependencies are injected from
 * whichever of three host activity types the context turns out to be.
 */
package app.ntb.view2

import app.analytics5.ScreenTracker
import app.analytics5.Screen
import app.dashboard.feature.isMenuV2
import app.ntb.presenter.AbstractTfnPresenter
import app.ntb.view.AddressSelectionView
import app.observers.ColorResolver
import app.resourceids3.ValueTable
import app.resources5.ColorRes
import app.resources5.TypeEightIds
import app.resources5.TypeSevenIds
import app.spans.KeywordClickableSpan
import app.spans.applySpans
import au.com.valrevan.banking.ntb.view.activity.ExistingCustomerApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.NtbTxnApplicationActivity
import au.com.valrevan.banking.ntb.view.activity.OneClickTxnApplicationActivity
import au.com.valrevan.telrario.item.BaseItem
import au.com.valrevan.profile.activity.MacProfileActivity
import au.com.valrevan.profile.activity.MacProfileActivityV2
import au.com.valrevan.utils.spannable.TextStyleSpan
import au.com.valrevan.view.item.MacAlertCardItem
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.core.FeatureFlags
import javax.inject.Inject

class ProfileItemsFragment : BaseChoiceFragment() {

    @Inject
    lateinit var featureFlagManager: FeatureFlags

    override fun buildItems(uiState: AddressSelectionView.UiState): List<BaseItem<*, *>> {
        val context = context
        // Styles the NAV_PROFILE word in primary blue, and is null when the fragment has no
        // context.
        val accentStyle = context?.let { ctx ->
            TextStyleSpan(ctx, ColorRes.colorPrimaryBlue, NAV_PROFILE)
        }

        // Makes the same word clickable in magenta without underline, and a tap calls
        // navigateToProfile. The clicked string passed in is not used there.
        val profileOnClick = context?.let { ctx ->
            KeywordClickableSpan(
                color = ColorResolver.getColor(ctx, ColorRes.colorPrimaryMagenta),
                word = NAV_PROFILE,
                onClickTextSpan = this::navigateToProfile,
                isUnderline = false,
                textSize = ctx.resources?.getDimension(TypeSevenIds.typeSevenId11)
            )
        }

        // Both spans exist only when the context was non-null, so the card is appended only on
        // first load with a context. Otherwise the base items are returned unchanged.
        return if (uiState.firstTimeLoaded && accentStyle != null && profileOnClick != null) {
            super.buildItems(uiState) + listOf(
                MacAlertCardItem(
                    content = getString(ValueTable.profileAlertText).applySpans(accentStyle, profileOnClick),
                    iconTint = ColorRes.colorSubButton,
                    icon = TypeEightIds.alertIcon,
                    iconGravity = 17
                )
            )
        } else {
            super.buildItems(uiState)
        }
    }

    /**
     * Creates nothing: it returns the injected presenter.
     */
    fun createPresenter(): AbstractTfnPresenter? {
        return presenter
    }

    /**
     * Each safe cast gives null for the other activity types, so at most one component injects
     * this fragment. If the host matches none of the three, the injected fields stay
     * uninitialised.
     */
    override fun bindContext(context: Context) {
        ((context as? NtbTxnApplicationActivity)?.getUsecaseComponent()
            ?.injectSecurityFragment(this))
        ((context as? OneClickTxnApplicationActivity)?.oneClickTxnApplicationUsecaseComponent
            ?.inject(this))
        ((context as? ExistingCustomerApplicationActivity)?.component
            ?.inject(this))
    }

    @Inject
    override lateinit var presenter: AbstractTfnPresenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request code is checked and resultCode is ignored, so the presenter reloads
        // however the profile screen finished.
        if (requestCode == RESULT_CODE_PROFILE_ACTIVITY) {
            presenter.reload()
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.trackScreen(Screen.m_open_card_address_send)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(ValueTable.addressTitle)
    }

    private fun navigateToProfile(s: String) {
        presenter.onSkipTfn()
        // The flag picks MacProfileActivityV2 when isMenuV2 is true and MacProfileActivity
        // otherwise. Both are started with the same request code.
        val activityClass = if (featureFlagManager.isMenuV2()) {
            MacProfileActivityV2::class.java
        } else {
            MacProfileActivity::class.java
        }
        activityLauncher.startActivityForResultFromFragment(
            this,
            Intent(requireActivity(), activityClass),
            RESULT_CODE_PROFILE_ACTIVITY
        )
    }

    companion object {
        /**
         * This is the request code that onActivityResult matches to trigger a reload.
         */
        private const val RESULT_CODE_PROFILE_ACTIVITY: Int = 100001
        /**
         * Both the style span and the clickable span are given this word, so it has to appear in
         * the alert text for either to apply.
         */
        private const val NAV_PROFILE: String = "Profile"
    }
}
