/*
 * Maps string resource ids to static int fields in two parts: hex-suffixed fields set from
 * literals, and named fields copied from the app's R.string when the class initialises. Every
 * field is public static and not final, so none is a compile-time constant. They cannot serve as
 * switch case labels, and a write from any code changes the id that all later readers resolve.
 */
package app.ids2;

// Resource ids; each field is named after its entry index within the type.
public final class StringIds {
    /**
     * Within the literal part, a value grows by one per step of its hex suffix: string0027 is 39
     * above string0000, and 0x27 is 39. Suffixes skip some indices, going from 0039 to 003B and
     * from 0002 to 0004, so do not compute an id by adding to a neighbour.
     */
    public static int string0027 = -2096824281;

    public static int string0028 = -2096824280;

    public static int string0029 = -2096824279;

    public static int string002A = -2096824278;

    public static int string002B = -2096824277;

    public static int string002C = -2096824276;

    public static int string002D = -2096824275;

    public static int string002E = -2096824274;

    public static int string002F = -2096824273;

    public static int string0030 = -2096824272;

    public static int string0031 = -2096824271;

    public static int string0032 = -2096824270;

    public static int string0033 = -2096824269;

    public static int string0034 = -2096824268;

    public static int string0035 = -2096824267;

    public static int string0036 = -2096824266;

    public static int string0037 = -2096824265;

    public static int string0038 = -2096824264;

    public static int string0039 = -2096824263;

    public static int string003B = -2096824261;

    public static int string003C = -2096824260;

    public static int string003D = -2096824259;

    public static int string003E = -2096824258;

    public static int string003F = -2096824257;

    public static int string0044 = -2096824252;

    public static int string004D = -2096824243;

    /**
     * string0000 holds the lowest literal value, yet it appears mid-list. From here low and high
     * suffixes alternate for a stretch, so source order says nothing about id order.
     */
    public static int string0000 = -2096824320;

    public static int string0052 = -2096824238;

    public static int string0001 = -2096824319;

    public static int string0056 = -2096824234;

    public static int string0002 = -2096824318;

    public static int string0057 = -2096824233;

    public static int string0004 = -2096824316;

    public static int string0058 = -2096824232;

    public static int string0005 = -2096824315;

    public static int string005A = -2096824230;

    public static int string0006 = -2096824314;

    public static int string005D = -2096824227;

    public static int string0007 = -2096824313;

    public static int string005F = -2096824225;

    public static int string0009 = -2096824311;

    public static int string0060 = -2096824224;

    public static int string000A = -2096824310;

    public static int string0061 = -2096824223;

    public static int string000D = -2096824307;

    public static int string0062 = -2096824222;

    public static int string000E = -2096824306;

    public static int string0063 = -2096824221;

    public static int string0010 = -2096824304;

    public static int string0064 = -2096824220;

    public static int string0011 = -2096824303;

    public static int string0012 = -2096824302;

    public static int string0013 = -2096824301;

    public static int string0015 = -2096824299;

    public static int string0017 = -2096824297;

    public static int string0018 = -2096824296;

    public static int string0019 = -2096824295;

    public static int string001E = -2096824290;

    public static int string001F = -2096824289;

    public static int string0020 = -2096824288;

    public static int string0021 = -2096824287;

    public static int string0024 = -2096824284;

    public static int string0025 = -2096824283;

    public static int string0026 = -2096824282;

    /**
     * From here each field reads its listed entry of the app's R.string at class initialisation.
     * Its value therefore follows the resource build rather than a literal in this file, and a
     * renamed or removed resource breaks compilation here.
     */
    public static int activateCardGenericError = au.com.valrevan.R.string.activateCardGenericError;

    public static int cardBannerTitle = au.com.valrevan.R.string.cardBannerTitle;

    public static int cardBannerMessage = au.com.valrevan.R.string.cardBannerMessage;

    public static int gotMyCardLabel = au.com.valrevan.R.string.gotMyCardLabel;

    public static int cardReissuedTitle = au.com.valrevan.R.string.cardReissuedTitle;

    public static int cardDispatchedTitle = au.com.valrevan.R.string.cardDispatchedTitle;

    public static int cardDispatchedMessage = au.com.valrevan.R.string.cardDispatchedMessage;

    public static int haventReceivedCardLabel = au.com.valrevan.R.string.haventReceivedCardLabel;

    public static int activateCardLabel = au.com.valrevan.R.string.activateCardLabel;

    public static int cardIssuedTitle = au.com.valrevan.R.string.cardIssuedTitle;

    public static int cardIssuedMessage = au.com.valrevan.R.string.cardIssuedMessage;

    public static int cardNotActivatedMessage = au.com.valrevan.R.string.cardNotActivatedMessage;

    /** The card activation's success screen. */
    public static int setPinButton = au.com.valrevan.R.string.set_card_pin_button;
    /**
     * skipForNowButton and the two card_activated fields below it belong with setPinButton; each
     * points at its own R.string entry.
     */
    public static int skipForNowButton = au.com.valrevan.R.string.skip_for_now_button;
    public static int cardActivatedTitle = au.com.valrevan.R.string.card_activated_title;
    public static int cardActivatedMessage = au.com.valrevan.R.string.card_activated_message;

    /** The update PIN error screen. */
    public static int goBack = au.com.valrevan.R.string.update_pin_error_go_back;
    /**
     * errorTitle, errorMessage, chatTitle, chatMessage and startChat carry general names but point
     * at update_pin_error resources, so any other screen that reads them shows the update-PIN
     * text.
     */
    public static int errorTitle = au.com.valrevan.R.string.update_pin_error_title;
    public static int errorMessage = au.com.valrevan.R.string.update_pin_error_message;
    public static int chatTitle = au.com.valrevan.R.string.update_pin_error_chat_title;
    public static int chatMessage = au.com.valrevan.R.string.update_pin_error_chat_message;
    public static int startChat = au.com.valrevan.R.string.update_pin_error_start_chat;
    /**
     * Unlike the fields above it, this one's resource name has no update_pin_error prefix, though
     * it sits within that group.
     */
    public static int cardLockedContactMessage = au.com.valrevan.R.string.card_locked_contact_message;
    /** Card replacement: the titles of the two replacement reasons. */
    public static int lostOrStolenReason = au.com.valrevan.R.string.card_replacement_reason_lost_or_stolen;
    /**
     * Only two reason titles are defined here; a further replacement reason needs its own field
     * and R.string entry.
     */
    public static int damagedReason = au.com.valrevan.R.string.card_replacement_reason_damaged;
}
