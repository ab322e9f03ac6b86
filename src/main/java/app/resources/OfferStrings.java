package app.resources;

/**
 * String resources for the titles and buttons of the product offer steps.
 */
public final class OfferStrings {
    public static int confirmAccountCreationTitle = R.string.offer_confirm_account_creation_title;
    public static int selectProductOfferButton = R.string.offer_select_product_button;
    public static int confirmAccountCreationButton = R.string.offer_confirm_account_creation_button;
}
