/*
 * Keeps one BosComponent for each of the application, director and shareholder flows in a
 * process-wide singleton, and builds them through DaggerBosComponent when asked. Each create call
 * returns the stored component unless the caller asks for a new flow or nothing is stored yet.
 * Otherwise it builds a fresh component and overwrites that slot. The clear methods empty a slot,
 * so the next create call rebuilds whatever flag is passed.
 */
package app.injection.factory

import app.di.AppComponent
import au.com.valrevan.repository.ntb.model.NtbApplication

object AppComponentHolder {

  private var applicationComponent: BosComponent? = null

  fun clearApplicationComponent() {
    applicationComponent = null
  }

  private var directorComponent: BosComponent? = null

  fun clearDirectorComponent() {
    directorComponent = null
  }

  fun createApplicationComponent(
    isNewApplication: Boolean,
    appComponent: AppComponent,
    applicationId: String?,
    resumeApplication: NtbApplication?
  ): BosComponent {

    // A stored component is reused as it is, so the other arguments are ignored: after a build
    // with id A, a call with false and id B still returns the component seeded with A.
    applicationComponent.let {
      if (!isNewApplication && applicationComponent != null) {
        return applicationComponent!!
      }
    }

    applicationComponent = DaggerBosComponent.builder()
      .appComponent(appComponent)
      .bosModule(BosModule(applicationId, resumeApplication))
      .ntbFlowFactory(NtbFlowFactory())
      .build()

    return applicationComponent!!
  }

  fun createDirectorComponent(
      isNewDirectorFlow: Boolean,
      appComponent: AppComponent,
      applicationId: String
  ): BosComponent {

    directorComponent.let {
      if (!isNewDirectorFlow && directorComponent != null) {
        return directorComponent!!
      }
    }

    // This differs from the shareholder build only in passing true to NtbFlowFactory; both seed
    // BosModule with a non-null application id.
    directorComponent = DaggerBosComponent.builder()
        .appComponent(appComponent)
        .bosModule(BosModule(applicationId))
        .ntbFlowFactory(NtbFlowFactory(true))
        .build()

    return directorComponent!!
  }

  private var shareholderComponent: BosComponent? = null

  fun clearShareholderComponent() {
    shareholderComponent = null
  }

  fun createShareholderComponent(
    isNewShareholderFlow: Boolean,
    appComponent: AppComponent,
    applicationId: String
  ): BosComponent {

    shareholderComponent.let {
      if (!isNewShareholderFlow && shareholderComponent != null) {
        return shareholderComponent!!
      }
    }

    shareholderComponent = DaggerBosComponent.builder()
      .appComponent(appComponent)
      .bosModule(BosModule(applicationId))
      .ntbFlowFactory(NtbFlowFactory())
      .build()

    return shareholderComponent!!
  }
}
