package app.codes;

/**
 * Resource IDs of type 0x8D03; each field is named after its entry index within that type.
 */
public final class Layout2 {

  /**
   * Each value is 0x8D030000 (-1929183232) plus the entry index. For example, entry0x0C is
   * -1929183232 + 12 = -1929183220.
   */
  static public int entry0x00 = -1929183232;
  static public int entry0x01 = -1929183231;
  static public int entry0x02 = -1929183230;
  static public int entry0x03 = -1929183229;
  static public int entry0x04 = -1929183228;
  static public int entry0x05 = -1929183227;
  static public int entry0x06 = -1929183226;
  static public int entry0x07 = -1929183225;
  static public int entry0x08 = -1929183224;
  static public int entry0x09 = -1929183223;
  static public int entry0x0A = -1929183222;
  static public int entry0x0B = -1929183221;
  static public int entry0x0C = -1929183220;

  /** The wealth transaction type row: cash or investment. */
  static public int selectTransactionType = au.com.valrevan.R.layout.select_transaction_type;
  /** The Vision trading summary row of a wealth portfolio. */
  static public int portfolioVisionTradingSummary = au.com.valrevan.R.layout.portfolio_vision_trading_summary;
  /** A wealth corporate action row. */
  static public int itemCorporateAction = au.com.valrevan.R.layout.item_wealth_corporate_action;
  /** A wealth investment transaction row. */
  static public int itemInvestmentTransaction = au.com.valrevan.R.layout.item_wealth_investment_transaction;
  /** A wealth asset class row. */
  static public int itemAsset = au.com.valrevan.R.layout.item_asset;
  static public int item_asset_allocation = au.com.valrevan.R.layout.item_asset_allocation;
  /** The wealth portfolio's balance history header row. */
  static public int itemPortfolioBalanceHistory = au.com.valrevan.R.layout.item_portfolio_balance_history;
  /** The wealth account screen, the other wealth screens, and their list fragment. */
  static public int activity_wealth_account_details = au.com.valrevan.R.layout.activity_wealth_account_details;
  static public int activity_wealth_base = au.com.valrevan.R.layout.activity_wealth_base;
  static public int fragmentWealthList = au.com.valrevan.R.layout.fragment_wealth_list;
  /** The details of one asset of a wealth portfolio. */
  static public int activityAssetDetails = au.com.valrevan.R.layout.activity_asset_details;
  /** The SMA screen: the assets of a separately managed account. */
  static public int activity_sma = au.com.valrevan.R.layout.activity_sma;
}
