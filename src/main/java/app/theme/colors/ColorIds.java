/*
 * Holds int ids in public static fields for other code to read. The entryNN fields hold
 * hexadecimal literals, and the later fields copy ids from the app's generated R.string class.
 * Nothing here computes anything. Each field is set when the class initializes, and callers pass
 * the value wherever an int id is expected.
 */
package app.theme.colors;

public final class ColorIds {
  /**
   * In each entryNN value, the last two hex digits equal the suffix of the field's name, and the
   * digits before them stay the same. For example, entry0a holds 0x9a01000a. A new entry keeps
   * that pattern.
   */
  public static int entry00 = 0x9a010000;

  public static int entry01 = 0x9a010001;

  public static int entry02 = 0x9a010002;

  public static int entry03 = 0x9a010003;

  public static int entry04 = 0x9a010004;

  public static int entry05 = 0x9a010005;

  public static int entry06 = 0x9a010006;

  public static int entry07 = 0x9a010007;

  public static int entry08 = 0x9a010008;

  public static int entry09 = 0x9a010009;

  public static int entry0a = 0x9a01000a;

  public static int entry0b = 0x9a01000b;

  public static int entry0c = 0x9a01000c;

  public static int entry0d = 0x9a01000d;

  public static int entry0e = 0x9a01000e;

  public static int entry0f = 0x9a01000f;

  public static int entry10 = 0x9a010010;

  public static int entry11 = 0x9a010011;

  public static int entry13 = 0x9a010013;

  public static int entry14 = 0x9a010014;

  public static int entry15 = 0x9a010015;

  public static int entry16 = 0x9a010016;

  public static int entry17 = 0x9a010017;

  public static int entry19 = 0x9a010019;

  public static int entry1a = 0x9a01001a;

  public static int entry1b = 0x9a01001b;

  /**
   * entry3c is declared between entry1b and entry1c, so declaration order is not numeric order.
   * Code that needs these in value order must compare the values and not rely on field position.
   */
  public static int entry3c = 0x9a01003c;

  public static int entry1c = 0x9a01001c;

  public static int entry1d = 0x9a01001d;

  public static int entry1e = 0x9a01001e;

  public static int entry1f = 0x9a01001f;

  public static int entry20 = 0x9a010020;

  public static int entry21 = 0x9a010021;

  public static int entry22 = 0x9a010022;

  public static int entry23 = 0x9a010023;

  public static int entry24 = 0x9a010024;

  public static int entry25 = 0x9a010025;

  public static int entry26 = 0x9a010026;

  public static int entry27 = 0x9a010027;

  public static int entry28 = 0x9a010028;

  public static int entry29 = 0x9a010029;

  public static int entry2a = 0x9a01002a;

  public static int entry2b = 0x9a01002b;

  public static int entry2c = 0x9a01002c;

  public static int entry2d = 0x9a01002d;

  public static int entry2e = 0x9a01002e;

  public static int entry2f = 0x9a01002f;

  public static int entry30 = 0x9a010030;

  public static int entry31 = 0x9a010031;

  public static int entry32 = 0x9a010032;

  public static int entry33 = 0x9a010033;

  public static int entry34 = 0x9a010034;

  public static int entry3b = 0x9a01003b;

  /**
   * From here on, every field copies an R.string id even though some names start with color. These
   * are string resource ids, so they belong in string lookups such as Resources.getString and not
   * in colour lookups.
   */
  public static int colorLowerA = au.com.valrevan.R.string.accountFieldCreditInterestRedirection;

  public static int colorLowerB = au.com.valrevan.R.string.accountFieldDateOpened;

  public static int colorLowerC = au.com.valrevan.R.string.accountFieldDebitInterestRedirection;

  public static int colorLowerD = au.com.valrevan.R.string.accountFieldEmail;

  public static int colorLowerE = au.com.valrevan.R.string.accountFieldExpiryDate;

  public static int colorLowerF = au.com.valrevan.R.string.accountFieldFacility;

  public static int colorLowerG = au.com.valrevan.R.string.accountFieldFullName;

  public static int colorLowerH = au.com.valrevan.R.string.accountFieldInterestRate;

  public static int colorLowerI = au.com.valrevan.R.string.accountFieldLimit;

  public static int colorLowerJ = au.com.valrevan.R.string.accountFieldMaturityDate;

  public static int colorLowerK = au.com.valrevan.R.string.accountFieldMaturityInstructions;

  public static int colorLowerL = au.com.valrevan.R.string.accountFieldShortName;

  public static int colorLowerM = au.com.valrevan.R.string.accountFieldTerm;

  public static int colorLowerN = au.com.valrevan.R.string.accountFieldTfnAbnStatus;

  public static int colorLowerO = au.com.valrevan.R.string.accountFieldType;

  /** The transaction details screen's title for money coming in. */
  public static int colorLowerX = au.com.valrevan.R.string.transaction_detail_title_money_in;

  /** The transaction details screen's title for money going out. */
  public static int colorLowerY = au.com.valrevan.R.string.transaction_detail_title_money_out;

  /** The all-accounts list footer's retry text after a page failed to load. */
  public static int loadMoreRetryText = au.com.valrevan.R.string.mbo_all_accounts_load_more_retry;

  /**
   * Refers to mbo_all_accounts_load_more_error, the error counterpart of loadMoreRetryText.
   */
  public static int loadMoreErrorText = au.com.valrevan.R.string.mbo_all_accounts_load_more_error;

  /**
   * The accessibility counterpart of loadingErrorText, referring to a separate string resource.
   */
  public static int loadingErrorAccessibility = au.com.valrevan.R.string.mbo_all_accounts_loading_error_accessibility;

  /** Takes the page name ("accounts" or "favourites"). */
  public static int loadingErrorText = au.com.valrevan.R.string.mbo_all_accounts_loading_error_text;

  public static int searchKeywordTooShort = au.com.valrevan.R.string.mbo_all_accounts_search_too_short;

  public static int noAccountsAccessibility = au.com.valrevan.R.string.mbo_all_accounts_no_accounts_accessibility;

  /**
   * The three end-of-list fields point at separate resources for search results, favourites and
   * all accounts.
   */
  public static int endOfSearchResults = au.com.valrevan.R.string.mbo_all_accounts_end_of_search_results;

  public static int endOfFavouriteAccounts = au.com.valrevan.R.string.mbo_all_accounts_end_of_favourites;

  public static int endOfAllAccounts = au.com.valrevan.R.string.mbo_all_accounts_end_of_all_accounts;

  public static int accountLimitReached = au.com.valrevan.R.string.mbo_all_accounts_limit_reached;

  /**
   * Titles and search hints come in favourites and all-accounts pairs, one resource for each page.
   */
  public static int favouriteAccountsTitle = au.com.valrevan.R.string.mbo_all_accounts_favourites_title;

  public static int allAccountsTitle = au.com.valrevan.R.string.mbo_all_accounts_title;

  public static int searchFavouriteAccountsHint = au.com.valrevan.R.string.mbo_all_accounts_search_favourites_hint;

  public static int searchAllAccountsHint = au.com.valrevan.R.string.mbo_all_accounts_search_hint;
}
