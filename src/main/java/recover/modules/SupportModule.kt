/*
 * Supplies a support bottom-sheet presenter built from the analytics service and phone info
 * provider it is given, and keeps no state of its own.
 */
package recover.modules

import analytics2.Analytics
import app.phone.PhoneInfoProvider
import recover.presenter.SupportBottomSheetPresenter
import recover.presenter.SupportPresenter

class SupportModule {

    fun provideSupportPresenter(
        analytics: Analytics,
        supportRepository: PhoneInfoProvider
    ): SupportBottomSheetPresenter {
        return SupportPresenter(analytics, supportRepository)
    }

}
