/*
 * Builds an AccountSelectorPresenter, exposed as AccountSearchPresenter, from the given
 * collaborators; each create call returns a new instance.
 */
package app.di8

import app.payee.PaymentModel

import analytics2.Analytics

import fu.u_2

import au.com.valrevan.miawrepository.aichat.MiawRepository

import app.payment.presenter.AccountSearchPresenter
import app.payment.presenter.AccountSelectorPresenter

class PaymentViewModelFactory {
  fun create(
    paymentModel: PaymentModel,
    analytics: Analytics,
    uiScheduler: u_2,
    ioScheduler: u_2,
    miawRepository: MiawRepository
  ): AccountSearchPresenter = AccountSelectorPresenter(
    uiScheduler, ioScheduler, paymentModel, analytics,
    miawRepository
  )
}
