/*
 * Declares what the what's-new component exposes: injection into WhatsNewActivity, plus getters
 * for a main and an IO scheduler, the UI status model, LottieHelper and Analytics.
 */
package app.whatsnew.di

import au.com.valrevan.lottie.model.LottieHelper
import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel
import au.com.valrevan.whatsnew.view.activity.WhatsNewActivity
import analytics2.Analytics
import fu.u_2 as Scheduler

interface WhatsNewDependencies {

    fun inject(activity: WhatsNewActivity)

    fun getMainScheduler(): Scheduler

    fun getIoScheduler(): Scheduler

    fun getUiStatusModel(): WhatsNewUIStatusModel

    fun getLottieHelper(): LottieHelper

    fun getAnalytics(): Analytics
}
