/*
 * Holds int codes in public static fields of a final class: a block of id fields set to negative
 * int literals, then Android layout resource ids copied from au.com.valrevan.R when the class
 * initializes. Callers read the fields directly. None is final, so the literals are not
 * compile-time constants, and an assignment anywhere else would change what every later reader
 * sees.
 */
package app.constants4;

public final class CodesD {
    /**
     * The names spell the values in hex. id8906001c holds 0x8906001c, which is above
     * Integer.MAX_VALUE, so as a 32-bit int it becomes 0x8906001c - 2^32 = -1996095460.
     */
    public static int id8906001c = -1996095460;
    public static int id8906001d = -1996095459;
    public static int id8906001e = -1996095458;
    public static int id8906001f = -1996095457;
    public static int id89060020 = -1996095456;
    public static int id89060021 = -1996095455;
    public static int id89060022 = -1996095454;
    public static int id89060023 = -1996095453;
    public static int id89060024 = -1996095452;
    public static int id89060025 = -1996095451;
    public static int id89060026 = -1996095450;
    public static int id89060027 = -1996095449;
    public static int id89060028 = -1996095448;
    public static int id89060029 = -1996095447;
    public static int id8906002d = -1996095443;
    public static int id8906002e = -1996095442;
    public static int id89060031 = -1996095439;
    /**
     * Declaration order wraps here from 0x89060031 back to 0x89060000. Some values have no field
     * (0x89060002, 0x8906000f, 0x8906002a to 0x8906002c), so a field's neighbour can't be found by
     * adding one.
     */
    public static int id89060000 = -1996095488;
    public static int id89060001 = -1996095487;
    public static int id89060003 = -1996095485;
    public static int id89060004 = -1996095484;
    public static int id89060005 = -1996095483;
    public static int id89060006 = -1996095482;
    public static int id89060007 = -1996095481;
    public static int id89060008 = -1996095480;
    public static int id89060009 = -1996095479;
    public static int id8906000a = -1996095478;
    public static int id8906000b = -1996095477;
    public static int id8906000c = -1996095476;
    public static int id8906000d = -1996095475;
    public static int id8906000e = -1996095474;
    public static int id89060010 = -1996095472;
    public static int id89060011 = -1996095471;
    public static int id89060012 = -1996095470;
    public static int id89060013 = -1996095469;
    public static int id89060014 = -1996095468;
    public static int id89060015 = -1996095467;
    public static int id89060016 = -1996095466;
    public static int id89060017 = -1996095465;
    public static int id89060018 = -1996095464;
    public static int id89060019 = -1996095463;
    public static int id8906001a = -1996095462;
    public static int id8906001b = -1996095461;
    /** The layout a nominated account row inflates unless its item names another. */
    public static int nominatedAccountLayout = au.com.valrevan.R.layout.item_payments_nominated_account;
    /** A list row that is one alert card. */
    public static int macAlertCard = au.com.valrevan.R.layout.mac_alert_card_row;
    /** The layouts that app.binding's text row, image card, alert card form and credit card amount bindings inflate. */
    public static int textRow = au.com.valrevan.R.layout.text_row;
    public static int imageCard = au.com.valrevan.R.layout.image_card;
    public static int alertCardForm = au.com.valrevan.R.layout.alert_card_form;
    public static int creditCardAmount = au.com.valrevan.R.layout.credit_card_amount;
    /**
     * Like the layout fields above, this copies the id of R.layout.item_address_book_payee when
     * the class initializes, so regenerated resources change its value without any edit here.
     */
    public static int itemAddressBookPayee = au.com.valrevan.R.layout.item_address_book_payee;
}
