/*
 * Shows a success screen with two actions: opening the dashboard, or closing the host activity. It
 * takes no arguments. The layout is inflated in onCreateView, and the buttons are wired in
 * onViewCreated. Opening the dashboard needs the host to be a BaseActivity, because the launch
 * goes through that activity's launcher.
 */
package app.inject.forms

import android.app.Dialog
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import app.binding.screens.QrGenerateSuccessDialogBinding
import app.observers.ColorResolver
import app.resources5.AttrIds
import app.resources5.BaseFragment
import app.theme.ColorRes
import app.util3.viewLifecycleProperty
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsWithListener

class QrGenerateSuccessDialog : BaseFragment() {

    private var binding: QrGenerateSuccessDialogBinding by viewLifecycleProperty()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature has to be requested before the dialog's content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QrGenerateSuccessDialogBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsWithListener(bottom = true)

        binding.openDashboardButton.run {
            setOnClickListener { openDashboard() }
        }

        binding.closeButton.run {
            // Ends the whole host activity rather than only dismissing this screen.
            setOnClickListener { activity?.finish() }
            setColorFilter(
                ColorResolver.resolveColor(requireContext(), ColorRes.iconTint),
                PorterDuff.Mode.SRC_IN
            )
        }
    }

    /**
     * Does nothing when there is no activity or the activity is not a BaseActivity.
     */
    private fun openDashboard() {
        (activity as? BaseActivity)?.let { fragmentActivity ->
            val intent = DashboardActivity.createBiometricIntent(fragmentActivity)
            // addFlags ORs these flags into whatever flags the intent returned by
            // createBiometricIntent already carries.
            intent.addFlags(
                (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            // The launch goes through the host's launcher, using the theme's enter and exit
            // animation attributes.
            fragmentActivity.activityLauncher.startActivityAnimated(fragmentActivity, intent,
                AttrIds.enterAnimation,
                AttrIds.exitAnimation
            )
        }
    }
}
