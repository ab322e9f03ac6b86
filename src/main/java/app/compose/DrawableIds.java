package app.compose;

/**
 * Plain int fields rather than constants. They are not final, so each read fetches the current
 * value and any reassignment reaches every reader.
 */
public final class DrawableIds {
  public static int drawableRes01 = 2131230919;
  public static int drawableRes02 = 2131231364;
  public static int drawableRes03 = 2131231411;
  public static int drawableRes04 = 2131231475;
  public static int drawableRes05 = 2131231651;
  public static int drawableRes06 = 2131231664;
  public static int drawableRes07 = 2131231715;
  public static int drawableRes08 = 2131231761;
  public static int drawableRes09 = 2131231774;
  public static int drawableRes10 = 2131231943;
  public static int drawableRes11 = 2131231944;
  public static int drawableRes12 = 2131232051;
  public static int drawableRes13 = 2131232053;
  public static int drawableRes14 = 2131232055;
  public static int drawableRes15 = 2131232057;
  public static int drawableRes16 = 2131232063;
  public static int closeIcon = au.com.valrevan.R.drawable.close_icon;
  // The status snackbar's icons: error, success and info.
  public static int errorIcon = au.com.valrevan.R.drawable.alert_negative;
  public static int successIcon = au.com.valrevan.R.drawable.alert_positive;
  public static int infoIcon = au.com.valrevan.R.drawable.alert_info;
  public static int previewWallpaper = au.com.valrevan.R.drawable.preview_wallpaper;
  public static int ic_ui_chat = au.com.valrevan.R.drawable.ic_ui_chat;

    public static int defaultProfileIcon = au.com.valrevan.R.drawable.ic_profile;

    public static int defaultProfileIconSmall = au.com.valrevan.R.drawable.ic_profile_small;

    /** Shown in an avatar when the profile has neither a picture nor an icon. */
    public static int defaultAvatarIcon = au.com.valrevan.R.drawable.avatar_placeholder;

    /** The button beside the avatar that switches profile. */
    public static int switchProfileIcon = au.com.valrevan.R.drawable.ic_switch_profile;
  /** The contact us cards' icons: email, help centre and chat. */
  public static int common2 = au.com.valrevan.R.drawable.ic_email;
  public static int common3 = au.com.valrevan.R.drawable.help_center;
  public static int common4 = au.com.valrevan.R.drawable.ic_chat;

    /** The chat top bar's navigation icons: back, and close. */
    public static int back = au.com.valrevan.R.drawable.back;
    public static int close = au.com.valrevan.R.drawable.close;
    /** The full-screen message's icons: the error icon, the back button and the message image. */
    public static int error = au.com.valrevan.R.drawable.error;
    public static int backIcon = au.com.valrevan.R.drawable.back_icon;
    public static int fullScreenMessageImage = au.com.valrevan.R.drawable.error_illustration;
}
