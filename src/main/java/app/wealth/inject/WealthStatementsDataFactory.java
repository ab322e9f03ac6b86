/*
 * Builds a ContentPresenter by forwarding two repositories, two schedulers, analytics and policy
 * error messages, in the order received, to WealthPresenterFactory.createStatementsPresenter, then
 * through e_2.e.
 */
package app.wealth.inject;

import analytics2.Analytics;

import app.errors2.PolicyErrorMessages;
import app.statements.StatementRepository;
import app.wealth.presenter.ContentPresenter;
import app.wealth.WealthRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class WealthStatementsDataFactory implements c_2<ContentPresenter> {
  /**
   * ioScheduler comes before mainScheduler both here and in the proxy call, and only position
   * separates the two.
   */
  public static ContentPresenter create(WealthPresenterFactory proxy,
      WealthRepository assetRepository, StatementRepository statementRepository,
      u_2 ioScheduler, u_2 mainScheduler, Analytics analytics,
      PolicyErrorMessages policyMessage) {
    return e_2.e(proxy.createStatementsPresenter(assetRepository, statementRepository,
        ioScheduler, mainScheduler, analytics, policyMessage));
  }
}
