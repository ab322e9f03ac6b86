/*
 * Int resource identifiers of two kinds. Sixty-four fields named by letters (a to z, A to Z, a0 to
 * l0) hold literal values that rise in that order with gaps; the thirty-four named fields after
 * them copy ids from au.com.valrevan.R.string when the class initialises, for notification
 * settings, learn-more, location and related screens. No field is final, so none is a compile-time
 * constant or usable as a switch case label.
 */
package app.ids;

/**
 * Resource identifiers.
 */
public final class IdGroupD {
  /**
   * a holds the lowest value; lowercase runs up through z, and A continues exactly one above z.
   */
  public static int a = -2046558206;

  public static int A = -2046558171;

  /**
   * A to Z are not all consecutive: B is two above A, while C to Z rise by exactly one each.
   */
  public static int B = -2046558169;

  public static int b = -2046558205;

  public static int C = -2046558168;

  public static int c = -2046558204;

  public static int D = -2046558167;

  public static int d = -2046558203;

  public static int E = -2046558166;

  public static int e = -2046558202;

  public static int F = -2046558165;

  public static int f = -2046558201;

  public static int G = -2046558164;

  public static int g = -2046558200;

  public static int H = -2046558163;

  /**
   * h is eight above g, the largest gap among the lowercase fields; r and y each skip one value.
   */
  public static int h = -2046558192;

  public static int I = -2046558162;

  public static int i = -2046558191;

  public static int J = -2046558161;

  public static int j = -2046558190;

  public static int K = -2046558160;

  public static int k = -2046558189;

  public static int L = -2046558159;

  public static int l = -2046558188;

  public static int M = -2046558158;

  public static int m = -2046558187;

  public static int N = -2046558157;

  public static int n = -2046558186;

  public static int O = -2046558156;

  public static int o = -2046558185;

  public static int P = -2046558155;

  public static int p = -2046558184;

  public static int Q = -2046558154;

  public static int q = -2046558183;

  public static int R = -2046558153;

  public static int r = -2046558181;

  public static int S = -2046558152;

  public static int s = -2046558180;

  public static int T = -2046558151;

  public static int t = -2046558179;

  public static int U = -2046558150;

  public static int u = -2046558178;

  public static int V = -2046558149;

  public static int v = -2046558177;

  public static int W = -2046558148;

  public static int w = -2046558176;

  public static int X = -2046558147;

  public static int x = -2046558175;

  public static int Y = -2046558146;

  public static int y = -2046558173;

  public static int Z = -2046558145;

  public static int z = -2046558172;

  /**
   * a0 follows Z by one, so the numbered fields continue the same ascending sequence.
   */
  public static int a0 = -2046558144;

  public static int b0 = -2046558143;

  public static int c0 = -2046558142;

  public static int d0 = -2046558141;

  public static int e0 = -2046558139;

  public static int f0 = -2046558138;

  public static int g0 = -2046558135;

  public static int h0 = -2046558134;

  /**
   * From here gaps widen: i0 is seven above h0, and l0, two above k0, is the highest literal in
   * the class.
   */
  public static int i0 = -2046558127;

  public static int j0 = -2046558124;

  public static int k0 = -2046558123;

  public static int l0 = -2046558121;
  /**
   * Fields from here on have no literal; each copies an R.string id, so its value follows the
   * resource table rather than the sequence above.
   */
  public static int learnMoreText = au.com.valrevan.R.string.learn_more_text;
  /**
   * singleChannelRule, multipleChannelsHeader and channelRuleItem keep the R.string field names
   * unchanged, so renaming the resource means renaming these reads too.
   */
  public static int singleChannelRule = au.com.valrevan.R.string.singleChannelRule;
  public static int multipleChannelsHeader = au.com.valrevan.R.string.multipleChannelsHeader;
  public static int channelRuleItem = au.com.valrevan.R.string.channelRuleItem;
  /**
   * disclaimer reads R.string.disclaimer, a resource name without any screen prefix.
   */
  public static int disclaimer = au.com.valrevan.R.string.disclaimer;

  /** The label beside the switch that allows an account's notifications. */
  public static int allowNotificationsLabel = au.com.valrevan.R.string.allow_notifications_label;

  /** The title of the notification settings' learn-more screen. */
  public static int learn_more_title = au.com.valrevan.R.string.learn_more_title;

  /** Notification settings screens (accounts list, closed accounts, category rules). */
  public static int manageNotificationsTitle = au.com.valrevan.R.string.notification_settings_manage_title;
  public static int deviceNotificationsEnabled = au.com.valrevan.R.string.notification_settings_device_on;
  public static int deviceNotificationsDisabled = au.com.valrevan.R.string.notification_settings_device_off;
  public static int accountNotificationsUnavailable = au.com.valrevan.R.string.notification_settings_account_unavailable;
  public static int statusClosed = au.com.valrevan.R.string.notification_settings_status_closed;
  public static int statusInactive = au.com.valrevan.R.string.notification_settings_status_inactive;

  /** A dynamic rule (minimum amount) could not be saved. */
  public static int dynamicRuleUpdateError = au.com.valrevan.R.string.dynamic_rule_error;
  /** The title of the general notification types screen. */
  public static int generalNotificationsTitle = au.com.valrevan.R.string.general_notifications;
  /**
   * notificationsNotRegistered reads notification_settings_not_registered and manageNotifications
   * reads notification_settings_manage, which is a different resource from
   * manageNotificationsTitle's notification_settings_manage_title, so the two are separate ids.
   */
  public static int notificationsNotRegistered = au.com.valrevan.R.string.notification_settings_not_registered;
  public static int manageNotifications = au.com.valrevan.R.string.notification_settings_manage;
  public static int accountsTitle = au.com.valrevan.R.string.notification_settings_accounts_title;
  /**
   * Reads the same R.string field as IdGroupE.closedAccountsTitle, so both classes give one id for
   * this title.
   */
  public static int closedAccountsTitle = au.com.valrevan.R.string.closed_accounts_title;
  public static int emptyAccountListMessage = au.com.valrevan.R.string.notification_settings_empty_accounts;
  public static int closedAccountsErrorTitle = au.com.valrevan.R.string.notification_settings_closed_error_title;
  public static int closedAccountsErrorMessage = au.com.valrevan.R.string.notification_settings_closed_error_message;
  public static int closedAccountsErrorRefresh = au.com.valrevan.R.string.notification_settings_closed_error_refresh;
  public static int closedAccountsGoToAccounts = au.com.valrevan.R.string.notification_settings_go_to_accounts;
  /**
   * defaultTitle and the four error fields after it all read notification_settings_ strings, the
   * same family as the manage and device fields above.
   */
  public static int defaultTitle = au.com.valrevan.R.string.notification_settings_default_title;
  public static int errorTitle = au.com.valrevan.R.string.notification_settings_error_title;
  public static int errorSecondaryTitle = au.com.valrevan.R.string.notification_settings_error_secondary_title;
  public static int errorDescription = au.com.valrevan.R.string.notification_settings_error_description;
  public static int errorButtonText = au.com.valrevan.R.string.notification_settings_error_button;
  /** The settings row label that opens the legacy push notification settings. */
  public static int legacyNotificationsLabel = au.com.valrevan.R.string.legacy_notifications_label;

  /** The settings row label that opens the notification settings (versions 2.0 and 2.1). */
  public static int notificationsLabel = au.com.valrevan.R.string.notifications_label;

  /** The title of an account's category notification settings; takes the category's display name. */
  public static int categoryNotificationTitle = au.com.valrevan.R.string.category_notification_title;

  /** Location settings status when location is on; takes the names of the features that use it. */
  public static int locationEnabledMessage = au.com.valrevan.R.string.location_enabled_message;

  /** Location settings status when location is off; takes the names of the features that use it. */
  public static int locationDisabledMessage = au.com.valrevan.R.string.location_disabled_message;
}
