/*
 * Runs the device verification step of onboarding. The submit button asks the injected presenter
 * to request an MFA challenge, and the presenter calls back through DeviceVerificationView to
 * launch the challenge activity. That activity's result is parsed from its extras into
 * mfaResultState, which is exposed to the presenter through the view interface. The presenter is
 * attached in onResume and detached in onPause, so it holds this view only while the fragment is
 * resumed. Success and cancellation go to the host activity, which must implement
 * DeviceVerificationListener.
 */
package app.login.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.account.MacUserAccountRepository
import app.analytics5.BcCustomAttribute
import app.analytics5.BehaviourTracker
import app.di5.OnBoardingComponent
import app.di5.PresenterModule
import app.login.onboarding.DeviceVerificationPresenter
import app.res.ids2.MenuIds
import app.resources5.ResourceIds
import app.result.getOrLogError
import app.auth.AuthCodeFetcher
import app.token.TokenProvider
import app.util3.getAppComponent
import app.util3.hasNtbFlowAttribute
import app.util3.setVisibleOrInvisible
import au.com.valrevan.mfa.view.activity.ValrevanMfaChallengeActivity
import au.com.valrevan.repository.mfa.model.MfaRequestResult
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.DialogBuilderFactory
import au.com.valrevan.view.robotto.RobotoTextView
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import mqui.compose.ButtonHierarchy
import mqui.customview.MqButton
import arrow.core.Either

class DeviceVerificationFragment : BaseFragment(), DeviceVerificationView {

    @Inject
    lateinit var presenter: DeviceVerificationPresenter

    @Inject
    lateinit var rsaRepository: TokenProvider

    @Inject
    lateinit var mBankingMacUserAccountRepository: MacUserAccountRepository

    private lateinit var submitBtn: MqButton

    /**
     * Registered as a property initializer so the launcher exists before the fragment starts, as
     * the Activity Result API requires. Each result is passed to handleActivityResult.
     */
    private val mfaChallengeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    /**
     * Set in onAttachToContext and cleared in onDetach. The safe calls drop success or cancel
     * callbacks that arrive while the fragment is detached.
     */
    private var listener: DeviceVerificationListener? = null

    /**
     * Starts as Pending. It changes to whatever result the challenge activity returns, or to
     * Cancel when verification is cancelled.
     */
    override val mfaResultState: MutableStateFlow<MfaRequestResult> = MutableStateFlow(MfaRequestResult.Pending)

    override fun onAttachToContext(context: Context) {
        // Injection happens before super is called, so the lateinit fields are set before any
        // base-class attach handling runs.
        OnBoardingComponent.builder()
            .appComponent(requireBaseActivity.getAppComponent())
            .presenterModule(PresenterModule())
            .build()
            .inject(this)
        super.onAttachToContext(context)

        try {
            // The cast fails when the host activity does not implement the listener. The exception
            // is rethrown with a message that names the interface.
            listener = activity as DeviceVerificationListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements ${DeviceVerificationListener::class.java.simpleName}",
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onPause() {
        super.onPause()
        // Paired with presenter.onAttach in onResume.
        presenter.onDetach()
    }

    override fun onResume() {
        super.onResume()
        presenter.onAttach(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation and is passed to the presenter unchanged.
        presenter.restoreInstanceState(savedInstanceState)
        // Because this fragment is the lifecycle owner, the callback is enabled only while the
        // fragment is started and is removed when it is destroyed. While it is active, back
        // presses open the cancel dialog instead of leaving the screen.
        requireActivity().onBackPressedDispatcher.addCallback(
            this, // lifecycle owner
        ) { onBackCallback(this) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.saveInstanceState(outState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val v = inflater.inflate(R.layout.fragment_device_verification, container, false)

        // The title and back button are customized only when the account repository reports
        // loaded. Otherwise the layout's defaults remain, including the back button's initial
        // visibility.
        val isLoaded = mBankingMacUserAccountRepository.isLoaded()
        submitBtn = v.findViewById(R.id.submit_button)
        if (isLoaded) {
            v.findViewById<RobotoTextView>(R.id.title_text).text = getString(R.string.device_verification_title)

            v.findViewById<ImageView>(R.id.back_button).run {
                setVisibleOrInvisible(true)
                setOnClickListener { onBackButtonClicked(it) }
            }
        }

        BehaviourTracker.attachView(BcCustomAttribute.bc_onboarding_mfa_verification_next_button, submitBtn)

        // This looks up the same view already held in submitBtn, then attaches the submit click
        // handler to it.
        v.findViewById<View>(R.id.submit_button).apply {
            setOnClickListener { onSubmitClicked(it) }
        }
        // A context with the NTB flow attribute gets the MONO style. A null context, or one
        // without the attribute, gets PRIMARY.
        submitBtn.buttonHierarchy = if (context?.hasNtbFlowAttribute() == true) ButtonHierarchy.MONO else ButtonHierarchy.PRIMARY
        return v
    }

    private fun onBackCallback(addCallback: OnBackPressedCallback) {
        showCancelDialog()
    }

    private fun onBackButtonClicked(view: View?) {
        // This goes through the back dispatcher, so the callback registered in onCreate shows the
        // cancel dialog rather than closing the screen directly.
        requireActivity().onBackPressed()
    }

    private fun showCancelDialog() {
        val builder =
            DialogBuilderFactory.createDialogBuilder(requireActivity(), MenuIds.dialog_theme).apply {
                setTitle(getResourceString(R.string.leave_verification_title))
                setMessage(getResourceString(R.string.leave_verification_message))
                setNegativeButton(ResourceIds.dismiss) { dialog, which ->
                    dialog.dismiss()
                }
                setPositiveButton(R.string.leave_verification_confirm) { dialog, _ ->
                    dialog.dismiss()
                    // Confirming abandons verification and forwards to "login" with no extra data.
                    requireBaseActivity.forwardToMac("login", null)
                }

                // The dialog cannot be cancelled by tapping outside it or pressing back, so the
                // user must pick dismiss or confirm.
                setCancelable(false)
            }.create()

        builder.show()
    }

    private fun handleActivityResult(activityResult: ActivityResult) {
        // The result code is not checked; only the parcelable stored under "extras_result"
        // matters. If there is no data, no extras or no such entry, mfaResultState keeps its
        // previous value.
        val mfaRequestResult = activityResult.data?.extras?.getParcelable<MfaRequestResult>("extras_result")
        if (mfaRequestResult != null) {
            mfaResultState.value = mfaRequestResult
        }
    }

    private fun onSubmitClicked(it: View?) {
        presenter.requestMfaChallenge()
    }

    override fun onVerificationSuccess() {
        listener?.onVerificationSuccess()
    }

    /**
     * Notifies the host, hides any progress dialog, and then publishes Cancel to the result flow.
     */
    override fun onVerificationCancelled() {
        listener?.onCancelRequested()
        hideProgressDialog()
        mfaResultState.value = MfaRequestResult.Cancel
    }

    /**
     * Implemented by the host activity and looked up by a cast in onAttachToContext.
     */
    interface DeviceVerificationListener {
        fun onVerificationSuccess()

        fun onCancelRequested()
    }

    /**
     * Called by the presenter; mac may be null. The intent is launched with mfaChallengeLauncher,
     * so the outcome returns through handleActivityResult.
     */
    override fun launchMfaChallenge(activityId: String, action: String, mac: String?) {
        val intent = ValrevanMfaChallengeActivity.createIntent(requireBaseActivity, activityId, action, mac = mac)
        activityLauncher.launch(requireBaseActivity, intent, mfaChallengeLauncher)
    }

    override fun updateRsaToken() {
        // Runs in lifecycleScope, so it is cancelled when the fragment is destroyed. Any exception
        // from fetchToken, from requireActivity or from AuthCodeFetcher.fetch is caught by
        // Either.catch and passed to getOrLogError instead of propagating.
        lifecycleScope.launch {
            Either.catch {
                AuthCodeFetcher.fetch(rsaRepository.fetchToken(requireActivity()))
            }.getOrLogError()
        }
    }

    companion object {
        fun newInstance() = DeviceVerificationFragment()
    }
}
