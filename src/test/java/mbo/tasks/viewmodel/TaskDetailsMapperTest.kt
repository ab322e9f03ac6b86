/*
 * Takes task task-1 from the to-do list of the app component's payment service and passes it
 * through a TaskDetailsMapper built from the same component's time, resource and account
 * environment services. The first test checks the type label, the account rows, the progress steps
 * and the kind of additional details. The second changes the task's event to PAYMENT_TRANSFER and
 * checks that the account rows stay the same.
 */
package mbo.tasks.viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import au.com.valrevan.MBankingApplication
import au.com.valrevan.launch.AppStartTest
import au.com.valrevan.mbo.service.api.payments.model.MboTaskListRequestDto
import au.com.valrevan.mbo.service.api.payments.model.TaskCentreStatus
import au.com.valrevan.mbo.tasks.ui.model.MboAdditionalDetailsState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The details that the task centre shows for a task, built from the mock environment's task list
 * as the task centre's view model builds them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartTest.PlayServicesPresent::class], instrumentedPackages = ["com.google.android.gms.common"])
class TaskDetailsMapperTest {

    @Test
    fun aTransferAwaitingApprovalListsItsAccountsAndItsProgress() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as MBankingApplication).createAppComponent()
        // blockingGet waits for the task list; first throws if task-1 is not in it, which fails
        // the test.
        val task = component.mboPaymentService()
            .getTaskListByStatus(MboTaskListRequestDto.TaskStatus.TODO, true).blockingGet()
            .taskListData.first { it.intentId == "task-1" }
        val mapper = TaskDetailsMapper(component.timeProvider(), component.resourceProvider(), component.macUserAccountEnvironment())

        val details = mapper.buildTaskDetails(task, taskCentreStatus = TaskCentreStatus.TODO)

        assertEquals("Transfer", details.taskType)
        // Rows are keyed by their primary text; if a label appears twice, its last value wins.
        val rows = details.taskDetailItems.associate { it.textPrimary to it.textSecondary }
        assertEquals("Operating account", rows["Pay from"])
        assertEquals("Online Saver", rows["Pay to"])
        // Every history entry in use becomes a step; the end-to-end id describes the payment.
        assertEquals(2, details.taskProgressSteps.size)
        assertTrue(details.additionalDetailsState is MboAdditionalDetailsState.SimplePaymentDescription)
    }

    @Test
    fun aPlainTransferPaysToItsCreditorAccount() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as MBankingApplication).createAppComponent()
        // copy keeps every other field of task-1, so only the event name differs from the first
        // test.
        val task = component.mboPaymentService()
            .getTaskListByStatus(MboTaskListRequestDto.TaskStatus.TODO, true).blockingGet()
            .taskListData.first { it.intentId == "task-1" }
            .copy(eventName = "PAYMENT_TRANSFER")
        val mapper = TaskDetailsMapper(component.timeProvider(), component.resourceProvider(), component.macUserAccountEnvironment())

        // The same mapper call as in the first test, reduced to its label-to-value rows.
        val rows = mapper.buildTaskDetails(task, taskCentreStatus = TaskCentreStatus.TODO)
            .taskDetailItems.associate { it.textPrimary to it.textSecondary }

        assertEquals("Operating account", rows["Pay from"])
        assertEquals("Online Saver", rows["Pay to"])
    }
}
