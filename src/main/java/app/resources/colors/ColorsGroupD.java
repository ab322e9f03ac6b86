package app.resources.colors;

public final class ColorsGroupD {
  public static int colorA = -1811677156;

  public static int colorB = -1811677155;

  /**
   * This jumps by 3 from colorB (-1811677155 to -1811677152).
   */
  public static int colorC = -1811677152;

  public static int colorD = -1811677151;

  /** The what's new card's front face (a drawable). */
  public static int cardFront = au.com.valrevan.R.drawable.whats_new_card_front;

  /** The what's new card's back face (a drawable). */
  public static int cardBack = au.com.valrevan.R.drawable.whats_new_card_back;

  /** The Quabe za item's light-mode image (a drawable). */
  public static int faLightImage = au.com.valrevan.R.drawable.whats_new_fa_light;

  /** The Quabe za item's dark-mode image (a drawable). */
  public static int faDarkImage = au.com.valrevan.R.drawable.whats_new_fa_dark;
}
