package app.resources.colors;

public final class ColorsGroupG {
  public static int colorA = -1811480576;

  public static int colorB = -1811480575;

  /**
   * This jumps by 3 from colorB (-1811480575 to -1811480572).
   */
  public static int colorC = -1811480572;

  public static int colorD = -1811480571;

  /** The Confirmation of Payee item's light-mode animation (a raw Lottie file). */
  public static int copLightAnimation = au.com.valrevan.R.raw.whats_new_cop_light;

  /** The Confirmation of Payee item's dark-mode animation (a raw Lottie file). */
  public static int copDarkAnimation = au.com.valrevan.R.raw.whats_new_cop_dark;

  /** The Q chat item's light-mode animation (a raw Lottie file). */
  public static int qChatLightAnimation = au.com.valrevan.R.raw.whats_new_q_chat_light;

  /** The Q chat item's dark-mode animation (a raw Lottie file). */
  public static int qChatDarkAnimation = au.com.valrevan.R.raw.whats_new_q_chat_dark;
}
