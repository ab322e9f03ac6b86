/*
 * Holds view identifiers as reassignable public static ints. The class starts with a run of
 * literal view numbers around the six SMS digit fields. It then takes ids from R for lists,
 * toolbars, input and date fields, error status views, the keypad, quick actions, bottom sheets,
 * the profile card and the list screen. The literals are fixed in this source and do not track R.
 * Q0 and footer_layout point to the same id, so a lookup with either finds the same view.
 * recyclerView and V0 point to different ids.
 */
package app.res.ids2;

public final class ViewIds {

    /**
     * view1 sits before the SMS digit fields, and view2 onward follow them. Names follow list
     * position, not identifier value.
     */
    public static int view1 = 2131362357;

    /** The SMS code view's digit field 1. */
    public static int edt1 = au.com.valrevan.R.id.edt1;

    /** The SMS code view's digit field 2. */
    public static int edt2 = au.com.valrevan.R.id.edt2;

    /** The SMS code view's digit field 3. */
    public static int edt3 = au.com.valrevan.R.id.edt3;

    /** The SMS code view's digit field 4. */
    public static int edt4 = au.com.valrevan.R.id.edt4;

    /** The SMS code view's digit field 5. */
    public static int edt5 = au.com.valrevan.R.id.edt5;

    /** The SMS code view's digit field 6. */
    public static int edt6 = au.com.valrevan.R.id.edt6;

    public static int view2 = 2131362777;

    public static int view3 = 2131363560;

    public static int view4 = 2131363927;

    public static int view5 = 2131362362;

    public static int view6 = 2131362786;

    public static int view7 = 2131363561;

    public static int view8 = 2131363931;

    public static int view9 = 2131362364;

    public static int view10 = 2131362788;

    public static int view11 = 2131363572;

    public static int view12 = 2131363936;

    public static int view13 = 2131362365;

    public static int view14 = 2131362789;

    public static int view15 = 2131363576;

    public static int view16 = 2131363954;

    public static int view17 = 2131362366;

    public static int view18 = 2131362795;

    public static int view19 = 2131363578;

    public static int view20 = 2131363958;

    public static int view21 = 2131362367;

    public static int view22 = 2131362800;

    public static int view23 = 2131363588;

    public static int view24 = 2131363959;

    public static int view25 = 2131362368;

    public static int view26 = 2131362802;

    public static int view27 = 2131363627;

    public static int view28 = 2131363963;

    public static int view29 = 2131362369;

    public static int view30 = 2131362803;

    public static int view31 = 2131363650;

    public static int view32 = 2131363997;

    public static int view33 = 2131362371;

    public static int view34 = 2131362811;

    public static int view35 = 2131363651;

    public static int view36 = 2131363998;

    public static int view37 = 2131362372;

    public static int view38 = 2131362819;

    public static int view39 = 2131363652;

    public static int view40 = 2131364003;

    public static int view41 = 2131362373;

    public static int view42 = 2131362820;

    public static int view43 = 2131363654;

    public static int view44 = 2131364010;

    public static int view45 = 2131362385;

    public static int view46 = 2131362821;

    public static int view47 = 2131363665;

    public static int view48 = 2131364012;

    public static int view49 = 2131362393;

    public static int view50 = 2131362824;

    public static int view51 = 2131363666;

    public static int view52 = 2131364013;

    public static int view53 = 2131362434;

    public static int view54 = 2131362836;

    public static int view55 = 2131363669;

    public static int view56 = 2131364016;

    public static int view57 = 2131362435;

    public static int view58 = 2131362850;

    public static int view59 = 2131363671;

    public static int view60 = 2131364017;

    public static int view61 = 2131362478;

    public static int view62 = 2131362861;

    public static int view63 = 2131363672;

    public static int view64 = 2131364018;

    public static int view65 = 2131362479;

    public static int view66 = 2131362866;

    public static int view67 = 2131363681;

    public static int view68 = 2131364019;

    public static int view69 = 2131362533;

    public static int view70 = 2131363024;

    public static int view71 = 2131363703;

    public static int view72 = 2131364020;

    public static int view73 = 2131362534;

    public static int view74 = 2131363146;

    public static int view75 = 2131363712;

    public static int view76 = 2131364021;

    public static int view77 = 2131362535;

    public static int view78 = 2131363209;

    public static int view79 = 2131363723;

    public static int view80 = 2131364022;

    public static int view81 = 2131362536;

    public static int view82 = 2131363218;

    public static int view83 = 2131363746;

    public static int view84 = 2131364025;

    public static int view85 = 2131362539;

    public static int view86 = 2131363227;

    public static int view87 = 2131363757;

    /**
     * The numbering jumps from view87 to view89 here, and likewise past 92, 96, 100 and 104. The
     * names therefore do not form a contiguous run.
     */
    public static int view89 = 2131362558;

    public static int view90 = 2131363230;

    public static int view91 = 2131363758;

    public static int view93 = 2131362576;

    public static int view94 = 2131363271;

    public static int view95 = 2131363762;

    public static int view97 = 2131362579;

    public static int view98 = 2131363314;

    public static int view99 = 2131363788;

    public static int view101 = 2131362580;

    public static int view102 = 2131363318;

    public static int view103 = 2131363797;

    public static int view105 = 2131361918;

    public static int view106 = 2131362582;

    public static int view107 = 2131363320;

    public static int view108 = 2131363802;

    public static int view109 = 2131361921;

    public static int view110 = 2131362583;

    public static int view111 = 2131363321;

    public static int view112 = 2131363803;

    public static int view113 = 2131361939;

    public static int view114 = 2131362584;

    public static int view115 = 2131363377;

    public static int view116 = 2131363809;

    public static int view117 = 2131361960;

    public static int view118 = 2131362593;

    public static int view119 = 2131363378;

    public static int view120 = 2131363810;

    public static int view121 = 2131361964;

    public static int view122 = 2131362594;

    public static int view123 = 2131363405;

    public static int view124 = 2131363811;

    public static int view125 = 2131361966;

    public static int view126 = 2131362601;

    public static int view127 = 2131363439;

    public static int view128 = 2131363812;

    public static int view129 = 2131361968;

    public static int view130 = 2131362604;

    public static int view131 = 2131363440;

    public static int view132 = 2131363813;

    public static int view133 = 2131361969;

    public static int view134 = 2131362608;

    public static int view135 = 2131363441;

    public static int view136 = 2131363814;

    public static int view137 = 2131362035;

    public static int view138 = 2131362609;

    public static int view139 = 2131363442;

    public static int view140 = 2131363815;

    public static int view141 = 2131362039;

    public static int view142 = 2131362625;

    public static int view143 = 2131363443;

    public static int view144 = 2131363816;

    public static int view145 = 2131362041;

    public static int view146 = 2131362631;

    public static int view147 = 2131363444;

    public static int view148 = 2131363817;

    public static int view149 = 2131362045;

    public static int view150 = 2131362633;

    public static int view151 = 2131363445;

    public static int view152 = 2131363818;

    public static int view153 = 2131362046;

    public static int view154 = 2131362640;

    public static int view155 = 2131363446;

    public static int view156 = 2131363820;

    public static int view157 = 2131362047;

    public static int view158 = 2131362647;

    public static int view159 = 2131363447;

    public static int view160 = 2131363825;

    public static int view161 = 2131362057;

    public static int view162 = 2131362648;

    public static int view163 = 2131363462;

    public static int view164 = 2131363828;

    public static int view165 = 2131362060;

    public static int view166 = 2131362671;

    public static int view167 = 2131363489;

    public static int view168 = 2131363834;

    public static int view169 = 2131362061;

    public static int view170 = 2131362672;

    public static int view171 = 2131363490;

    public static int view172 = 2131363868;

    public static int view173 = 2131362078;

    public static int view174 = 2131362673;

    public static int view175 = 2131363491;

    public static int view176 = 2131363869;

    public static int view177 = 2131362105;

    public static int view178 = 2131362675;

    public static int view179 = 2131363492;

    public static int view180 = 2131363872;

    public static int view181 = 2131362108;

    public static int view182 = 2131362681;

    public static int view183 = 2131363493;

    public static int view184 = 2131363873;

    public static int view185 = 2131362221;

    public static int view186 = 2131362683;

    public static int view187 = 2131363516;

    public static int view188 = 2131363888;

    public static int view189 = 2131362319;

    public static int view190 = 2131362712;

    public static int view191 = 2131363517;

    public static int view192 = 2131363892;

    public static int view193 = 2131362325;

    public static int view194 = 2131362764;

    public static int view195 = 2131363542;

    public static int view196 = 2131363912;

    public static int view197 = 2131362328;

    public static int view198 = 2131362773;

    public static int view199 = 2131363557;

    public static int view200 = 2131363915;

    public static int view201 = 2131362330;

    public static int view202 = 2131362774;

    public static int view203 = 2131363558;

    public static int view204 = 2131363916;

    public static int view205 = 2131362355;

    public static int view206 = 2131362775;

    public static int view207 = 2131363559;

    public static int view208 = 2131363918;

    /**
     * From txtItem on, the ids come from R rather than from literals.
     */
    public static int txtItem = au.com.valrevan.R.id.txtItem;

    public static int txtKey = au.com.valrevan.R.id.txtKey;

    public static int imgTick = au.com.valrevan.R.id.imgTick;

    /**
     * toolbar and toolbar_title are different ids, so finding the toolbar does not give its title
     * view.
     */
    public static int toolbar = au.com.valrevan.R.id.toolbar;

    /** The list of an item list screen. */
    public static int recyclerView = au.com.valrevan.R.id.recyclerView;

    public static int progress_message = au.com.valrevan.R.id.progress_message;

    public static int toolbar_title = au.com.valrevan.R.id.toolbar_title;

    public static int inputLayout = au.com.valrevan.R.id.inputLayout;

    public static int editText = au.com.valrevan.R.id.editText;

    /**
     * txtError and txtInfo are separate views, so an error and an info text can be set apart.
     */
    public static int txtError = au.com.valrevan.R.id.txtError;

    public static int txtInfo = au.com.valrevan.R.id.txtInfo;

    public static int viewDivider = au.com.valrevan.R.id.viewDivider;

    /**
     * Day, month and year each have their own id, so each field is found and read separately.
     */
    public static int edtDay = au.com.valrevan.R.id.edtDay;

    public static int edtMonth = au.com.valrevan.R.id.edtMonth;

    public static int edtYear = au.com.valrevan.R.id.edtYear;

    /** The list inside a group row, and the text of a group's header row. */
    public static int W0 = au.com.valrevan.R.id.W0;

    public static int Y1 = au.com.valrevan.R.id.Y1;

    /** The views of the linear error status view. */
    public static int imgState = au.com.valrevan.R.id.imgState;
    public static int txtTitle = au.com.valrevan.R.id.txtTitle;
    public static int txtContent = au.com.valrevan.R.id.txtContent;
    public static int btnPrimary = au.com.valrevan.R.id.btnPrimary;
    public static int btnSecondary = au.com.valrevan.R.id.btnSecondary;
    public static int viewStubContent = au.com.valrevan.R.id.viewStubContent;

    public static int layoutBottomSheet = au.com.valrevan.R.id.layoutBottomSheet;

    public static int collapseButton = au.com.valrevan.R.id.collapseButton;

    /**
     * These icon ids are view ids, unrelated to IconIds.icon1 to icon4, which hold drawable
     * literals under the same names.
     */
    public static int icon1 = au.com.valrevan.R.id.icon1;

    public static int icon2 = au.com.valrevan.R.id.icon2;

    public static int icon3 = au.com.valrevan.R.id.icon3;

    public static int icon4 = au.com.valrevan.R.id.icon4;

    /**
     * layout1 to layout4 are view ids, not the layout resources of LayoutIds.layout1 to layout3.
     */
    public static int layout1 = au.com.valrevan.R.id.layout1;

    public static int layout2 = au.com.valrevan.R.id.layout2;

    public static int layout3 = au.com.valrevan.R.id.layout3;

    public static int layout4 = au.com.valrevan.R.id.layout4;

    /**
     * title1 to title4 line up by number with icon1 to icon4 and layout1 to layout4, but each is a
     * separate id.
     */
    public static int title1 = au.com.valrevan.R.id.title1;

    public static int title2 = au.com.valrevan.R.id.title2;

    public static int title3 = au.com.valrevan.R.id.title3;

    public static int title4 = au.com.valrevan.R.id.title4;

    /** The keys of the number keypad. */
    public static int keypadDelete = au.com.valrevan.R.id.keypadDelete;
    /**
     * Each digit key has its own field, and nothing here ties a digit's value to its id, so code
     * must map each key by name.
     */
    public static int keypadKey0 = au.com.valrevan.R.id.keypadKey0;
    public static int keypadKey1 = au.com.valrevan.R.id.keypadKey1;
    public static int keypadKey2 = au.com.valrevan.R.id.keypadKey2;
    public static int keypadKey3 = au.com.valrevan.R.id.keypadKey3;
    public static int keypadKey4 = au.com.valrevan.R.id.keypadKey4;
    public static int keypadKey5 = au.com.valrevan.R.id.keypadKey5;
    public static int keypadKey6 = au.com.valrevan.R.id.keypadKey6;
    public static int keypadKey7 = au.com.valrevan.R.id.keypadKey7;
    public static int keypadKey8 = au.com.valrevan.R.id.keypadKey8;
    public static int keypadKey9 = au.com.valrevan.R.id.keypadKey9;
    public static int keypadExtra = au.com.valrevan.R.id.keypadExtra;
    /**
     * The extra key has two child ids, one for an image and one for text, besides keypadExtra
     * itself.
     */
    public static int keypadImgExtra = au.com.valrevan.R.id.keypadImgExtra;
    public static int keypadTxtExtra = au.com.valrevan.R.id.keypadTxtExtra;

    /** The four quick action slots: each button, its layout and its title. */
    public static int fab_first = au.com.valrevan.R.id.fab_first;
    public static int fab_second = au.com.valrevan.R.id.fab_second;
    public static int fab_third = au.com.valrevan.R.id.fab_third;
    public static int fab_fourth = au.com.valrevan.R.id.fab_fourth;
    /**
     * A quick action slot's button, layout and title share the same ordinal, first to fourth,
     * across these three groups.
     */
    public static int layout_first = au.com.valrevan.R.id.layout_first;
    public static int layout_second = au.com.valrevan.R.id.layout_second;
    public static int layout_third = au.com.valrevan.R.id.layout_third;
    public static int layout_fourth = au.com.valrevan.R.id.layout_fourth;
    public static int text_first = au.com.valrevan.R.id.text_first;
    public static int text_second = au.com.valrevan.R.id.text_second;
    public static int text_third = au.com.valrevan.R.id.text_third;
    public static int text_fourth = au.com.valrevan.R.id.text_fourth;
    /**
     * lineDotted, lineFull and circle are three independent ids.
     */
    public static int lineDotted = au.com.valrevan.R.id.lineDotted;
    public static int lineFull = au.com.valrevan.R.id.lineFull;
    public static int circle = au.com.valrevan.R.id.circle;

    /** The confirmation bottom sheet's title and its yes and no buttons. */
    public static int confirmationTitle = au.com.valrevan.R.id.confirmationTitle;

    public static int confirmationYes = au.com.valrevan.R.id.confirmationYes;

    public static int confirmationNo = au.com.valrevan.R.id.confirmationNo;
    /**
     * rowKeyValueView is a separate id from the txtKey field above.
     */
    public static int rowKeyValueView = au.com.valrevan.R.id.rowKeyValueView;

    public static int root = au.com.valrevan.R.id.root;

    public static int A2 = au.com.valrevan.R.id.A2;

    public static int modelItemRendered = au.com.valrevan.R.id.modelItemRendered;

    public static int modelItemId = au.com.valrevan.R.id.modelItemId;

    public static int modelItemRenderer = au.com.valrevan.R.id.modelItemRenderer;

    public static int modelItemTag = au.com.valrevan.R.id.modelItemTag;

    public static int modelItemRendererType = au.com.valrevan.R.id.modelItemRendererType;

    public static int K1 = au.com.valrevan.R.id.K1;

    public static int H1 = au.com.valrevan.R.id.H1;

    public static int I1 = au.com.valrevan.R.id.I1;

    public static int J1 = au.com.valrevan.R.id.J1;

    public static int j0 = au.com.valrevan.R.id.j0;


    /** The accessory image at the end of a sticky list header; taps count on headers that show it. */
    public static int headerAccessory = au.com.valrevan.R.id.header_accessory;
    /** The views of the profile card that app.binding2.ProfileCardBinding looks up. */
    public static int button_first = au.com.valrevan.R.id.button_first;
    public static int button_second = au.com.valrevan.R.id.button_second;
    public static int title_text = au.com.valrevan.R.id.title_text;
    public static int colored_image = au.com.valrevan.R.id.colored_image;
    public static int image = au.com.valrevan.R.id.image;
    public static int content_layout = au.com.valrevan.R.id.content_layout;
    public static int included_content = au.com.valrevan.R.id.included_content;
    /**
     * footer_layout is also the value of Q0 at the end of this class.
     */
    public static int footer_layout = au.com.valrevan.R.id.footer_layout;
    public static int summary_text = au.com.valrevan.R.id.summary_text;
    public static int detail_text = au.com.valrevan.R.id.detail_text;
    /** The text edit bottom sheet's views. */
    public static int sheetContainer = au.com.valrevan.R.id.sheetContainer;
    /**
     * The text edit sheet's image, title, subtitle, input and button each have a separate id under
     * sheetContainer's name group.
     */
    public static int sheetImage = au.com.valrevan.R.id.sheetImage;
    public static int sheetTitle = au.com.valrevan.R.id.sheetTitle;
    public static int sheetSubtitle = au.com.valrevan.R.id.sheetSubtitle;
    public static int sheetEditText = au.com.valrevan.R.id.sheetEditText;
    public static int sheetInputLayout = au.com.valrevan.R.id.sheetInputLayout;
    public static int sheetButton = au.com.valrevan.R.id.sheetButton;

    // The views of the list screen layout (ListBaseActivity): its list, pull-to-refresh, progress
    // bar, app bar and footer.
    public static int V0 = au.com.valrevan.R.id.recycler_view;
    public static int o1 = au.com.valrevan.R.id.swipe_refresh_layout;
    public static int T0 = au.com.valrevan.R.id.progress_bar;
    public static int a = au.com.valrevan.R.id.app_bar_layout;
    /**
     * Q0 holds the same id as footer_layout above, so either name finds the same view.
     */
    public static int Q0 = au.com.valrevan.R.id.footer_layout;
}
