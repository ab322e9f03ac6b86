package app.resources.colors;

public final class ColorsGroupH {
  public static int colorA = -1811415028;

  public static int colorB = -1811415027;

  public static int colorC = -1811415026;

  public static int colorD = -1811415025;

  public static int colorE = -1811415024;

  public static int colorF = -1811415023;

  /**
   * colorG jumps 14 past colorF (-1811415023 to -1811415009), and the values between are
   * unassigned here.
   */
  public static int colorG = -1811415009;

  public static int colorH = -1811415005;

  public static int colorI = -1811415004;

  public static int colorJ = -1811415003;

  /** The what's new screen's title, shared by every item (a string). */
  public static int whatsNewTitle = au.com.valrevan.R.string.whats_new_title;

  /** The Confirmation of Payee item's subtitle (a string). */
  public static int copSubtitle = au.com.valrevan.R.string.whats_new_cop_subtitle;

  /** The Confirmation of Payee item's message (a string). */
  public static int copMessage = au.com.valrevan.R.string.whats_new_cop_message;

  /** The Confirmation of Payee item's action (a string). */
  public static int copAction = au.com.valrevan.R.string.whats_new_cop_action;

  /** The Quabe za item's subtitle (a string). */
  public static int faSubtitle = au.com.valrevan.R.string.whats_new_fa_subtitle;

  /** The Quabe za item's message (a string). */
  public static int faMessage = au.com.valrevan.R.string.whats_new_fa_message;

  /** The Quabe za item's action (a string). */
  public static int faAction = au.com.valrevan.R.string.whats_new_fa_action;

  /** The Q chat item's subtitle (a string). */
  public static int qChatSubtitle = au.com.valrevan.R.string.whats_new_q_chat_subtitle;

  /** The Q chat item's message (a string). */
  public static int qChatMessage = au.com.valrevan.R.string.whats_new_q_chat_message;

  /** The Q chat item's action (a string). */
  public static int qChatAction = au.com.valrevan.R.string.whats_new_q_chat_action;
}
