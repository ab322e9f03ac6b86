/*
 * Builds the two payee selection presenters. Each method turns the Context's resources and a
 * search filter into a list builder, then hands that builder and the passed collaborators to a new
 * presenter. The flag given at construction reaches both builders and the Miaw variant's
 * presenter. The plain variant matches payables through PayableSearchFilter. The Miaw variant
 * matches through PayableNicknameSearchFilter and also takes a second scheduler, feature flags and
 * the Miaw repository.
 */
package app.di8

import app.auth.UserService2 as UserRepository

import app.payee.PaymentModel
import app.payee3.PayeeRepository

import android.content.Context

import au.com.valrevan.miawrepository.aichat.MiawRepository

import accounts2.AccountApi

import analytics2.Analytics

import app.dashboard.feature.FeatureFlag

import app.core.FeatureFlags
import app.core.TypedPreferences

import app.errors2.PayIdErrorHandler

import fu.u_2

import payments.permissions.PaymentPermissionSource

import app.payment.presenter.PayeeActionPresenter
import app.payment.presenter.PayeeListPresenter
import app.payment.presenter.PayeePickerPresenter
import app.payment.presenter.PayeeSelectorPresenter

import payee.selector.PayeeSelectorItemBuilder
import payee.selector.PayeeSelectorListBuilder

import search3.ContainsStringFilter
import search3.PayableNicknameSearchFilter
import search3.PayableSearchFilter

/**
 * isPayeesAndBillersFlow defaults to false and stays fixed for every presenter this instance
 * creates.
 */
class PayeeEditorModule(private val isPayeesAndBillersFlow: Boolean = false) {

  fun createPayeeEditor(
    context: Context,
    schedulerUi: u_2,
    payeeModel: PayeeRepository,
    paymentModel: PaymentModel,
    accountsRepository: AccountApi,
    analytics: Analytics,
    payeeChannelServiceErrorHandler: PayIdErrorHandler,
    repository: TypedPreferences,
    userRepository: UserRepository,
    permissionsRepository: PaymentPermissionSource
  ): PayeeActionPresenter {
    val resources = context.resources
    // A new builder and filter are made on each call, so two presenters never share a builder.
    val payeeSelectorListBuilder = PayeeSelectorListBuilder(
      resources = resources,
      payableFilter = PayableSearchFilter(ContainsStringFilter()),
      isPayeesAndBillersFlow = isPayeesAndBillersFlow
    )

    // The result is exposed only as PayeeActionPresenter.
    return PayeePickerPresenter(
      schedulerUi,
      payeeModel, paymentModel, accountsRepository, analytics, payeeChannelServiceErrorHandler,
      payeeSelectorListBuilder, repository, userRepository, permissionsRepository
    )
  }

  fun createPayeeEditorWithMiaw(
    context: Context,
    schedulerUi: u_2,
    ioScheduler: u_2,
    payeeModel: PayeeRepository,
    paymentModel: PaymentModel,
    accountsRepository: AccountApi,
    analytics: Analytics,
    payeeChannelServiceErrorHandler: PayIdErrorHandler,
    repository: TypedPreferences,
    userRepository: UserRepository,
    permissionsRepository: PaymentPermissionSource,
    featureFlagManager: FeatureFlags,
    miawRepository: MiawRepository
  ): PayeeListPresenter {
    val resources = context.resources
    val payableNicknameSearchFilter = PayableNicknameSearchFilter(ContainsStringFilter())
    // The flag is read once and passed to the builder as a plain Boolean, so the builder keeps
    // this value even if the flag later changes. The presenter also gets featureFlagManager
    // itself.
    val isCopEnabled = featureFlagManager.isFeatureEnabled(FeatureFlag.CONFIRMATION_OF_PAYEE.flagName)
    val payeeSelectorListBuilder = PayeeSelectorItemBuilder(
      resources = resources,
      payableFilter = payableNicknameSearchFilter,
      isPayeesAndBillersFlow = isPayeesAndBillersFlow,
      isCopEnabled = isCopEnabled
    )
    // On this path isPayeesAndBillersFlow goes to both the builder above and the presenter.
    return PayeeSelectorPresenter(
      schedulerUi, ioScheduler, payeeModel, paymentModel, accountsRepository, analytics,
      payeeChannelServiceErrorHandler, payeeSelectorListBuilder, repository, userRepository,
      permissionsRepository, isPayeesAndBillersFlow, featureFlagManager, miawRepository
    )
  }
}
