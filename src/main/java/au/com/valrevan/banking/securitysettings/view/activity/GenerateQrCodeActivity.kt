/*
 * Hosts a QR code dialog fragment in an activity with a toolbar. onCreate injects dependencies,
 * adds the fragment only on a fresh start, then sets the layout, applies edge-to-edge and top
 * insets, and records the screen view and context. Back navigation pops the fragment first and
 * closes the activity once the back stack is empty.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import analytics2.trackScreenClick
import analytics2.trackScreenOnly as trackScreenView
import app.analytics4.ScreenName
import app.analytics5.Screen
import app.analytics5.ScreenContextTracker
import app.binding.screens.FragmentBinding
import app.inject.forms.QrCodeDialogFragment
import app.securitysettings.di.SecuritySettingsComponent
import app.util3.getAppComponent
import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import au.com.valrevan.view.BaseActivity
import au.com.valrevan.view.applyInsetsPadding
import app.insets.EdgeToEdgeUtils
import securitysettings.R

class GenerateQrCodeActivity : BaseActivity() {
	
	
	override fun onCreate(savedInstanceState: Bundle?) {
		// Injection runs before super.onCreate so injected members exist before the base class's
		// setup runs.
		SecuritySettingsComponent.builder().appComponent(getAppComponent()).build().inject(this)
		super.onCreate(savedInstanceState)
		binding = FragmentBinding.inflate(layoutInflater)
		// After recreation the fragment manager restores the fragment itself, so adding it again
		// would stack a duplicate.
		if (savedInstanceState == null) {
			val qrCodeDialogFragment = QrCodeDialogFragment()
			supportFragmentManager.beginTransaction().apply {
				setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				// Putting it on the back stack makes the first back press pop the fragment rather
				// than leave the activity.
				add(R.id.container, qrCodeDialogFragment).addToBackStack(null).commit()
			}
		}
		setContentView(binding.root)
		
		EdgeToEdgeUtils.applyEdgeToEdge(binding.root)
		binding.root.applyInsetsPadding(
				top = true
		);
		// The toolbar back action logs the click and finishes at once, without popping the back
		// stack.
		initToolbar({ getAnalytics4().trackScreenClick("Back", "Profile qr code"); finish()}, title = getString(R.string.title))
		getAnalytics4().trackScreenView(ScreenName.SECURITY_QR_CODE.label)
		ScreenContextTracker.setContext(Screen.m_security_qrcode)
	}
	
	override fun onBackPressed() {
		super.onBackPressed()
		// After super pops the last fragment, the count reaches 0 and the activity closes rather
		// than showing an empty container.
		if(supportFragmentManager.backStackEntryCount == 0)
			finish()
	}
	
	/**
	 * Assigned in onCreate before setContentView, so reading it earlier throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: FragmentBinding
}
