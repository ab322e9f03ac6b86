/*
 * Int resource identifiers: fields a to o hold fifteen literal values, and closedAccountsTitle and
 * closedDateLabel copy ids from au.com.valrevan.R.string, the first from the same field as
 * IdGroupD.closedAccountsTitle.
 */
package app.codes3;

/**
 * Resource identifiers.
 */
public final class IdGroupE {
  /**
   * a is the lowest value; each following letter adds one, up to o at fourteen above a.
   */
  public static int a = -1895759872;

  public static int b = -1895759871;

  public static int c = -1895759870;

  public static int d = -1895759869;

  public static int e = -1895759868;

  public static int f = -1895759867;

  public static int g = -1895759866;

  public static int h = -1895759865;

  public static int i = -1895759864;

  public static int j = -1895759863;

  public static int k = -1895759862;

  public static int l = -1895759861;

  public static int m = -1895759860;

  public static int n = -1895759859;

  public static int o = -1895759858;

  /** The closed accounts screen's title and each account's closed date label. */
  public static int closedAccountsTitle = au.com.valrevan.R.string.closed_accounts_title;

  public static int closedDateLabel = au.com.valrevan.R.string.closed_accounts_closed_date;
}
