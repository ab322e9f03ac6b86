/*
 * Registers activity-result launchers on a Fragment or a ComponentActivity that log every returned
 * result and react to one case only: a cancelled result whose intent action is
 * "NAVIGATE_TO_INSIGHTS" moves the user to the insights tab of DashboardActivity. The fragment
 * path acts only when its host activity is a DashboardActivity. The activity path selects the tab
 * itself when it is a DashboardActivity, and otherwise starts one with an intent asking for the
 * insights option. As the androidx result API requires, both launchers must be registered before
 * their owner is started.
 */
package dashboard.results

import Xx.a_2
import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.fragment.app.Fragment
import au.com.valrevan.dashboard.view.activity.DashboardActivity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Registers a launcher on this [Fragment] that starts an activity and handles the result it returns.
 */
fun Fragment.registerFragmentResult(): ActivityResultLauncher<Intent> {
  return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
    imp(result)
  }
}

/**
 * Registers a launcher on this activity that starts another activity and handles the result it returns.
 */
fun ComponentActivity.registerActivityResult(): ActivityResultLauncher<Intent> {
  return registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
    impl(result)
  }
}

private fun Fragment.imp(result: ActivityResult) {
  // A result with no data intent gives a null action, which is logged and never matches, so
  // nothing navigates.
  val resultAction = result.data?.action

  ResultLogger.a("resultCode = ${result.resultCode}; result action = $resultAction")

  // RESULT_OK and any other code are only logged.
  if (result.resultCode == Activity.RESULT_CANCELED) {
    // The cast yields null when the fragment is detached or hosted by another activity, and then
    // the action is ignored.
    val dashboardActivity = activity as? DashboardActivity

    if (resultAction == "NAVIGATE_TO_INSIGHTS" && dashboardActivity != null) {
      dashboardActivity.selectInsightsTab()
    }
  }
}

private fun ComponentActivity.impl(result: ActivityResult) {
  val resultAction = result.data?.action

  ResultLogger.a("resultCode = ${result.resultCode}; result action = $resultAction")

  if (result.resultCode == Activity.RESULT_CANCELED) {
    if (resultAction == "NAVIGATE_TO_INSIGHTS") {
      if (this is DashboardActivity) {
        selectInsightsTab()
      } else {
        startActivity(
          DashboardActivity.createIntentForAction(
            this,
            DashboardActivity.DashboardAction.SelectDashboardOption(DashboardActivity.TabItem.INSIGHTS)
          )
        )
      }
    }
  }
}

/**
 * This is a getter, so the tagged tree is fetched again on every access rather than stored.
 */
private val ResultLogger: a_2.TaggedTree
  get() = a_2.a.v("AiChatActivityResults")
