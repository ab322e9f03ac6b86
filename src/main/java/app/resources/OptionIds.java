/*
 * Holds one drawable id per option of the more-options sheet as static int fields, each read from
 * the app's R.drawable when the class loads.
 */
package app.resources;

/** The icons of the wealth portfolio's more-options sheet, one per option. */
public final class OptionIds {
  /**
   * The private constructor keeps the class from being instantiated.
   */
  private OptionIds() {
  }

  public static int viewStatements = au.com.valrevan.R.drawable.ic_wealth_option_statements;
  public static int viewAccountDetails = au.com.valrevan.R.drawable.ic_wealth_option_account_details;
  public static int viewCashTransactions = au.com.valrevan.R.drawable.ic_wealth_option_cash_transactions;
  public static int viewInvestmentTransactions = au.com.valrevan.R.drawable.ic_wealth_option_investment_transactions;
  public static int viewCorporateActions = au.com.valrevan.R.drawable.ic_wealth_option_corporate_actions;
  public static int closeAccount = au.com.valrevan.R.drawable.ic_wealth_option_close_account;
}
