/*
 * Base screen for two-factor setup. Subclasses supply dependency injection and the setup fragment.
 * This class sets up the toolbar and adds that fragment once on resume under a fixed tag. Both the
 * toolbar arrow and the back button go through one handler, which asks the fragment to reset or to
 * step back.
 */
package au.com.valrevan.twofa.view.activity

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.animation.DecelerateInterpolator
import app.common.CommonLayoutIds
import app.common.CommonViewIds
import app.observers.ColorResolver
import app.theme.ColorRes
import app.twofa.TwoFaSetupFragment
import androidx.appcompat.app.r
import androidx.appcompat.app.s
import app.ui.util.i
import au.com.valrevan.view.BaseActivity

abstract class TwoFaBaseActivity : BaseActivity() {
    abstract fun createSetupFragment(userTwoFaStatus: String): TwoFaSetupFragment

    abstract fun injectDependencies()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so a subclass's injected fields are ready when its own
        // onCreate continues after calling super.
        injectDependencies()
        setNavIconEnabled(true)
        super.onCreate(savedInstanceState)

        setContentView(CommonLayoutIds.activity_two_fa)
        getToolbar()?.apply {
            setNavigationOnClickListener { onBackPressed() }
            setBackgroundColor(ColorResolver.getColor(context, ColorRes.toolbar_background))
        }
        supportActionBar?.apply {
            s(true)
            r(true)
        }
    }

    public override fun onResume() {
        super.onResume()
        addSetupFragment()
    }

    private fun addSetupFragment() {
        // The launching intent must carry the user_two_fa_status string extra. Without it, the !!
        // throws on every resume.
        val userTwoFaStatus = intent.getStringExtra("user_two_fa_status")!!

        var fragment = supportFragmentManager.findFragmentByTag(TAG_SET_UP_TWO_FA)
        // Because of the tag lookup, later onResume calls, or a fragment restored after
        // recreation, reuse the existing fragment instead of adding another. Only a newly created
        // fragment gets the 700 ms slide from the right with deceleration.
        if (fragment !is TwoFaSetupFragment) {
            fragment = createSetupFragment(userTwoFaStatus)
            supportFragmentManager.beginTransaction()
                .replace(CommonViewIds.fragment_container, fragment, TAG_SET_UP_TWO_FA).also {
                fragment.enterTransition = Slide(Gravity.RIGHT).setDuration(700).setInterpolator(
                    DecelerateInterpolator()
                )
            }.i()
        }
    }

    override fun onBackPressed() {
        (supportFragmentManager.findFragmentByTag(TAG_SET_UP_TWO_FA) as TwoFaSetupFragment)
            .apply {
                // While the success screen is showing, back restarts the flow instead of going one
                // step back.
                if (childFragmentManager.findFragmentByTag(TAG_TWO_FA_SUCCESS_SCREEN) != null) {
                    resetFlow()
                } else {
                    navigateBack()
                }
            }
    }

    companion object {
        private const val TAG_SET_UP_TWO_FA = "TAG_SET_UP_TWO_FA"
        private const val TAG_TWO_FA_SUCCESS_SCREEN = "tag_two_fa_success"
    }
}
