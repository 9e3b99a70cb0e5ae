/*
 * Holds a fixed table of named int constants in the nested Id class, read by name as Resources.Id
 * plus the constant's name and never computed at run time. The 208 constants take 208 distinct
 * values that together fill every integer from 2131165184 through 2131165391 with no gaps. Each is
 * a static final int with a constant initializer, so Java treats it as a compile-time constant: it
 * can serve as a switch case label, and its value is copied into every class that reads it, so a
 * changed value reaches those classes only when they are recompiled.
 */
package com.solranor.tictacpoker;

/**
 * Declared final, so it cannot be subclassed; its only member is the nested Id class.
 */
public final class Resources {
    /**
     * From action0 down to wrap_content the values rise by exactly one per entry, except at four
     * points where a value is skipped; the ten entries after wrap_content hold those skipped
     * values and the six values just below action0. Every value is currently distinct, which
     * matters because two equal constants could not both label cases of the same switch; since the
     * range is already full, a new entry with a value inside 2131165184 to 2131165391 would
     * duplicate an existing one.
     */
    public static final class Id {
        /**
         * Lowest value of the ordered run, 2131165190; the six upper-case entries at the end take
         * 2131165184 through 2131165189, directly below it.
         */
        public static final int action0 = 2131165190;
        public static final int action_bar = 2131165191;
        public static final int action_bar_activity_content = 2131165192;
        public static final int action_bar_container = 2131165193;
        public static final int action_bar_root = 2131165194;
        public static final int action_bar_spinner = 2131165195;
        public static final int action_bar_subtitle = 2131165196;
        public static final int action_bar_title = 2131165197;
        public static final int action_container = 2131165198;
        public static final int action_context_bar = 2131165199;
        public static final int action_divider = 2131165200;
        public static final int action_image = 2131165201;
        public static final int action_menu_divider = 2131165202;
        public static final int action_menu_presenter = 2131165203;
        public static final int action_mode_bar = 2131165204;
        public static final int action_mode_bar_stub = 2131165205;
        public static final int action_mode_close_button = 2131165206;
        public static final int action_text = 2131165207;
        public static final int actions = 2131165208;
        public static final int activity_chooser_view_content = 2131165209;
        public static final int add = 2131165210;
        /**
         * First gap: add holds 2131165210 and adjust_height jumps to 2131165212; the skipped
         * 2131165211 belongs to additionalTextView further down.
         */
        public static final int adjust_height = 2131165212;
        public static final int adjust_width = 2131165213;
        public static final int alertTitle = 2131165214;
        public static final int all = 2131165215;
        public static final int always = 2131165216;
        public static final int async = 2131165217;
        public static final int auto = 2131165218;
        /**
         * barrier jumps from auto's 2131165218 to 2131165220; 2131165219 is held by backButton.
         */
        public static final int barrier = 2131165220;
        public static final int beginning = 2131165221;
        public static final int blocking = 2131165222;
        public static final int bottom = 2131165223;
        /**
         * buttonPanel skips 2131165224, which is held by button.
         */
        public static final int buttonPanel = 2131165225;
        public static final int cancel_action = 2131165226;
        /**
         * The nine entries card11 through card33 run in the order their two digits are written and
         * take the consecutive values 2131165227 through 2131165235, so card11 plus 8 equals
         * card33; each is still an independent literal, and nothing in Java keeps that spacing if
         * one value is edited.
         */
        public static final int card11 = 2131165227;
        public static final int card12 = 2131165228;
        public static final int card13 = 2131165229;
        public static final int card21 = 2131165230;
        public static final int card22 = 2131165231;
        public static final int card23 = 2131165232;
        public static final int card31 = 2131165233;
        public static final int card32 = 2131165234;
        public static final int card33 = 2131165235;
        public static final int cardImageView = 2131165236;
        public static final int cardNumberTextView = 2131165237;
        public static final int cardSuitImageView = 2131165238;
        public static final int cardToMove = 2131165239;
        public static final int center = 2131165240;
        /**
         * centerCard1 through centerCard5 are likewise consecutive, 2131165241 through 2131165245,
         * one apart each.
         */
        public static final int centerCard1 = 2131165241;
        public static final int centerCard2 = 2131165242;
        public static final int centerCard3 = 2131165243;
        public static final int centerCard4 = 2131165244;
        public static final int centerCard5 = 2131165245;
        public static final int center_horizontal = 2131165246;
        public static final int center_vertical = 2131165247;
        public static final int chains = 2131165248;
        public static final int checkbox = 2131165249;
        public static final int chooseCardView = 2131165250;
        public static final int chronometer = 2131165251;
        public static final int clip_horizontal = 2131165252;
        public static final int clip_vertical = 2131165253;
        public static final int collapseActionView = 2131165254;
        public static final int confirmButton = 2131165255;
        public static final int constraintLayout = 2131165256;
        public static final int content = 2131165257;
        public static final int contentPanel = 2131165258;
        /**
         * custom marks the last gap: contentPanel holds 2131165258 and custom 2131165260, leaving
         * 2131165259 for contentView. From here to wrap_content each value is its predecessor plus
         * one.
         */
        public static final int custom = 2131165260;
        public static final int customPanel = 2131165261;
        public static final int dark = 2131165262;
        public static final int decor_content_parent = 2131165263;
        public static final int default_activity_button = 2131165264;
        public static final int dimensions = 2131165265;
        public static final int direct = 2131165266;
        public static final int disableHome = 2131165267;
        public static final int edit_query = 2131165268;
        public static final int end = 2131165269;
        public static final int end_padder = 2131165270;
        public static final int expand_activities_button = 2131165271;
        public static final int expanded_menu = 2131165272;
        public static final int fill = 2131165273;
        public static final int fill_horizontal = 2131165274;
        public static final int fill_vertical = 2131165275;
        public static final int forever = 2131165276;
        public static final int gone = 2131165277;
        public static final int group_divider = 2131165278;
        public static final int groups = 2131165279;
        public static final int home = 2131165280;
        public static final int homeAsUp = 2131165281;
        public static final int icon = 2131165282;
        public static final int icon_group = 2131165283;
        public static final int icon_only = 2131165284;
        public static final int ifRoom = 2131165285;
        public static final int image = 2131165286;
        /**
         * image1View, image2View and image3View hold 2131165287, 2131165288 and 2131165289 in that
         * order.
         */
        public static final int image1View = 2131165287;
        public static final int image2View = 2131165288;
        public static final int image3View = 2131165289;
        public static final int info = 2131165290;
        public static final int invisible = 2131165291;
        public static final int italic = 2131165292;
        public static final int item_touch_helper_previous_elevation = 2131165293;
        public static final int largeImageView = 2131165294;
        public static final int left = 2131165295;
        public static final int leftBoardView = 2131165296;
        public static final int light = 2131165297;
        public static final int line1 = 2131165298;
        /**
         * line3 directly follows line1 in value, 2131165298 then 2131165299, even though their
         * names skip a digit.
         */
        public static final int line3 = 2131165299;
        public static final int listMode = 2131165300;
        public static final int list_item = 2131165301;
        public static final int longImageView = 2131165302;
        public static final int media_actions = 2131165303;
        public static final int menuBackButton = 2131165304;
        public static final int menuButton = 2131165305;
        public static final int menuRecyclerView = 2131165306;
        public static final int message = 2131165307;
        public static final int middle = 2131165308;
        public static final int multiply = 2131165309;
        public static final int never = 2131165310;
        public static final int none = 2131165311;
        public static final int normal = 2131165312;
        public static final int notification_background = 2131165313;
        public static final int notification_main_column = 2131165314;
        public static final int notification_main_column_container = 2131165315;
        public static final int numberSeekBar = 2131165316;
        public static final int numberTextView = 2131165317;
        public static final int packed = 2131165318;
        public static final int parent = 2131165319;
        public static final int parentPanel = 2131165320;
        public static final int percent = 2131165321;
        public static final int playerImageView = 2131165322;
        public static final int playerPointsTextView = 2131165323;
        public static final int playerTextView = 2131165324;
        public static final int progress_circular = 2131165325;
        public static final int progress_horizontal = 2131165326;
        public static final int radio = 2131165327;
        /**
         * The reward entries run from 2131165328 to 2131165333; rewardInfoTextView and
         * rewardsInfoTextView differ by one letter yet hold different values, 2131165329 and
         * 2131165332, so mixing them up compiles but reads the wrong constant.
         */
        public static final int rewardInfoRecyclerView = 2131165328;
        public static final int rewardInfoTextView = 2131165329;
        public static final int rewardInfoView = 2131165330;
        public static final int rewardRow = 2131165331;
        public static final int rewardsInfoTextView = 2131165332;
        public static final int rewardsRecyclerView = 2131165333;
        public static final int right = 2131165334;
        public static final int rightBoardView = 2131165335;
        public static final int right_icon = 2131165336;
        public static final int right_side = 2131165337;
        public static final int screen = 2131165338;
        public static final int scrollIndicatorDown = 2131165339;
        public static final int scrollIndicatorUp = 2131165340;
        public static final int scrollView = 2131165341;
        public static final int search_badge = 2131165342;
        public static final int search_bar = 2131165343;
        public static final int search_button = 2131165344;
        public static final int search_close_btn = 2131165345;
        public static final int search_edit_frame = 2131165346;
        public static final int search_go_btn = 2131165347;
        public static final int search_mag_icon = 2131165348;
        public static final int search_plate = 2131165349;
        public static final int search_src_text = 2131165350;
        public static final int search_voice_btn = 2131165351;
        public static final int select_dialog_listview = 2131165352;
        public static final int shortcut = 2131165353;
        public static final int showCustom = 2131165354;
        public static final int showHome = 2131165355;
        public static final int showTitle = 2131165356;
        public static final int spacer = 2131165357;
        public static final int split_action_bar = 2131165358;
        public static final int spread = 2131165359;
        public static final int spread_inside = 2131165360;
        public static final int src_atop = 2131165361;
        public static final int src_in = 2131165362;
        public static final int src_over = 2131165363;
        public static final int standard = 2131165364;
        public static final int start = 2131165365;
        public static final int status_bar_latest_event_content = 2131165366;
        public static final int submenuarrow = 2131165367;
        public static final int submit_area = 2131165368;
        public static final int suitImageView = 2131165369;
        public static final int suitSeekBar = 2131165370;
        public static final int tabMode = 2131165371;
        public static final int tag_transition_group = 2131165372;
        public static final int tag_unhandled_key_event_manager = 2131165373;
        public static final int tag_unhandled_key_listeners = 2131165374;
        public static final int text = 2131165375;
        public static final int text2 = 2131165376;
        public static final int textSpacerNoButtons = 2131165377;
        public static final int textSpacerNoTitle = 2131165378;
        public static final int time = 2131165379;
        public static final int title = 2131165380;
        public static final int titleDividerNoCustom = 2131165381;
        public static final int title_template = 2131165382;
        public static final int top = 2131165383;
        public static final int topPanel = 2131165384;
        public static final int uniform = 2131165385;
        public static final int up = 2131165386;
        public static final int useLogo = 2131165387;
        public static final int wide = 2131165388;
        public static final int withText = 2131165389;
        public static final int wrap = 2131165390;
        /**
         * Highest value in the table, 2131165391; the ordered run ends here.
         */
        public static final int wrap_content = 2131165391;
        /**
         * The remaining ten entries break the name and value order of the run above, and each
         * fills a value that run leaves out. ALT through SYM, the only upper-case names, take
         * 2131165184 to 2131165189 in the order listed, all lower than action0.
         */
        public static final int ALT = 2131165184;
        public static final int CTRL = 2131165185;
        public static final int FUNCTION = 2131165186;
        public static final int META = 2131165187;
        public static final int SHIFT = 2131165188;
        public static final int SYM = 2131165189;
        /**
         * Fills 2131165211, between add and adjust_height.
         */
        public static final int additionalTextView = 2131165211;
        /**
         * Fills 2131165219, between auto and barrier.
         */
        public static final int backButton = 2131165219;
        /**
         * Fills 2131165224, between bottom and buttonPanel.
         */
        public static final int button = 2131165224;
        /**
         * Fills 2131165259, between contentPanel and custom.
         */
        public static final int contentView = 2131165259;
    }
}
