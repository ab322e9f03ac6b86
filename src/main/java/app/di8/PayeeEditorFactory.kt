/*
 * Builds the payee editor presenter. The payee fixed at construction, which may be null, is
 * combined with the collaborators passed to create into a new PayeeEditorPresenter on every call.
 */
package app.di8

import app.auth.UserService2 as UserRepository

import app.payee.PaymentModel
import app.payee3.PayeeRepository

import analytics2.Analytics

import fu.u_2

import payments.permissions.PaymentPermissionSource

import au.com.valrevan.repository.payment.model.Payee

import app.payment.presenter.PayeeEditorBasePresenter
import app.payment.presenter.PayeeEditorPresenter

/**
 * Creates a payee editor presenter for the given [payee].
 */
class PayeeEditorFactory(private val payee: Payee?) {
  fun create(
    schedulerUi: u_2,
    analytics: Analytics,
    paymentModel: PaymentModel,
    permissionsRepository: PaymentPermissionSource,
    userRepository: UserRepository,
    payeeModel: PayeeRepository,
    payeeRepository: PayeeRepository
  ): PayeeEditorBasePresenter {
    // Arguments go in a different order than create declares them. payeeModel and payeeRepository
    // share a type, so swapping them here would still compile.
    return PayeeEditorPresenter(
      payee, schedulerUi, analytics, paymentModel, payeeModel,
      permissionsRepository, userRepository, payeeRepository
    )
  }
}
