/*
 * Resource identifiers made up of seven literal int fields and four fields copied from
 * au.com.valrevan.R.string at class initialisation. None is final.
 */
package app.resources.ids1;

/**
 * Resource identifiers.
 */
public final class PrimaryIdsMisc {
  public static int resIdLowerA = -2079916024;

  public static int resIdLowerB = -2079916021;

  public static int resIdLowerC = -2079916020;

  public static int resIdLowerD = -2079915999;

  public static int resIdLowerE = -2079915998;

  public static int resIdLowerF = -2079915990;

  public static int resIdLowerG = -2079915989;

  /**
   * These four values are string resource IDs, not layout or view IDs, since they come from
   * R.string.
   */
  public static int btn_next = au.com.valrevan.R.string.btn_next;

  public static int btn_submit = au.com.valrevan.R.string.btn_submit;

  public static int feedback_email_subject = au.com.valrevan.R.string.feedback_email_subject;

  public static int feedback_email_address = au.com.valrevan.R.string.feedback_email_address;
}
