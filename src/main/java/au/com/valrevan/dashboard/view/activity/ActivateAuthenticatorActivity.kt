/*
 * Runs the screen that walks the user through activating an authenticator app, with a presenter
 * obtained through an injected factory. onCreate injects dependencies, inflates the binding, wires
 * the click handlers, registers observers and asks the presenter to refresh the installed state.
 * That state switches the screen between install and activate wording. The action button asks for
 * an auth code, whose loading, success or error result drives an overlay, a link or store launch
 * and finish, or a toast. onResume tracks the screen and, once per instance, starts a
 * self-repeating icon animation.
 */
package au.com.valrevan.dashboard.view.activity

import app.analytics5.Screen
import app.analytics5.ScreenTracker
import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import au.com.valrevan.view.setGone
import au.com.valrevan.view.setVisible
import au.com.valrevan.widget.ToastHelper
import app.ui.binding.DashboardBinding2
import app.dashboard.di2.ActivateAuthenticatorComponent
import home.AuthCodePresenter
import intents.openLink
import app.resources5.ResourceIds
import app.util3.Resource
import app.util3.Status2
import app.util3.ViewModelFactory2
import app.util3.getAppComponent
import app.util3.openAuthLink
import app.util3.setVisible as showIf
import javax.inject.Inject

class ActivateAuthenticatorActivity : BaseActivity() {

    /**
     * Set by injectDependencies, which onCreate calls before super.onCreate, so the factory exists
     * before viewModel is first read.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory2<AuthCodePresenter>

    /**
     * Lazy, so the factory is read on first access in observeViewModel, not at construction.
     * Reading viewModel before injection would hit the uninitialized lateinit factory.
     */
    private val viewModel: AuthCodePresenter by viewModels { viewModelFactory }

    private lateinit var binding: DashboardBinding2

    /**
     * Keeps onResume from starting a second animation chain on each resume, since a running chain
     * already repeats itself. A recreated instance starts again at false.
     */
    private var animationStarted = false

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, ActivateAuthenticatorActivity::class.java)
        }
    }

    /**
     * Builds the component from the application component and injects this activity's fields.
     */
    private fun injectDependencies() {
        ActivateAuthenticatorComponent.builder()
            .appComponent(getAppComponent())
            .build()
            .inject(this)

    }

    // Slides the auth icons in turn, then restarts once the first icon has faded back in.
    private fun playIntroAnimation() {
        // Checked only at the start of each cycle, so a cycle already running still finishes its
        // remaining steps.
        if (isFinishing || isDestroyed) return
        // Recomputed every cycle from current widths, e.g. 300 - 20 - 20 gives a 260 px slide. If
        // the views are not yet laid out, every width is 0, and so is the offset.
        val offset: Float =
            (binding.imgAuth1.width - binding.dividerSecond.width - binding.dividerThird.width)
                .toFloat()
        // Restores every icon to full opacity and its resting position, undoing the hidden state
        // and offsets left by the previous cycle.
        binding.imgAuth1.alpha = 1f
        binding.iconSecond.alpha = 1f
        binding.iconThird.alpha = 1f
        binding.imgAuth1.translationX = 0f
        binding.iconSecond.translationX = 0f
        binding.iconThird.translationX = 0f
        // Used only as a 2000 ms pause before the first slide. A full cycle takes
        // 2000+1000+1500+1000+1500+1000 = 8000 ms.
        startTimedAnimator(durationMs = 2000L).addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The first icon slides left by offset while the second slides in from the right.
                // Both run together for 1000 ms.
                ObjectAnimator.ofFloat(binding.imgAuth1, "translationX", 0F, -offset)
                    .setDuration(1000L)
                    .start()
                val reverse = ObjectAnimator.ofFloat(binding.iconSecond, "translationX", offset, 0F)
                    .setDuration(1000L)
                reverse.start()
                // Adding the listener after start still works, because the end callback is
                // delivered on a later frame on the main thread.
                reverse.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        // Hides the first icon and puts it back at 0, so the later fade-in happens
                        // at its resting spot.
                        binding.imgAuth1.alpha = 0f
                        binding.imgAuth1.translationX = 0f

                        startTimedAnimator(1500L).addListener(object : Animator.AnimatorListener {
                            override fun onAnimationStart(animation: Animator) {
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // Repeats the slide step one position along: the second icon
                                // leaves and the third arrives.
                                ObjectAnimator.ofFloat(binding.iconSecond, "translationX", 0F, -offset)
                                    .setDuration(1000L)
                                    .start()
                                val reverse = ObjectAnimator.ofFloat(
                                    binding.iconThird, "translationX", offset, 0F
                                ).setDuration(1000L)
                                reverse.start()
                                reverse.addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {}

                                    override fun onAnimationEnd(animation: Animator) {
                                        // Hides the second icon at its resting position. The reset
                                        // at the top of the next cycle makes it visible again.
                                        binding.iconSecond.alpha = 0f
                                        binding.iconSecond.translationX = 0f
                                        startTimedAnimator(1500L).apply {
                                            addListener(object : Animator.AnimatorListener {
                                                override fun onAnimationStart(animation: Animator) {}

                                                override fun onAnimationEnd(animation: Animator) {
                                                    // Fades the first icon back in over 1000 ms. This is
                                                    // the step whose end restarts the cycle.
                                                    val anim = ObjectAnimator.ofFloat(
                                                        binding.imgAuth1, "alpha", 0f, 1f
                                                    ).setDuration(1000L)
                                                    anim.start()
                                                    anim.addListener(object : Animator.AnimatorListener {
                                                        override fun onAnimationStart(animation: Animator) {}

                                                        override fun onAnimationEnd(animation: Animator) {
                                                            // The loop restarts after every fade-in until the
                                                            // activity is finishing or destroyed.
                                                            playIntroAnimation()
                                                        }

                                                        override fun onAnimationCancel(animation: Animator) {}

                                                        override fun onAnimationRepeat(animation: Animator) {}
                                                    })
                                                }

                                                override fun onAnimationCancel(animation: Animator) {}

                                                override fun onAnimationRepeat(animation: Animator) {}
                                            })
                                        }
                                    }

                                    override fun onAnimationCancel(animation: Animator) {}

                                    override fun onAnimationRepeat(animation: Animator) {}
                                })
                            }

                            override fun onAnimationCancel(animation: Animator) {}

                            override fun onAnimationRepeat(animation: Animator) {}
                        })
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * A 0 to 1 animator with no update listener, so it only measures time. It is already started
     * when returned, and callers attach their end listener afterwards.
     */
    private fun startTimedAnimator(durationMs: Long): Animator {
        val m = ValueAnimator.ofFloat(0f, 1f)
            .setDuration(durationMs)
        m.start()
        return m
    }

    /**
     * Both observers are bound to this activity's lifecycle, so they stop when it is destroyed.
     */
    private fun observeViewModel() {
        viewModel.authAppInstalled.observe(this) {
            updateInstallState(enable = it)
        }
        viewModel.authCodeResult.observe(this) {
            handleAuthState(it)
        }
    }

    /**
     * LOADING shows the included overlay, and the other two states hide it. On SUCCESS with null
     * data nothing else happens and the screen stays open. On ERROR a toast appears only if the
     * error carries a message.
     */
    private fun handleAuthState(resource: Resource<AuthCodePresenter.AuthCodeInfo>) {
        when (resource.status) {
            Status2.LOADING -> {
                binding.includedBinding.root.setVisible()
            }
            Status2.SUCCESS -> {
                binding.includedBinding.root.setGone()
                resource.data?.let {
                    // Installed apps get openAuthLink with the returned code. Otherwise the store
                    // page opens for the package the presenter gave.
                    if (it.isAuthAppInstalled) {
                        openAuthLink(
                            it.authCode
                        )
                    } else {
                        // Used when the presenter supplies no package name.
                        openPlayStore(it.prodAuthAppPackage ?: "com.example.authenticator")
                    }
                    // Inside the let, so the activity closes only after a non-null result has been
                    // acted on.
                    finish()
                }
            }
            Status2.ERROR -> {
                binding.includedBinding.root.setGone()
                resource.error?.message?.let {
                    showToast(it, ToastHelper.ToastType.ERROR)
                }
            }
        }
    }

    private fun navigateBack(view: View) {
        onBackPressed()
    }

    private fun onInstallClicked(view: View) {
        // The result comes back through authCodeResult into handleAuthState.
        viewModel.requestAuthCode()
    }

    private fun openLearnMore(view: View) {
        // Opens the learn-more URL from resources, then reports the action to the presenter as a
        // cancel.
        val learnMoreUrl = getString(ResourceIds.authenticatorLearnMoreUrl)
        openLink(learnMoreUrl)
        viewModel.onCancelClicked()
    }

    /**
     * With true, the screen shows the activate button text, the ready title and the instruction,
     * and hides the install and learn-more layouts. With false, it shows the install texts and
     * those layouts and hides the instruction.
     */
    private fun updateInstallState(enable: Boolean) {
        binding.apply {
            actionButton.text = if(enable) {
                getString(ResourceIds.authenticatorActivateButton)
            } else {
                getString(ResourceIds.authenticatorInstallButton)
            }
            labelSecond.text = if (enable) {
                getString(ResourceIds.authenticatorReadyTitle)
            } else {
                getString(ResourceIds.authenticatorInstallTitle)
            }
            textViewActivateAuthAppInstruction.showIf(enable)
            layoutInstallAuthenticator.showIf(!enable)
            layoutLearnMore.showIf(!enable)
        }
    }

    override fun onBackPressed() {
        // Runs the default back handling first, then informs the presenter. The back icon also
        // reaches here through navigateBack.
        super.onBackPressed()
        viewModel.onContinueClicked()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectDependencies()
        super.onCreate(savedInstanceState)
        // The binding must be assigned before any listener, observer or animation touches it.
        binding = DashboardBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        // The header takes the top inset and the footer the bottom one, each consuming what it
        // applies.
        binding.layoutHeaderContainer.applyInsetsPadding(top = true, consumeTop = true)
        binding.layoutFooter.applyInsetsPadding(bottom = true, consumeBottom = true)
        binding.iconFourth.setOnClickListener {
            navigateBack(it)
        }
        binding.actionButton.setOnClickListener {
            onInstallClicked(it)
        }
        binding.layoutLearnMore.setOnClickListener {
            openLearnMore(it)
        }

        observeViewModel()
        // Called after the observers are registered, so the installed state reaches
        // updateInstallState.
        viewModel.refreshAuthAppState()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first.
        ScreenTracker.trackScreen(Screen.m_authenticator_splash)
        if (!animationStarted) {
            animationStarted = true
            // Posted 100 ms later on the first icon's message queue, after the first resume has
            // finished.
            binding.imgAuth1.postDelayed({ playIntroAnimation() }, 100)
        }
    }
}
