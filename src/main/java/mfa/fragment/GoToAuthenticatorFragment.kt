/*
 * Shows a screen with an open-authenticator button and a cancel button, and reports either tap to
 * the host activity through PushNotificationViaAuthenticatorListener. The cancel label depends on
 * the optional "mfaAction" argument that newInstance stores. Both buttons are registered with
 * MeltaTecSdk, and every click is wrapped in a ClickTracer trace. The listener is set when the
 * fragment attaches and cleared on detach, so taps after detach do nothing.
 */
package mfa.fragment

import tracing.ClickTracer
import app.analytics5.BcCustomAttribute
import app.analytics5.MeltaTecSdk
import app.analytics5.Screen
import app.resources.LayoutIds
import app.resources.StringIds
import app.resources.ViewIds
import au.com.valrevan.repository.mfa.model.isBBAction
import au.com.valrevan.view.BaseFragment
import au.com.valrevan.view.robotto.RobotoButton
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

internal class GoToAuthenticatorFragment : BaseFragment() {

    private var listener: PushNotificationViaAuthenticatorListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Null when the fragment was not built through newInstance.
        val mfaAction = arguments?.getString("mfaAction")
        val view = inflater.inflate(LayoutIds.fragment_go_to_authenticator, container, false)

        view.findViewById<View>(ViewIds.goto_auth_open_button).apply {
            MeltaTecSdk.attachView(
                BcCustomAttribute.bc_mfa_goto_auth_open_button,
                this
            )
            setOnClickListener {
                onOpenAuthenticatorClick(it)
            }
        }

        view.findViewById<RobotoButton>(ViewIds.goto_auth_cancel_button).apply {
            // The safe call plus "== true" sends a null action to the default label, and only
            // actions for which isBBAction is true get the BB-action text.
            text = when {
                mfaAction?.isBBAction() == true -> getString(StringIds.goto_auth_cancel_bb_action)
                else -> getString(StringIds.goto_auth_cancel)
            }
            MeltaTecSdk.attachView(
                BcCustomAttribute.bc_mfa_goto_auth_cancel_button,
                this
            )
            setOnClickListener {
                onCancelClick(it)
            }
        }
        return view
    }

    private fun handleOpenAuthenticator(view: View) {
        listener?.onOpenAuthenticator()
    }

    private fun handleCancel(view: View) {
        listener?.onCancelAuthentication()
    }

    private fun onOpenAuthenticatorClick(view: View) {
        // endClick sits in finally, so the trace opened here is closed even if the listener
        // throws.
        ClickTracer.beginClick(view)
        try {
            handleOpenAuthenticator(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    private fun onCancelClick(view: View) {
        // Same begin/finally-end pairing as the open button.
        ClickTracer.beginClick(view)
        try {
            handleCancel(view)
        } finally {
            ClickTracer.endClick()
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        // Attaching fails with a ClassCastException when the host activity does not implement
        // PushNotificationViaAuthenticatorListener.
        this.listener = try {
            activity as PushNotificationViaAuthenticatorListener
        } catch (e: ClassCastException) {
            throw ClassCastException(
                "Make sure your parent fragment/activity implements" +
                        PushNotificationViaAuthenticatorListener::class.java.simpleName
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen sets the MeltaTec screen context
        // again.
        MeltaTecSdk.setContext(Screen.m_goto_authenticator)
    }

    companion object {
        /**
         * Stores the action under the same "mfaAction" key that onCreateView reads back.
         */
        internal fun createArguments(mfaAction: String): Bundle {
            val bundle = Bundle()
            bundle.putString("mfaAction", mfaAction)
            return bundle
        }

        internal fun newInstance(mfaAction: String): GoToAuthenticatorFragment {
            return GoToAuthenticatorFragment().apply {
                arguments = createArguments(mfaAction)
            }
        }
    }
}
