/*
 * Holds string resource IDs for the wealth screens as static int fields. The first block is
 * literal values, each equal to entry0x00's value plus the field's hex index. The rest copy values
 * from au.com.valrevan.R.string at class initialisation, often under shorter names than the
 * resource's own, so statementTitle reads wealth_statement_title. The fields are public, static
 * and not final, so any code may reassign one and every later reader sees the change.
 */
package app.codes;

/**
 * Resource IDs of type 0x8D05; each field is named after its entry index within that type.
 */
public final class StringRes {

  /**
   * Worked check: entry0x1E minus entry0x00 is -1929052130 + 1929052160 = 30, which is 0x1E, and
   * entry0x30 gives 48. The block lists 0x1E to 0x30 first, with no fields for 0x22 to 0x26 or
   * 0x2A, then goes back to 0x00.
   */
  public static int entry0x1E = -1929052130;
  public static int entry0x1F = -1929052129;
  public static int entry0x20 = -1929052128;
  public static int entry0x21 = -1929052127;
  public static int entry0x27 = -1929052121;
  public static int entry0x28 = -1929052120;
  public static int entry0x29 = -1929052119;
  public static int entry0x2B = -1929052117;
  public static int entry0x2C = -1929052116;
  public static int entry0x2D = -1929052115;
  public static int entry0x2E = -1929052114;
  public static int entry0x2F = -1929052113;
  public static int entry0x30 = -1929052112;
  /**
   * From entry0x00 the indexes rise again to 0x1D, with no field for 0x01, 0x02, 0x0A or 0x0F.
   */
  public static int entry0x00 = -1929052160;
  public static int entry0x03 = -1929052157;
  public static int entry0x04 = -1929052156;
  public static int entry0x05 = -1929052155;
  public static int entry0x06 = -1929052154;
  public static int entry0x07 = -1929052153;
  public static int entry0x08 = -1929052152;
  public static int entry0x09 = -1929052151;
  public static int entry0x0B = -1929052149;
  public static int entry0x0C = -1929052148;
  public static int entry0x0D = -1929052147;
  public static int entry0x0E = -1929052146;
  public static int entry0x10 = -1929052144;
  public static int entry0x11 = -1929052143;
  public static int entry0x12 = -1929052142;
  public static int entry0x13 = -1929052141;
  public static int entry0x14 = -1929052140;
  public static int entry0x15 = -1929052139;
  public static int entry0x16 = -1929052138;
  public static int entry0x17 = -1929052137;
  public static int entry0x18 = -1929052136;
  public static int entry0x19 = -1929052135;
  public static int entry0x1A = -1929052134;
  public static int entry0x1B = -1929052133;
  public static int entry0x1C = -1929052132;
  public static int entry0x1D = -1929052131;

  /** The wealth screens' texts. */
  public static int statementTitle = au.com.valrevan.R.string.wealth_statement_title;
  public static int statementPeriod = au.com.valrevan.R.string.wealth_statement_period;
  public static int actionText = au.com.valrevan.R.string.wealth_holdings_sort;
  /**
   * headerAction and actionText read the same resource, wealth_holdings_sort, so both hold one
   * value. Editing that string changes both texts, while pointing one field at a new resource
   * leaves the other unchanged.
   */
  public static int headerAction = au.com.valrevan.R.string.wealth_holdings_sort;
  public static int sortSheetTitle = au.com.valrevan.R.string.wealth_sort_sheet_title;
  public static int tradingSummaryTotalChange = au.com.valrevan.R.string.wealth_trading_summary_total_change;
  public static int companyDetails = au.com.valrevan.R.string.wealth_company_details;
  public static int dailyChange = au.com.valrevan.R.string.wealth_daily_change;
  /**
   * These are two plain string resources, not one Android plurals resource, so whatever code shows
   * a holdings count has to choose between holdingsSingular and holdingsPlural itself.
   */
  public static int holdingsPlural = au.com.valrevan.R.string.wealth_holdings_plural;
  public static int holdingsSingular = au.com.valrevan.R.string.wealth_holdings_singular;
  public static int unitsAndPrice = au.com.valrevan.R.string.wealth_units_and_price;
  // The corporate actions screen: its title, and the line under its empty message.
  public static int corporateActionsTitle = au.com.valrevan.R.string.corporate_actions_title;
  public static int noCorporateActions = au.com.valrevan.R.string.no_corporate_actions;
  /**
   * emptyStatements and BENEFICIARIES follow the corporate actions pair but point at the
   * no_statements and wealth_view_beneficiaries strings, so the comment above does not describe
   * them.
   */
  public static int emptyStatements = au.com.valrevan.R.string.no_statements;
  public static int BENEFICIARIES = au.com.valrevan.R.string.wealth_view_beneficiaries;
  /** The wealth portfolio header's alert card. */
  public static int alertCardHeader = au.com.valrevan.R.string.wealth_alert_card_header;
  public static int alertCardContent = au.com.valrevan.R.string.wealth_alert_card_content;
  public static int alertCardIconHeader = au.com.valrevan.R.string.wealth_alert_card_icon_header;
  /** The wealth portfolio's more-options sheet. */
  public static int viewStatements = au.com.valrevan.R.string.wealth_view_statements;
  public static int viewAccountDetails = au.com.valrevan.R.string.wealth_view_account_details;
  public static int viewCashTransactions = au.com.valrevan.R.string.wealth_view_cash_transactions;
  public static int viewInvestmentTransactions = au.com.valrevan.R.string.wealth_view_investment_transactions;
  public static int viewCorporateActions = au.com.valrevan.R.string.wealth_view_corporate_actions;
  /** The wealth portfolio's more-options sheet title, and the page its alert card opens. */
  public static int bottomSheetTitle = au.com.valrevan.R.string.wealth_more_options_title;
  public static int alertCardLink = au.com.valrevan.R.string.wealth_alert_card_link;
  /** The wealth account details screen: its title and its contact-adviser sheet's title. */
  public static int WEALTH_DETAILS_TITLE = au.com.valrevan.R.string.wealth_details_title;
  public static int CONTACT_ADVISER_TITLE = au.com.valrevan.R.string.wealth_contact_adviser_title;
  /** The asset details screen: its subtitle and its sort sheet's labels. */
  public static int amountInvestedAndGrowth = au.com.valrevan.R.string.wealth_amount_invested_and_growth;
  /**
   * sortOptionSelected and sortOptionLabel are resources of their own, separate from the four
   * direction strings and the seven field-name strings that sit between them.
   */
  public static int sortOptionSelected = au.com.valrevan.R.string.wealth_sort_option_selected;
  public static int sortAToZ = au.com.valrevan.R.string.wealth_sort_a_to_z;
  public static int sortZToA = au.com.valrevan.R.string.wealth_sort_z_to_a;
  public static int sortLowToHigh = au.com.valrevan.R.string.wealth_sort_low_to_high;
  public static int sortHighToLow = au.com.valrevan.R.string.wealth_sort_high_to_low;
  public static int sortListedSecuritiesName = au.com.valrevan.R.string.wealth_sort_listed_securities_name;
  public static int sortManagedFundsName = au.com.valrevan.R.string.wealth_sort_managed_funds_name;
  public static int sortHoldingName = au.com.valrevan.R.string.wealth_sort_holding_name;
  public static int sortOtherAssetsName = au.com.valrevan.R.string.wealth_sort_other_assets_name;
  public static int sortSecurityName = au.com.valrevan.R.string.wealth_sort_security_name;
  public static int sortOtherAssetsValue = au.com.valrevan.R.string.wealth_sort_other_assets_value;
  public static int sortHoldingValue = au.com.valrevan.R.string.wealth_sort_holding_value;
  public static int sortOptionLabel = au.com.valrevan.R.string.wealth_sort_option_label;
}
