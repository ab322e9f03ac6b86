/*
 * Holds two blocks of int ids: fixed literals named keyA through keyKQ, and view ids read from
 * Android's R.id class when this class initializes. The literals are declared grouped by the
 * second letter of their names, but their values rise in plain name order: keyA, keyB to keyZ,
 * then keyAA to keyAZ, keyBA onward, and finally keyKQ. Source position therefore says little
 * about where a value falls. Every field is a mutable static, so none is a compile-time constant
 * and any code can change one after initialization.
 */
package app.resourceids3;

/** Int keys. */
public final class IntKeysD {
    /**
     * Each group of lines like this one runs keyA?, keyC?, keyE?, keyG?, keyI? and keyK? for one
     * second letter. The matching keyB?, keyD?, keyF?, keyH? and keyJ? fields, and the
     * single-letter keys, are declared further down.
     */
    public static int keyAA = -1912274917;
    public static int keyCA = -1912274863;
    public static int keyEA = -1912274811;
    public static int keyGA = -1912274759;
    public static int keyIA = -1912274705;
    public static int keyKA = -1912274653;
    public static int keyAB = -1912274916;
    public static int keyCB = -1912274862;
    public static int keyEB = -1912274810;
    public static int keyGB = -1912274758;
    public static int keyIB = -1912274704;
    public static int keyKB = -1912274652;
    public static int keyAC = -1912274915;
    public static int keyCC = -1912274861;
    public static int keyEC = -1912274809;
    public static int keyGC = -1912274757;
    public static int keyIC = -1912274703;
    public static int keyKC = -1912274651;
    public static int keyAD = -1912274914;
    public static int keyCD = -1912274860;
    public static int keyED = -1912274808;
    public static int keyGD = -1912274756;
    public static int keyID = -1912274702;
    public static int keyKD = -1912274650;
    public static int keyAE = -1912274913;
    public static int keyCE = -1912274859;
    public static int keyEE = -1912274807;
    public static int keyGE = -1912274755;
    public static int keyIE = -1912274701;
    public static int keyKE = -1912274649;
    public static int keyAF = -1912274912;
    public static int keyCF = -1912274858;
    public static int keyEF = -1912274806;
    public static int keyGF = -1912274754;
    public static int keyIF = -1912274700;
    public static int keyKF = -1912274648;
    public static int keyAG = -1912274911;
    public static int keyCG = -1912274857;
    public static int keyEG = -1912274805;
    public static int keyGG = -1912274753;
    public static int keyIG = -1912274699;
    public static int keyKG = -1912274647;
    public static int keyAH = -1912274910;
    public static int keyCH = -1912274856;
    public static int keyEH = -1912274804;
    public static int keyGH = -1912274752;
    public static int keyIH = -1912274698;
    public static int keyKH = -1912274646;
    /**
     * keyAI is two above keyAH, its predecessor in name order; this is one of the few steps larger
     * than one.
     */
    public static int keyAI = -1912274908;
    public static int keyCI = -1912274855;
    public static int keyEI = -1912274803;
    public static int keyGI = -1912274751;
    public static int keyII = -1912274697;
    public static int keyKI = -1912274645;
    public static int keyAJ = -1912274907;
    public static int keyCJ = -1912274854;
    public static int keyEJ = -1912274802;
    public static int keyGJ = -1912274750;
    public static int keyIJ = -1912274696;
    public static int keyKJ = -1912274644;
    public static int keyAK = -1912274906;
    public static int keyCK = -1912274853;
    public static int keyEK = -1912274801;
    public static int keyGK = -1912274749;
    public static int keyIK = -1912274695;
    /**
     * keyKK is two above keyKJ, another step that skips a value.
     */
    public static int keyKK = -1912274642;
    public static int keyAL = -1912274905;
    public static int keyCL = -1912274852;
    public static int keyEL = -1912274800;
    public static int keyGL = -1912274748;
    public static int keyIL = -1912274694;
    public static int keyKL = -1912274641;
    public static int keyAM = -1912274904;
    public static int keyCM = -1912274851;
    public static int keyEM = -1912274799;
    public static int keyGM = -1912274747;
    public static int keyIM = -1912274693;
    public static int keyKM = -1912274640;
    public static int keyAN = -1912274903;
    public static int keyCN = -1912274850;
    public static int keyEN = -1912274798;
    public static int keyGN = -1912274746;
    public static int keyIN = -1912274692;
    public static int keyKN = -1912274639;
    public static int keyAO = -1912274902;
    public static int keyCO = -1912274849;
    public static int keyEO = -1912274797;
    /**
     * keyGO is two above keyGN, so no literal here holds the value between them.
     */
    public static int keyGO = -1912274744;
    public static int keyIO = -1912274691;
    public static int keyKO = -1912274638;
    public static int keyAP = -1912274901;
    public static int keyCP = -1912274848;
    public static int keyEP = -1912274796;
    public static int keyGP = -1912274743;
    public static int keyIP = -1912274690;
    public static int keyKP = -1912274637;
    public static int keyAQ = -1912274900;
    public static int keyCQ = -1912274847;
    public static int keyEQ = -1912274795;
    public static int keyGQ = -1912274742;
    public static int keyIQ = -1912274689;
    /**
     * keyKQ holds the largest literal and is the last K-prefixed key. It sits seven above keyKP,
     * the widest step in the whole run.
     */
    public static int keyKQ = -1912274630;
    /**
     * From this row on the K-prefixed column stops, so the groups for R through Z have five fields
     * instead of six.
     */
    public static int keyAR = -1912274899;
    public static int keyCR = -1912274846;
    public static int keyER = -1912274794;
    public static int keyGR = -1912274741;
    public static int keyIR = -1912274688;
    public static int keyAS = -1912274898;
    public static int keyCS = -1912274845;
    public static int keyES = -1912274793;
    public static int keyGS = -1912274740;
    public static int keyIS = -1912274687;
    public static int keyAT = -1912274897;
    public static int keyCT = -1912274844;
    public static int keyET = -1912274792;
    public static int keyGT = -1912274739;
    public static int keyIT = -1912274686;
    public static int keyAU = -1912274896;
    public static int keyCU = -1912274843;
    public static int keyEU = -1912274791;
    public static int keyGU = -1912274738;
    public static int keyIU = -1912274685;
    public static int keyAV = -1912274895;
    public static int keyCV = -1912274842;
    public static int keyEV = -1912274790;
    public static int keyGV = -1912274737;
    public static int keyIV = -1912274684;
    public static int keyAW = -1912274894;
    public static int keyCW = -1912274841;
    public static int keyEW = -1912274789;
    public static int keyGW = -1912274736;
    public static int keyIW = -1912274683;
    public static int keyAX = -1912274893;
    public static int keyCX = -1912274840;
    public static int keyEX = -1912274788;
    public static int keyGX = -1912274735;
    public static int keyIX = -1912274682;
    public static int keyAY = -1912274892;
    public static int keyCY = -1912274839;
    public static int keyEY = -1912274787;
    public static int keyGY = -1912274734;
    public static int keyIY = -1912274681;
    public static int keyAZ = -1912274891;
    public static int keyCZ = -1912274838;
    public static int keyEZ = -1912274786;
    public static int keyGZ = -1912274733;
    public static int keyIZ = -1912274680;
    /**
     * The single-letter keys keyA to keyZ hold the 26 lowest literals, consecutive from keyA
     * upward. keyAA, declared at the top, follows keyZ after skipping one value.
     */
    public static int keyA = -1912274944;
    /**
     * keyBA to keyBZ continue right after keyAZ, one apart, except that keyBU skips a value after
     * keyBT.
     */
    public static int keyBA = -1912274890;
    public static int keyDA = -1912274837;
    public static int keyFA = -1912274785;
    public static int keyHA = -1912274732;
    public static int keyJA = -1912274679;
    public static int keyB = -1912274943;
    public static int keyBB = -1912274889;
    public static int keyDB = -1912274836;
    public static int keyFB = -1912274784;
    public static int keyHB = -1912274731;
    public static int keyJB = -1912274678;
    public static int keyC = -1912274942;
    public static int keyBC = -1912274888;
    public static int keyDC = -1912274835;
    public static int keyFC = -1912274783;
    public static int keyHC = -1912274730;
    public static int keyJC = -1912274677;
    public static int keyD = -1912274941;
    public static int keyBD = -1912274887;
    public static int keyDD = -1912274834;
    public static int keyFD = -1912274782;
    public static int keyHD = -1912274729;
    public static int keyJD = -1912274676;
    public static int keyE = -1912274940;
    public static int keyBE = -1912274886;
    public static int keyDE = -1912274833;
    public static int keyFE = -1912274781;
    public static int keyHE = -1912274728;
    public static int keyJE = -1912274675;
    public static int keyF = -1912274939;
    public static int keyBF = -1912274885;
    public static int keyDF = -1912274832;
    public static int keyFF = -1912274780;
    public static int keyHF = -1912274727;
    public static int keyJF = -1912274674;
    public static int keyG = -1912274938;
    public static int keyBG = -1912274884;
    public static int keyDG = -1912274831;
    public static int keyFG = -1912274779;
    public static int keyHG = -1912274726;
    public static int keyJG = -1912274673;
    public static int keyH = -1912274937;
    public static int keyBH = -1912274883;
    public static int keyDH = -1912274830;
    public static int keyFH = -1912274778;
    public static int keyHH = -1912274725;
    public static int keyJH = -1912274672;
    public static int keyI = -1912274936;
    public static int keyBI = -1912274882;
    public static int keyDI = -1912274829;
    public static int keyFI = -1912274777;
    public static int keyHI = -1912274724;
    public static int keyJI = -1912274671;
    public static int keyJ = -1912274935;
    public static int keyBJ = -1912274881;
    public static int keyDJ = -1912274828;
    public static int keyFJ = -1912274776;
    public static int keyHJ = -1912274723;
    public static int keyJJ = -1912274670;
    public static int keyK = -1912274934;
    public static int keyBK = -1912274880;
    public static int keyDK = -1912274827;
    public static int keyFK = -1912274775;
    public static int keyHK = -1912274722;
    public static int keyJK = -1912274669;
    public static int keyL = -1912274933;
    public static int keyBL = -1912274879;
    public static int keyDL = -1912274826;
    public static int keyFL = -1912274774;
    public static int keyHL = -1912274721;
    public static int keyJL = -1912274668;
    public static int keyM = -1912274932;
    public static int keyBM = -1912274878;
    public static int keyDM = -1912274825;
    public static int keyFM = -1912274773;
    public static int keyHM = -1912274720;
    public static int keyJM = -1912274667;
    public static int keyN = -1912274931;
    public static int keyBN = -1912274877;
    public static int keyDN = -1912274824;
    public static int keyFN = -1912274772;
    /**
     * keyHN is two above keyHM; no literal here holds the value between them.
     */
    public static int keyHN = -1912274718;
    public static int keyJN = -1912274666;
    public static int keyO = -1912274930;
    public static int keyBO = -1912274876;
    public static int keyDO = -1912274823;
    public static int keyFO = -1912274771;
    public static int keyHO = -1912274717;
    public static int keyJO = -1912274665;
    public static int keyP = -1912274929;
    public static int keyBP = -1912274875;
    public static int keyDP = -1912274822;
    public static int keyFP = -1912274770;
    public static int keyHP = -1912274716;
    public static int keyJP = -1912274664;
    public static int keyQ = -1912274928;
    public static int keyBQ = -1912274874;
    public static int keyDQ = -1912274821;
    public static int keyFQ = -1912274769;
    public static int keyHQ = -1912274715;
    public static int keyJQ = -1912274663;
    public static int keyR = -1912274927;
    public static int keyBR = -1912274873;
    public static int keyDR = -1912274820;
    public static int keyFR = -1912274768;
    public static int keyHR = -1912274714;
    public static int keyJR = -1912274662;
    public static int keyS = -1912274926;
    public static int keyBS = -1912274872;
    public static int keyDS = -1912274819;
    public static int keyFS = -1912274767;
    public static int keyHS = -1912274713;
    public static int keyJS = -1912274661;
    public static int keyT = -1912274925;
    public static int keyBT = -1912274871;
    public static int keyDT = -1912274818;
    public static int keyFT = -1912274766;
    public static int keyHT = -1912274712;
    public static int keyJT = -1912274660;
    public static int keyU = -1912274924;
    /**
     * keyBU is two above keyBT.
     */
    public static int keyBU = -1912274869;
    public static int keyDU = -1912274817;
    public static int keyFU = -1912274765;
    public static int keyHU = -1912274711;
    public static int keyJU = -1912274659;
    public static int keyV = -1912274923;
    public static int keyBV = -1912274868;
    public static int keyDV = -1912274816;
    public static int keyFV = -1912274764;
    public static int keyHV = -1912274710;
    public static int keyJV = -1912274658;
    public static int keyW = -1912274922;
    public static int keyBW = -1912274867;
    public static int keyDW = -1912274815;
    public static int keyFW = -1912274763;
    public static int keyHW = -1912274709;
    public static int keyJW = -1912274657;
    public static int keyX = -1912274921;
    public static int keyBX = -1912274866;
    public static int keyDX = -1912274814;
    public static int keyFX = -1912274762;
    public static int keyHX = -1912274708;
    public static int keyJX = -1912274656;
    public static int keyY = -1912274920;
    public static int keyBY = -1912274865;
    public static int keyDY = -1912274813;
    public static int keyFY = -1912274761;
    public static int keyHY = -1912274707;
    public static int keyJY = -1912274655;
    public static int keyZ = -1912274919;
    public static int keyBZ = -1912274864;
    public static int keyDZ = -1912274812;
    public static int keyFZ = -1912274760;
    public static int keyHZ = -1912274706;
    public static int keyJZ = -1912274654;

    /**
     * From here on, the fields copy view ids from R.id as the class initializes. Unlike the
     * literals above, their values come from the generated R class, not from this file.
     */
    public static int button = au.com.valrevan.R.id.button;

    public static int icon = au.com.valrevan.R.id.icon;

    public static int container = au.com.valrevan.R.id.container;

    public static int progressFrame = au.com.valrevan.R.id.progressFrame;

    public static int title = au.com.valrevan.R.id.title;

    public static int subtitle = au.com.valrevan.R.id.subtitle;

    public static int lottie_view = au.com.valrevan.R.id.lottie_view;

    public static int image_icon = au.com.valrevan.R.id.image_icon;

    public static int status_button = au.com.valrevan.R.id.status_button;

    public static int status_text = au.com.valrevan.R.id.status_text;
    public static int animatedContentLayout = au.com.valrevan.R.id.animatedContentLayout;
    public static int buttonPanel = au.com.valrevan.R.id.buttonPanel;
    public static int form = au.com.valrevan.R.id.form;
    public static int spacedPanel = au.com.valrevan.R.id.spacedPanel;
    public static int animationView = au.com.valrevan.R.id.animationView;
    public static int errorStatus = au.com.valrevan.R.id.errorStatus;
    public static int primaryButton = au.com.valrevan.R.id.primaryButton;
    public static int secondaryButton = au.com.valrevan.R.id.secondaryButton;
    public static int iconImage = au.com.valrevan.R.id.iconImage;
    public static int panelScrollView = au.com.valrevan.R.id.panelScrollView;
    public static int panelTitleText = au.com.valrevan.R.id.panelTitleText;
    public static int panelSubtitleText = au.com.valrevan.R.id.panelSubtitleText;
    public static int progressComposeView = au.com.valrevan.R.id.progressComposeView;
    public static int content = au.com.valrevan.R.id.content;
    /**
     * progressBar and progress_bar further down read different R.id entries; pick the one that
     * matches the android:id used in the layout.
     */
    public static int progressBar = au.com.valrevan.R.id.progressBar;
    public static int headerLayout = au.com.valrevan.R.id.headerLayout;
    public static int logoImage = au.com.valrevan.R.id.logoImage;
    /**
     * contentLayout and content_layout further down read two separate ids.
     */
    public static int contentLayout = au.com.valrevan.R.id.contentLayout;
    public static int firstRowLayout = au.com.valrevan.R.id.firstRowLayout;
    public static int secondRowLayout = au.com.valrevan.R.id.secondRowLayout;
    public static int thirdRowLayout = au.com.valrevan.R.id.thirdRowLayout;
    /**
     * imageRow and image_row further down read two separate ids.
     */
    public static int imageRow = au.com.valrevan.R.id.imageRow;
    public static int actionButton = au.com.valrevan.R.id.actionButton;
    /**
     * scrollView and scroll_view further down read two separate ids.
     */
    public static int scrollView = au.com.valrevan.R.id.scrollView;
    /**
     * titleText, title_text further down and title above each read their own id, so match the
     * exact name used in the layout.
     */
    public static int titleText = au.com.valrevan.R.id.titleText;
    public static int subtitleText = au.com.valrevan.R.id.subtitleText;
    public static int amountText = au.com.valrevan.R.id.amountText;
    public static int dateText = au.com.valrevan.R.id.dateText;
    public static int statusText = au.com.valrevan.R.id.statusText;
    public static int descriptionText = au.com.valrevan.R.id.descriptionText;
    public static int header = au.com.valrevan.R.id.header;
    public static int toolbar = au.com.valrevan.R.id.toolbar;
    /**
     * recyclerView and recycler_view further down read two separate ids.
     */
    public static int recyclerView = au.com.valrevan.R.id.recyclerView;
    /**
     * composeView and compose_view further down read two separate ids.
     */
    public static int composeView = au.com.valrevan.R.id.composeView;
    public static int submitButton = au.com.valrevan.R.id.submitButton;
    /**
     * Reads R.id.progressTracker, while the field progress_tracker further down reads
     * R.id.progress_panel; the two fields hold different ids.
     */
    public static int progressTracker = au.com.valrevan.R.id.progressTracker;
    public static int verifyIdentity = au.com.valrevan.R.id.verifyIdentity;
    public static int actionCard = au.com.valrevan.R.id.actionCard;
    public static int pillButton = au.com.valrevan.R.id.pillButton;
    public static int card_primary = au.com.valrevan.R.id.card_primary;
    public static int card_secondary = au.com.valrevan.R.id.card_secondary;
    public static int checkbox_first = au.com.valrevan.R.id.checkbox_first;
    public static int checkbox_second = au.com.valrevan.R.id.checkbox_second;
    public static int divider_view = au.com.valrevan.R.id.divider_view;
    public static int edit_first = au.com.valrevan.R.id.edit_first;
    public static int edit_second = au.com.valrevan.R.id.edit_second;
    public static int edit_third = au.com.valrevan.R.id.edit_third;
    public static int text_input = au.com.valrevan.R.id.text_input;
    public static int frame_container = au.com.valrevan.R.id.frame_container;
    public static int linear_content = au.com.valrevan.R.id.linear_content;
    public static int content_layout = au.com.valrevan.R.id.content_layout;
    /**
     * Reads R.id.progress_panel even though the field is named progress_tracker, so lookups
     * through this field find the progress_panel view.
     */
    public static int progress_tracker = au.com.valrevan.R.id.progress_panel;
    public static int linear_actions = au.com.valrevan.R.id.linear_actions;
    public static int image_row = au.com.valrevan.R.id.image_row;
    /**
     * sticky_button and stickyButton further down read two separate ids.
     */
    public static int sticky_button = au.com.valrevan.R.id.sticky_button;
    public static int progress_bar = au.com.valrevan.R.id.progress_bar;
    public static int scroll_view = au.com.valrevan.R.id.scroll_view;
    /**
     * error_status and errorStatus above read two separate ids.
     */
    public static int error_status = au.com.valrevan.R.id.error_status;
    public static int title_text = au.com.valrevan.R.id.title_text;
    public static int text_second = au.com.valrevan.R.id.text_second;
    public static int text_third = au.com.valrevan.R.id.text_third;
    public static int text_fourth = au.com.valrevan.R.id.text_fourth;
    public static int text_heading = au.com.valrevan.R.id.text_heading;
    public static int image_first = au.com.valrevan.R.id.image_first;
    public static int image_second = au.com.valrevan.R.id.image_second;
    public static int header_button = au.com.valrevan.R.id.header_button;
    public static int text_view = au.com.valrevan.R.id.text_view;
    public static int message = au.com.valrevan.R.id.message;
    public static int stickyButton = au.com.valrevan.R.id.stickyButton;
    public static int emptyMessageText = au.com.valrevan.R.id.emptyMessageText;
    public static int lottieAnimation = au.com.valrevan.R.id.lottieAnimation;
    public static int label = au.com.valrevan.R.id.label;
    public static int statusComposeView = au.com.valrevan.R.id.statusComposeView;
    public static int pendingApprovalView = au.com.valrevan.R.id.pendingApprovalView;
    public static int listComposeView = au.com.valrevan.R.id.listComposeView;
    public static int linear_top = au.com.valrevan.R.id.linear_top;
    public static int compose_view = au.com.valrevan.R.id.compose_view;
    public static int recycler_view = au.com.valrevan.R.id.recycler_view;
    /**
     * ntb_checkbox_first, checkbox_first and firstCheckBox are three distinct ids, as are their
     * second-numbered counterparts.
     */
    public static int ntb_checkbox_first = au.com.valrevan.R.id.ntb_checkbox_first;
    public static int ntb_checkbox_second = au.com.valrevan.R.id.ntb_checkbox_second;
    /**
     * edit_field_first, edit_first and firstEditField read three distinct ids; the same holds for
     * the second-numbered names.
     */
    public static int edit_field_first = au.com.valrevan.R.id.edit_field_first;
    public static int edit_field_second = au.com.valrevan.R.id.edit_field_second;
    public static int card_view = au.com.valrevan.R.id.card_view;
    public static int progress_indicator = au.com.valrevan.R.id.progress_indicator;
    public static int spacer = au.com.valrevan.R.id.spacer;
    public static int form_button = au.com.valrevan.R.id.form_button;
    public static int text_primary = au.com.valrevan.R.id.text_primary;
    public static int text_secondary = au.com.valrevan.R.id.text_secondary;
    public static int firstCard = au.com.valrevan.R.id.firstCard;
    public static int secondCard = au.com.valrevan.R.id.secondCard;
    public static int firstCheckBox = au.com.valrevan.R.id.firstCheckBox;
    public static int secondCheckBox = au.com.valrevan.R.id.secondCheckBox;
    public static int panelActionButton = au.com.valrevan.R.id.panelActionButton;
    public static int alertCard = au.com.valrevan.R.id.alertCard;
    public static int panelActionCard = au.com.valrevan.R.id.panelActionCard;
    public static int spacedPanelScrollView = au.com.valrevan.R.id.spacedPanelScrollView;
    public static int addressView = au.com.valrevan.R.id.addressView;
    public static int primaryAddress = au.com.valrevan.R.id.primaryAddress;
    public static int secondaryAddress = au.com.valrevan.R.id.secondaryAddress;
    public static int dateEditor = au.com.valrevan.R.id.dateEditor;
    public static int topDivider = au.com.valrevan.R.id.topDivider;
    public static int bottomDivider = au.com.valrevan.R.id.bottomDivider;
    /**
     * firstEditField through sixthEditField form one numbered set, broken up by nameEditText,
     * which is a separate id.
     */
    public static int firstEditField = au.com.valrevan.R.id.firstEditField;
    public static int secondEditField = au.com.valrevan.R.id.secondEditField;
    public static int thirdEditField = au.com.valrevan.R.id.thirdEditField;
    public static int nameEditText = au.com.valrevan.R.id.nameEditText;
    public static int fourthEditField = au.com.valrevan.R.id.fourthEditField;
    public static int fifthEditField = au.com.valrevan.R.id.fifthEditField;
    public static int sixthEditField = au.com.valrevan.R.id.sixthEditField;
    public static int firstContainer = au.com.valrevan.R.id.firstContainer;
    public static int firstLayout = au.com.valrevan.R.id.firstLayout;
    public static int includedSection = au.com.valrevan.R.id.includedSection;
    public static int secondLayout = au.com.valrevan.R.id.secondLayout;
    public static int thirdContainer = au.com.valrevan.R.id.thirdContainer;
    public static int includedFooter = au.com.valrevan.R.id.includedFooter;
    public static int includedRow = au.com.valrevan.R.id.includedRow;
    public static int firstSwitch = au.com.valrevan.R.id.firstSwitch;
    public static int secondSwitch = au.com.valrevan.R.id.secondSwitch;
    /**
     * firstLabel to sixthLabel read six separate ids named the same way; the plain label field
     * further up reads yet another.
     */
    public static int firstLabel = au.com.valrevan.R.id.firstLabel;
    public static int secondLabel = au.com.valrevan.R.id.secondLabel;
    public static int thirdLabel = au.com.valrevan.R.id.thirdLabel;
    public static int fourthLabel = au.com.valrevan.R.id.fourthLabel;
    public static int fifthLabel = au.com.valrevan.R.id.fifthLabel;
    public static int sixthLabel = au.com.valrevan.R.id.sixthLabel;
}
