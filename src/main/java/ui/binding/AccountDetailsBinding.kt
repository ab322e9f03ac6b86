/*
 * Holds the views of the account details layout as typed properties, so callers don't have to look
 * each one up. bind takes a root that is already inflated and finds every view by id, failing at
 * once if any is missing. Both inflate overloads inflate the layout first and then call bind, so
 * every path builds the binding the same way.
 */
package ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import au.com.valrevan.R
import com.airbnb.lottie.LottieAnimationView
import mqui.customview.MqStickyButton

/**
 * Typed references to the views of R.layout.offer_account_details: the opened account's banner,
 * its details (title, BSB and number, nickname), the notifications row, the loading panel
 * (statusSection) and the action buttons.
 */
class AccountDetailsBinding private constructor(
    val root: FrameLayout,
    val layoutContent: ViewGroup,
    val layoutAccountDetails: View,
    val imgBanner: ImageView,
    val imgBannerBos: ImageView,
    val imgBannerCma: ImageView,
    val imgBannerOffset: ImageView,
    val imgBannerSavings: ImageView,
    val imgBannerTermDeposit: ImageView,
    val imgTick: ImageView,
    val lottieBanner: LottieAnimationView,
    val txtTitle: TextView,
    val txtBsbAccountNumber: TextView,
    val txtNickname: TextView,
    val btnEditNickName: View,
    val btnDetails: View,
    val layoutNotifications: View,
    val imgIconNotifications: ImageView,
    val txtNotifications: TextView,
    val notificationSwitch: CompoundButton,
    val notificationProgressBar: ProgressBar,
    val statusSection: StatusSection,
    val statusActions: MqStickyButton
) {
    /** The loading panel. */
    class StatusSection(val root: View)

    companion object {
        @JvmStatic
        fun bind(rootView: View): AccountDetailsBinding {
            // V is inferred from the constructor parameter each call fills. A missing view throws
            // NullPointerException with the id's resource name, so a binding is never built with a
            // view missing.
            fun <V : View> required(id: Int): V = rootView.findViewById<V>(id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            // The root must be a FrameLayout, or the cast throws before any view is looked up.
            // Arguments are evaluated in order, so when several views are missing, the first one
            // in this list is reported. The statusSection view is wrapped in StatusSection, which
            // exposes only that root.
            return AccountDetailsBinding(
                rootView as FrameLayout,
                required(R.id.layoutContent),
                required(R.id.layoutAccountDetails),
                required(R.id.imgBanner),
                required(R.id.imgBannerBos),
                required(R.id.imgBannerCma),
                required(R.id.imgBannerOffset),
                required(R.id.imgBannerSavings),
                required(R.id.imgBannerTermDeposit),
                required(R.id.imgTick),
                required(R.id.lottieBanner),
                required(R.id.txtTitle),
                required(R.id.txtBsbAccountNumber),
                required(R.id.txtNickname),
                required(R.id.btnEditNickName),
                required(R.id.btnDetails),
                required(R.id.layoutNotifications),
                required(R.id.imgIconNotifications),
                required(R.id.txtNotifications),
                required(R.id.notificationSwitch),
                required(R.id.notificationProgressBar),
                StatusSection(required(R.id.statusSection)),
                required(R.id.statusActions)
            )
        }

        @JvmStatic
        fun inflate(inflater: LayoutInflater): AccountDetailsBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): AccountDetailsBinding {
            // With attachToRoot false, inflate returns the layout's own root instead of parent,
            // and that root is what bind needs. parent is still passed so the root's layout params
            // can be created from it.
            val root = inflater.inflate(R.layout.offer_account_details, parent, false)
            // When parent is null, attachToParent is ignored and the view stays detached.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }
    }
}
