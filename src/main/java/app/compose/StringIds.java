/*
 * Holds Android string resource ids as public static int fields for compose screens to look text
 * up by id. The first group is written as raw numeric literals, while the later fields are read
 * from the generated R.string class when this class is initialised. No method here resolves the
 * ids into text; callers pass them to the Android resources API themselves.
 */
package app.compose;

public final class StringIds {
  /**
   * These fields are not final, so they are not compile-time constants: they cannot be used as
   * switch case labels, and any code can reassign them at runtime.
   */
  public static int stringRes01 = 2131952372;
  public static int stringRes02 = 2131952373;
  public static int stringRes03 = 2131952374;
  public static int stringRes04 = 2131952375;
  public static int stringRes05 = 2131952376;
  public static int stringRes06 = 2131952377;
  public static int stringRes07 = 2131952378;
  public static int stringRes08 = 2131954099;
  public static int stringRes09 = 2131954100;
  public static int stringRes10 = 2131954101;
  public static int stringRes11 = 2131954102;
  public static int stringRes12 = 2131954103;
  public static int stringRes13 = 2131954104;
  public static int stringRes14 = 2131954503;
  public static int stringRes15 = 2131954978;
  public static int stringRes16 = 2131954979;
  /**
   * Labels for the status pills, one per state: pending, cancelled, action required, active,
   * expired and paused.
   */
  public static int pillPending = au.com.valrevan.R.string.pillPending;
  public static int pillCancelled = au.com.valrevan.R.string.pillCancelled;
  public static int pillActionRequired = au.com.valrevan.R.string.pillActionRequired;
  public static int pillActive = au.com.valrevan.R.string.pillActive;
  public static int pillExpired = au.com.valrevan.R.string.pillExpired;
  public static int pillPaused = au.com.valrevan.R.string.pillPaused;
  /** The contact us cards' titles and links. */
  public static int chatWithUs = au.com.valrevan.R.string.contact_us_chat_with_us;
  public static int liveChat = au.com.valrevan.R.string.contact_us_live_chat;
  public static int reachOutMail = au.com.valrevan.R.string.contact_us_reach_out_mail;
  public static int openMailBox = au.com.valrevan.R.string.contact_us_open_mail_box;
  public static int callMeBack = au.com.valrevan.R.string.contact_us_call_me_back;
  public static int scheduleCallBack = au.com.valrevan.R.string.contact_us_schedule_call_back;
  /**
   * Business hours text used by the contact card when no specific hours are supplied.
   */
  public static int defaultBusinessHours = au.com.valrevan.R.string.contact_us_default_business_hours;

  /** The contact card's business hours line; its argument is the Sydney time zone's abbreviation. */
  public static int businessHoursText = au.com.valrevan.R.string.contact_us_business_hours_text;
}
