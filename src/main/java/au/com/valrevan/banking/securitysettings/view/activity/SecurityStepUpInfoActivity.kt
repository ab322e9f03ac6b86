/*
 * Shows an information screen built from DividerBinding, with a toolbar titled as the security
 * step-up screen.
 */
package au.com.valrevan.banking.securitysettings.view.activity

import android.os.Bundle
import app.binding.screens.DividerBinding
import app.securitysettings.di.SecuritySettingsComponent
import app.securitysettings.di.SecuritySettingsListPresenterModule
import app.util3.getAppComponent
import au.com.valrevan.banking.securitysettings.R
import au.com.valrevan.view.BaseActivity

class SecurityStepUpInfoActivity : BaseActivity() {

  private lateinit var binding: DividerBinding

  override fun onCreate(savedInstanceState: Bundle?) {
    SecuritySettingsComponent.builder()
        .appComponent(getAppComponent())
        .securitySettingsModule(SecuritySettingsListPresenterModule())
        .build()
        .inject(this)
    setNavIconEnabled(true)
    super.onCreate(savedInstanceState)
    // The binding must be inflated before setContentView, since its root is the content view.
    binding = DividerBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // The toolbar uses a close icon, and its navigation action finishes the activity.
    initToolbar(this::finish, R.drawable.ic_close, getString(R.string.security_step_up_title))
  }
}
