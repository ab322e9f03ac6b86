/*
 * Shows the screen confirming that two-factor setup succeeded, and reports the tap on its done
 * button to a TwoFaSuccessListener. On attach it resolves the listener from the parent fragment,
 * or from the activity when there is no parent, and sets the analytics screen context.
 * onCreateView inflates the layout, wires the button to onClickNext, picks the button style from
 * the theme and registers the button with analytics. The listener is cleared on detach.
 */
package app.twofa

import au.com.valrevan.view.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics5.MeltaTecSdk
import app.analytics5.BcCustomAttribute
import app.analytics5.Screen
import listener.TwoFaSuccessListener
import mqui.customview.MqButton
import resources.LayoutIds
import resources.ViewIds
import mqui.compose.ButtonHierarchy
import app.ui.util.isNtbFlowTheme as hasNtbFlowAttribute

class TwoFaSuccessFragment : BaseFragment() {
    private var listener: TwoFaSuccessListener? = null

    // region Callback
    fun onClickNext() {
        // Does nothing while detached, because the listener is null then.
        listener?.onTwoFaSuccess()
    }
    // endregion

    // region Lifecycle Methods
    override fun onAttachToContext(context: Context) {
        super.onAttachToContext(context)
        listener =
            try {
                (parentFragment ?: activity) as TwoFaSuccessListener
            } catch (classCastException: ClassCastException) {
                throw ClassCastException(
                    "Make sure your parent fragment/activity implements " +
                        TwoFaSuccessListener::class.java.simpleName
                )
            }
        MeltaTecSdk.setContext(Screen.m_onboarding_mfa_verification_success)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(LayoutIds.fragment_two_fa_success, container, false)

        val btnDone = view.findViewById<MqButton>(ViewIds.btn_done)
        btnDone.setOnClickListener {
            onClickNext()
        }

        // Only a true result selects MONO; a null context or a false result gives PRIMARY.
        if (context?.hasNtbFlowAttribute() == true) {
            btnDone.buttonHierarchy = ButtonHierarchy.MONO
        } else {
            btnDone.buttonHierarchy = ButtonHierarchy.PRIMARY
        }

        MeltaTecSdk.attachView(BcCustomAttribute.bc_onboarding_mfa_verification_success_done_button, btnDone)
        return view
    }

    override fun onDetach() {
        super.onDetach()
        // Dropping the reference stops the fragment from holding its former host after detach.
        listener = null
    }
    // endregion

    companion object {
        fun create(): TwoFaSuccessFragment {
            return TwoFaSuccessFragment()
        }
    }
}
