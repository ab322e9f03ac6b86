/*
 * A variant of ValrevanChangePasswordActivity with its own layout, its own password fragment and
 * black edge-to-edge colours. Its toolbar back icon is replaced by a white close icon. Dependency
 * setup is the same: the PasswordState extra is read, a missing one throws, and the built
 * ChangePasswordComponent is kept in component before this activity is injected. There is no
 * createIntent here, so the launching code must put the state under "password_state" itself.
 */
package au.com.valrevan.authentication.view.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import analytics.trackScreenClick
import au.com.valrevan.repository.user.model.PasswordState
import colors.ColorRes as ColorRef
import app.util2.isAtLeastAndroid13
import app.core.EdgeToEdgeHelper
import app.res.ids2.IconIds
import app.res.ids2.StyleIds
import cards.mapper.ChangePasswordComponent
import app.authentication.di.ChangePasswordInjector
import fragments.BaseRecoverPasswordFragment
import recover.modules.PasswordStateModule
import app.auth3.RecoverStatusBaseActivity
import app.resources5.LayoutIds
import app.resources5.ViewIds
import app.lottie.fields.BaseStatusFragment
import app.lottie.fields.InjectableStatusFragment
import app.util3.getAppComponent
import androidx.appcompat.app.t

class ValrevanChangePasswordActivityV2 :
    RecoverStatusBaseActivity<ChangePasswordInjector>(),
    ChangePasswordListener {
    companion object {
        private const val LOGIN_PASSWORD_ID = "password_state"
    }

    private val backgroundImage: ImageView? = null

    override val closeButton: ImageView?
        get() = backgroundImage
    /**
     * Toolbar view id and layout resource id supplied to RecoverStatusBaseActivity for this
     * screen.
     */
    override fun getToolbarId(): Int = ViewIds.toolbar
    override val layoutResId: Int
        get() = LayoutIds.activity_change_password_v2
    override val messageView: TextView
        get() = backButton
    /**
     * Looked up lazily on first read, so messageView must not be read before the layout is set.
     */
    private val backButton: TextView by lazy { findViewById<TextView>(ViewIds.btn_back) }

    override fun createChangePasswordFragment(): BaseRecoverPasswordFragment {
        return ChangePasswordFragmentV2()
    }

    override fun createStatusFragment(statusData: BaseStatusFragment.StatusData): BaseStatusFragment {
        return InjectableStatusFragment.newInstance(statusData)
    }

    /**
     * Same lookup as the first variant: a typed read on Android 13 and later, a deprecated read
     * with a safe cast below it; a missing or wrong-typed state throws.
     */
    override fun injectDependencies() {
        val passwordState = intent.extras?.let {
            if (isAtLeastAndroid13()) {
                it.getSerializable(
                    LOGIN_PASSWORD_ID,
                    PasswordState::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable(LOGIN_PASSWORD_ID) as? PasswordState
            }
        }

        if (passwordState == null) {
            throw IllegalArgumentException("Please use newInstance")
        }

        ChangePasswordComponent.builder().appComponent(getAppComponent())
            .module(PasswordStateModule(passwordState)).build().also {
                component = it
            }.injectChangePasswordActivityV2(this)
    }

    /**
     * Logs the click as "Back" on the "Profile update password" screen before the activity
     * finishes.
     */
    private fun onNavigationClick(view: View) {
        analytics.trackScreenClick("Back", "Profile update password")
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Custom navigation back icon
        getToolbar()?.let { toolbar ->
            supportActionBar?.t(false)
            ContextCompat.getDrawable(this, IconIds.ic_close)?.let { backIcon ->
                backIcon.setTint(ContextCompat.getColor(this, ColorRef.white))
                toolbar.navigationIcon = backIcon
            }

            // Every navigation tap goes through onNavigationClick, so it is tracked before the
            // screen closes.
            toolbar.setNavigationOnClickListener { view ->
                onNavigationClick(view)
            }
        }

        // Runs after super.onCreate and the toolbar setup, setting both edge-to-edge colours to
        // the black style value.
        EdgeToEdgeHelper.applyColorRes(
            this,
            StyleIds.colorBlack,
            StyleIds.colorBlack,
        )
    }
}
