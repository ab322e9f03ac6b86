/*
 * Handles the result of a flow-step request by moving the navigation graph and the activity to the
 * steps it lists. If the first step's route is already on the back stack, the controller pops to
 * it, marks that entry with an is_pop_back flag, pops the fragment back stack too, and acts on no
 * steps. Otherwise each step, in order, either restarts the application, launches the resume or
 * onboarding screens, or navigates to the step's route.
 */
package au.com.valrevan.banking.selralor.view.activity

import ui.util.addApplicationParams
import android.content.Intent
import androidx.navigation.NavHostController
import app.ntb.flow.CloseType
import app.ntb.flow.ApplicationStep as NtbApplicationFlowStep
import au.com.valrevan.banking.ntb.view.activity.NtbOnBoardingActivity
import au.com.valrevan.banking.ntb.view.activity.ResumeApplicationActivity
import au.com.valrevan.navigator.model.toNewAccountDetails
import au.com.valrevan.repository.support.model.UserBusinessChannel
import app.util3.Resource
import app.util3.Status

internal class NavigateBoRouteEffect(
    private val navController: NavHostController,
    private val activity: BosV2ApplicationActivity
) : suspend (Resource<List<NtbApplicationFlowStep>>) -> Unit {
    override suspend fun invoke(response: Resource<List<NtbApplicationFlowStep>>) {
        // Loading and error results are ignored, and so is a success with null data.
        if (response.status != Status.SUCCESS) {
            return
        }
        response.data?.let { rsp ->
            val curStep = navController.currentBackStackEntry?.destination?.route
            // Going back to a step already on the stack pops to it instead of navigating forward
            val isPopBack: Boolean =
                navController.popBackStack(rsp.first().name, false)
            if (isPopBack) {
                // Stores is_pop_back=true in the saved state of the entry now on top, where that
                // destination can read it.
                navController.currentBackStackEntry?.savedStateHandle?.set("is_pop_back", true)
                // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the fragment entry named
                // by the previous route is removed as well.
                activity.supportFragmentManager.popBackStack(curStep, 1)
            }

            // After a pop-back the list is dropped, so steps are only processed on forward
            // navigation.
            val list = if (isPopBack) {
                null
            } else {
                rsp
            }
            // Steps run in list order, so a list of several routes pushes each of them in turn.
            list?.forEach { step ->
                when (step) {
                    // Start and finished both restart the same application, with false as the
                    // second argument, and then begin observing its errors.
                    NtbApplicationFlowStep.APPLICATION_START, NtbApplicationFlowStep.APPLICATION_FINISHED -> {
                        activity.viewModel.startApplication(activity.viewModel.application, false)
                        activity.viewModel.observeErrors()
                    }
                    NtbApplicationFlowStep.APPLICATION_RESUME -> {
                        activity.activityLauncher.launch(
                            activity,
                            Intent(activity, ResumeApplicationActivity::class.java)
                        )
                    }
                    // Finishes this activity and those below it in the task before any onboarding
                    // screen is launched.
                    NtbApplicationFlowStep.CREATE_PIN -> {
                        activity.analytics.addApplicationParams()
                        activity.finishAffinity()
                        // With OAuth v3, the MAC from the submit response is registered as a PB
                        // account and an app component is built for it. Onboarding then opens with
                        // details derived from the response. When there is no MAC, the flow closes
                        // with the close-and-resume type.
                        if (activity.macUserAccountEnvironment.isOAuthV3Enabled) {
                            val response = activity.submitResponse?.mac
                            response?.let {
                                activity.macUserAccountRepository.addMacUserAccount(
                                    it, null, true,
                                    UserBusinessChannel.PB, emptyList()
                                )
                                activity.appComponentProvider.createAppComponent(
                                    it, UserBusinessChannel.PB
                                )
                                // isNtb is true exactly when this is not an existing application.
                                val details =
                                    activity.submitResponse.toNewAccountDetails(
                                        isNtb = !activity.viewModel.isExistingApplication
                                    )
                                activity.activityLauncher.launch(
                                    activity,
                                    activity.bankingAppNavigator.openOnBoarding(details)
                                )
                            } ?: activity.closeFlow(CloseType.CLOSE_AND_RESUME_APPLICATION)
                        } else {
                            // Without OAuth v3, the onboarding activity starts directly and no
                            // account is registered.
                            activity.activityLauncher.launch(
                                activity,
                                NtbOnBoardingActivity.createIntent(activity)
                            )
                        }
                    }
                    // popUpTo APPLICATION_START with inclusive removes the start destination and
                    // everything above it before the offer is shown.
                    NtbApplicationFlowStep.PRODUCT_OFFER -> {
                        navController.navigate(step.name) { popUpTo("APPLICATION_START") { inclusive = true } }
                    }
                    else -> {
                        // Every other step navigates to the route named after the step and keeps
                        // earlier entries on the stack.
                        navController.navigate(step.name)
                    }
                }
            }
        }
    }
}
