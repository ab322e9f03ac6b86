package itemlist;

/**
 * The generated field setters that UserAccountComponent.java calls, written from the injected fields of the classes it names.
 */
public final class ChangeTermPageStates_MembersInjector {
    private ChangeTermPageStates_MembersInjector() {
    }

    public static void injectPresenter(app.itemlist.ItemListActivity instance, app.accounts4.ClickablePresenter value) {
        instance.setPresenter(value);
    }
}
