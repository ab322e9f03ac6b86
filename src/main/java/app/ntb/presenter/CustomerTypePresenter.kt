/*
 * Declares an abstract presenter for SecondApplicantTypeView2 with two customer-choice callbacks
 * and a three-value customer type.
 */
package app.ntb.presenter

import app.ntb.view2.SecondApplicantTypeView2
import au.com.valrevan.mvp.Presenter

abstract class CustomerTypePresenter : Presenter<SecondApplicantTypeView2>() {

    abstract fun onMacCustomer()
    abstract fun onNotMacCustomer()

    enum class CustomerType {
        NONE,
        MAC_CUSTOMER,
        NOT_MAC_CUSTOMER
    }
}
