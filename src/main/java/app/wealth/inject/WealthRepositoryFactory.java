/*
 * Builds a WealthMoreOptionsPresenter by forwarding two schedulers, analytics and a MiawRepository
 * unchanged to WealthPresenterFactory.createAiChatPresenter, then through e_2.e.
 */
package app.wealth.inject;

import analytics2.Analytics;

import app.wealth.presenter.WealthMoreOptionsPresenter;

import au.com.valrevan.miawrepository.aichat.MiawRepository;

import eu.c_2;
import eu.e_2;

import fu.u_2;

public final class WealthRepositoryFactory implements c_2<WealthMoreOptionsPresenter> {
  /**
   * The first u_2 lands in the ioScheduler slot and the second in mainScheduler.
   */
  public static WealthMoreOptionsPresenter create(WealthPresenterFactory proxy,
      u_2 ioScheduler, u_2 mainScheduler, Analytics analytics, MiawRepository miaw) {
    return e_2.e(proxy.createAiChatPresenter(ioScheduler, mainScheduler, analytics, miaw));
  }
}
