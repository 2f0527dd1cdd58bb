/*
 * Holds integer ID constants as static fields of an abstract class, so code reads them as
 * ViewIds.name without an instance. Nearly every field is a compile-time constant initialized on
 * its own line. The three fivestar fields declared without a value are blank finals set in the
 * closing static block. Reads of those three go through the field at runtime, and the first such
 * read triggers class initialization, while the inline constants are copied into calling code when
 * it is compiled.
 */
package app.res;

/**
 * Abstract with no constructor shown, so callers cannot create it with new. Every member is
 * static, so nothing needs an instance.
 */
public abstract class ViewIds {

    /**
     * Blank final: the value 2131362510 comes from the static block, not from this line. Because
     * this is not a constant expression, it cannot serve as a switch case label, and callers read
     * it at runtime instead of embedding the number.
     */
    public static final int fivestar_rate_now;
    /**
     * Like every field here with an initializer, this is a compile-time constant, so callers
     * compiled against it embed 2131362223 directly. Changing the number has no effect on those
     * callers until they are recompiled. Its neighbour design_menu_item_action_area_stub is the
     * next value, 2131362224.
     */
    public static final int design_menu_item_action_area = 2131362223;
    public static final int dialog_button = 2131362249;
    /**
     * The tag_ values are not a gap-free range. This one is 2131363798; the others run
     * 2131363788–2131363791, 2131363793–2131363795, 2131363797 and 2131363800–2131363803. No field
     * here holds 2131363792, 2131363796 or 2131363799, so looping from the lowest tag value to the
     * highest would hit numbers that no field names.
     */
    public static final int tag_state_description = 2131363798;


    public static final int tabMode = 2131363784;
    public static final int top = 2131363885;


    public static final int auto = 2131361920;
    public static final int italic = 2131363079;
    public static final int screen = 2131363610;
    public static final int title_template = 2131363870;
    public static final int add = 2131361880;
    public static final int alertTitle = 2131361896;
    public static final int blocking = 2131361949;
    public static final int bottom = 2131361950;
    public static final int center = 2131361998;

    public static final int container = 2131362128;
    public static final int content = 2131362129;
    public static final int custom = 2131362159;

    public static final int edit_query = 2131362365;
    public static final int end = 2131362401;
    public static final int expand_activities_button = 2131362412;
    public static final int expanded_menu = 2131362413;
    public static final int fill = 2131362486;
    public static final int filled = 2131362489;
    public static final int fivestar_des = 2131362507;

    /**
     * Blank final assigned 2131362509 in the static block. With fivestar_des at 2131362507,
     * fivestar_later at 2131362508, fivestar_rate_now at 2131362510 and fivestar_title at
     * 2131362511, the five fivestar fields form one unbroken run. Only this one and the other two
     * blank finals avoid being inlined.
     */
    public static final int fivestar_rate;
    public static final int fivestar_title = 2131362511;


    public static final int fixed = 2131362512;

    public static final int forever = 2131362521;

    public static final int ghost_view = 2131362529;
    public static final int group_divider = 2131362555;

    public static final int home = 2131362624;
    public static final int icon = 2131362630;
    public static final int icon_group = 2131362639;
    public static final int image = 2131362646;
    public static final int info = 2131362661;
    public static final int item_touch_helper_previous_elevation = 2131363099;
    public static final int labeled = 2131363130;


    public static final int left = 2131363140;

    public static final int masked = 2131363192;
    /**
     * The md_ fields from here through md_title_layout are 18 names with 18 consecutive values,
     * 2131363217 to 2131363234, rising in the same order as the names. md_button_layout is the
     * lowest and md_title_layout the highest.
     */
    public static final int md_button_layout = 2131363217;
    public static final int md_button_negative = 2131363218;
    public static final int md_button_neutral = 2131363219;
    public static final int md_button_positive = 2131363220;
    public static final int md_checkbox_prompt = 2131363221;
    public static final int md_content_layout = 2131363222;
    public static final int md_control = 2131363223;
    public static final int md_icon_title = 2131363224;
    public static final int md_input_layout = 2131363225;
    public static final int md_input_message = 2131363226;
    public static final int md_recyclerview_content = 2131363227;
    public static final int md_root = 2131363228;
    public static final int md_scrollview_content = 2131363229;
    public static final int md_scrollview_frame_content = 2131363230;
    public static final int md_text_message = 2131363231;
    public static final int md_text_title = 2131363232;
    public static final int md_title = 2131363233;
    public static final int md_title_layout = 2131363234;
    public static final int message = 2131363236;
    public static final int mtrl_child_content_container = 2131363259;
    public static final int mtrl_internal_children_alpha_tag = 2131363260;


    public static final int multiply = 2131363278;
    public static final int navigation_header_container = 2131363290;
    public static final int none = 2131363300;
    public static final int notification_background = 2131363307;
    public static final int notification_main_column = 2131363308;
    public static final int notification_main_column_container = 2131363309;
    public static final int off = 2131363318;
    public static final int on = 2131363320;
    public static final int outline = 2131363371;
    public static final int parallax = 2131363403;


    public static final int parentPanel = 2131363405;
    public static final int parent_matrix = 2131363407;
    public static final int pin = 2131363433;
    public static final int progress_circular = 2131363452;
    public static final int progress_horizontal = 2131363453;

    public static final int radio = 2131363460;


    public static final int right = 2131363584;
    public static final int right_icon = 2131363586;
    public static final int right_side = 2131363587;

    public static final int scrollIndicatorDown = 2131363612;
    public static final int scrollIndicatorUp = 2131363613;
    public static final int scrollView = 2131363614;

    public static final int scrollable = 2131363615;
    /**
     * The search_ values skip one number. search_go_btn is 2131363621 and search_mag_icon is
     * 2131363623; no field here holds 2131363622. Code that derives one search ID from another by
     * offset would be off by one after that point.
     */
    public static final int search_badge = 2131363616;
    public static final int search_bar = 2131363617;
    public static final int search_button = 2131363618;
    public static final int search_close_btn = 2131363619;
    public static final int search_edit_frame = 2131363620;
    public static final int search_go_btn = 2131363621;
    public static final int search_mag_icon = 2131363623;
    public static final int search_plate = 2131363624;
    public static final int search_src_text = 2131363625;
    public static final int search_voice_btn = 2131363626;
    public static final int shortcut = 2131363678;
    public static final int snackbar_action = 2131363705;
    public static final int snackbar_text = 2131363706;
    public static final int spacer = 2131363715;
    public static final int split_action_bar = 2131363719;
    public static final int src_atop = 2131363724;
    public static final int src_in = 2131363725;
    public static final int src_over = 2131363726;
    public static final int start = 2131363728;
    public static final int stretch = 2131363742;

    public static final int submenuarrow = 2131363743;

    public static final int submit_area = 2131363744;
    public static final int tag_transition_group = 2131363800;
    public static final int tag_unhandled_key_event_manager = 2131363801;
    public static final int tag_unhandled_key_listeners = 2131363802;
    public static final int tag_window_insets_animation_callback = 2131363803;
    public static final int text = 2131363823;
    public static final int text2 = 2131363825;
    public static final int textSpacerNoButtons = 2131363830;
    public static final int textSpacerNoTitle = 2131363831;
    public static final int textinput_counter = 2131363839;
    public static final int textinput_error = 2131363840;
    public static final int textinput_helper_text = 2131363841;
    public static final int time = 2131363848;
    public static final int title = 2131363858;
    public static final int titleDividerNoCustom = 2131363868;
    public static final int topPanel = 2131363886;
    public static final int touch_outside = 2131363912;
    public static final int unchecked = 2131363969;
    public static final int up = 2131363974;
    public static final int upper = 2131363976;
    public static final int view_offset_helper = 2131363988;
    public static final int wrap_content = 2131364231;
    /**
     * The accessibility_custom_action_N values rise in text order of the names, not numeric order
     * of N, so N cannot be turned into an ID by adding it to the value for _0.
     */
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * Worked case: _0 is 2131361808, so adding 2 gives 2131361810. That is
     * accessibility_custom_action_10, not _2, whose value is 2131361820.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    /**
     * Sits after _19 (2131361819) because "2" sorts after "19" as text. Likewise _3 at 2131361831
     * follows _29 and _30 follows _3.
     */
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * The action_ values from here through activity_chooser_view_content run from 2131361857 to
     * 2131361879. They skip 2131361864, 2131361868, 2131361875 and 2131361877, which no field here
     * holds.
     */
    public static final int action_bar = 2131361857;
    public static final int action_bar_activity_content = 2131361858;
    public static final int action_bar_container = 2131361859;
    public static final int action_bar_root = 2131361860;
    public static final int action_bar_spinner = 2131361861;
    public static final int action_bar_subtitle = 2131361862;
    public static final int action_bar_title = 2131361863;
    public static final int action_container = 2131361865;
    public static final int action_context_bar = 2131361866;
    public static final int action_divider = 2131361867;
    public static final int action_image = 2131361869;
    public static final int action_menu_divider = 2131361870;
    public static final int action_menu_presenter = 2131361871;
    public static final int action_mode_bar = 2131361872;
    public static final int action_mode_bar_stub = 2131361873;
    public static final int action_mode_close_button = 2131361874;
    public static final int action_text = 2131361876;
    public static final int actions = 2131361878;
    public static final int activity_chooser_view_content = 2131361879;
    public static final int async = 2131361915;

    public static final int buttonPanel = 2131361989;
    public static final int checkbox = 2131362057;
    public static final int checked = 2131362058;
    public static final int chronometer = 2131362059;
    public static final int contentPanel = 2131362138;
    public static final int coordinator = 2131362142;
    public static final int customPanel = 2131362160;
    public static final int decor_content_parent = 2131362215;
    public static final int default_activity_button = 2131362216;
    public static final int design_bottom_sheet = 2131362222;
    public static final int design_menu_item_action_area_stub = 2131362224;
    public static final int design_menu_item_text = 2131362225;
    public static final int design_navigation_view = 2131362226;
    /**
     * line1 and line3 have adjacent values, 2131363164 and 2131363165, so the numeric order does
     * not match the digit in the names.
     */
    public static final int line1 = 2131363164;
    public static final int line3 = 2131363165;
    public static final int listMode = 2131363170;
    public static final int list_item = 2131363171;
    public static final int literal = 2131363172;
    public static final int mini = 2131363239;

    public static final int normal = 2131363304;

    /**
     * The names from here on are grouped by prefix, not sorted by value. save_non_transition_alpha
     * (2131363604) comes before select_dialog_listview (2131363629), even though the earlier
     * search_ fields hold values in between.
     */
    public static final int save_non_transition_alpha = 2131363604;
    public static final int select_dialog_listview = 2131363629;
    public static final int selected = 2131363630;

    public static final int tag_accessibility_actions = 2131363788;
    public static final int tag_accessibility_clickable_spans = 2131363789;
    public static final int tag_accessibility_heading = 2131363790;
    public static final int tag_accessibility_pane_title = 2131363791;
    public static final int tag_on_apply_window_listener = 2131363793;
    public static final int tag_on_receive_content_listener = 2131363794;
    public static final int tag_on_receive_content_mime_types = 2131363795;
    public static final int tag_screen_reader_focusable = 2131363797;
    /**
     * The transition_ values also skip numbers: 2131363916, then 2131363918, 2131363920,
     * 2131363921 and 2131363922.
     */
    public static final int transition_current_scene = 2131363916;
    public static final int transition_layout_save = 2131363918;
    public static final int transition_position = 2131363920;
    public static final int transition_scene_layoutid_cache = 2131363921;
    public static final int transition_transform = 2131363922;
    public static final int uniform = 2131363970;
    public static final int unlabeled = 2131363972;
    public static final int visible = 2131364212;

    /**
     * Last of the three blank finals, assigned 2131362508 in the static block below. It is
     * declared after most constants, but nothing in this class reads it before that block runs, so
     * no code here sees its default of 0.
     */
    public static final int fivestar_later;

    // Assigned at class initialization so the values are not inlined as compile-time constants.
    static {
        // Each blank final must be assigned exactly once on every path through the static
        // initializer. Dropping or repeating one of these three lines is a compile error. Their
        // order here does not matter, because none of them reads another.
        fivestar_later = 2131362508;
        fivestar_rate = 2131362509;
        fivestar_rate_now = 2131362510;
    }
}
