package com.tiktok;

public final class R {
	private R() {}

	public static final class attr {
		public static final int alpha = 2130968627;
		public static final int buttonSize = 2130968761;
		public static final int circleCrop = 2130968844;
		public static final int colorScheme = 2130968926;
		public static final int font = 2130969211;
		public static final int fontProviderAuthority = 2130969213;
		public static final int fontProviderCerts = 2130969214;
		public static final int fontProviderFetchStrategy = 2130969216;
		public static final int fontProviderFetchTimeout = 2130969217;
		public static final int fontProviderPackage = 2130969218;
		public static final int fontProviderQuery = 2130969219;
		public static final int fontStyle = 2130969221;
		public static final int fontVariationSettings = 2130969222;
		public static final int fontWeight = 2130969223;
		public static final int imageAspectRatio = 2130969273;
		public static final int imageAspectRatioAdjust = 2130969274;
		public static final int scopeUris = 2130969761;
		public static final int ttcIndex = 2130970095;

		private attr() {}
	}

	public static final class color {
		public static final int common_google_signin_btn_text_dark = 2131099771;
		public static final int common_google_signin_btn_text_dark_default = 2131099772;
		public static final int common_google_signin_btn_text_dark_disabled = 2131099773;
		public static final int common_google_signin_btn_text_dark_focused = 2131099774;
		public static final int common_google_signin_btn_text_dark_pressed = 2131099775;
		public static final int common_google_signin_btn_text_light = 2131099776;
		public static final int common_google_signin_btn_text_light_default = 2131099777;
		public static final int common_google_signin_btn_text_light_disabled = 2131099778;
		public static final int common_google_signin_btn_text_light_focused = 2131099779;
		public static final int common_google_signin_btn_text_light_pressed = 2131099780;
		public static final int common_google_signin_btn_tint = 2131099781;
		public static final int notification_action_color_filter = 2131100796;
		public static final int notification_icon_bg_color = 2131100797;
		public static final int ripple_material_light = 2131100851;
		public static final int secondary_text_default_material_light = 2131100857;

		private color() {}
	}

	public static final class dimen {
		public static final int compat_button_inset_horizontal_material = 2131165291;
		public static final int compat_button_inset_vertical_material = 2131165292;
		public static final int compat_button_padding_horizontal_material = 2131165293;
		public static final int compat_button_padding_vertical_material = 2131165294;
		public static final int compat_control_corner_material = 2131165295;
		public static final int compat_notification_large_icon_max_height = 2131165296;
		public static final int compat_notification_large_icon_max_width = 2131165297;
		public static final int notification_action_icon_size = 2131166255;
		public static final int notification_action_text_size = 2131166256;
		public static final int notification_big_circle_margin = 2131166257;
		public static final int notification_content_margin_start = 2131166258;
		public static final int notification_large_icon_height = 2131166259;
		public static final int notification_large_icon_width = 2131166260;
		public static final int notification_main_column_padding_top = 2131166261;
		public static final int notification_media_narrow_margin = 2131166262;
		public static final int notification_right_icon_size = 2131166263;
		public static final int notification_right_side_padding_top = 2131166264;
		public static final int notification_small_icon_background_padding = 2131166265;
		public static final int notification_small_icon_size_as_large = 2131166266;
		public static final int notification_subtext_size = 2131166267;
		public static final int notification_top_pad = 2131166268;
		public static final int notification_top_pad_large_text = 2131166269;

		private dimen() {}
	}

	public static final class drawable {
		public static final int common_full_open_on_phone = 2131230921;
		public static final int common_google_signin_btn_icon_dark = 2131230922;
		public static final int common_google_signin_btn_icon_dark_focused = 2131230923;
		public static final int common_google_signin_btn_icon_dark_normal = 2131230924;
		public static final int common_google_signin_btn_icon_dark_normal_background = 2131230925;
		public static final int common_google_signin_btn_icon_disabled = 2131230926;
		public static final int common_google_signin_btn_icon_light = 2131230927;
		public static final int common_google_signin_btn_icon_light_focused = 2131230928;
		public static final int common_google_signin_btn_icon_light_normal = 2131230929;
		public static final int common_google_signin_btn_icon_light_normal_background = 2131230930;
		public static final int common_google_signin_btn_text_dark = 2131230931;
		public static final int common_google_signin_btn_text_dark_focused = 2131230932;
		public static final int common_google_signin_btn_text_dark_normal = 2131230933;
		public static final int common_google_signin_btn_text_dark_normal_background = 2131230934;
		public static final int common_google_signin_btn_text_disabled = 2131230935;
		public static final int common_google_signin_btn_text_light = 2131230936;
		public static final int common_google_signin_btn_text_light_focused = 2131230937;
		public static final int common_google_signin_btn_text_light_normal = 2131230938;
		public static final int common_google_signin_btn_text_light_normal_background = 2131230939;
		public static final int googleg_disabled_color_18 = 2131230974;
		public static final int googleg_standard_color_18 = 2131230975;
		public static final int notification_action_background = 2131231536;
		public static final int notification_bg = 2131231537;
		public static final int notification_bg_low = 2131231538;
		public static final int notification_bg_low_normal = 2131231539;
		public static final int notification_bg_low_pressed = 2131231540;
		public static final int notification_bg_normal = 2131231541;
		public static final int notification_bg_normal_pressed = 2131231542;
		public static final int notification_icon_background = 2131231543;
		public static final int notification_template_icon_bg = 2131231545;
		public static final int notification_template_icon_low_bg = 2131231546;
		public static final int notification_tile_bg = 2131231547;
		public static final int notify_panel_notification_icon_bg = 2131231548;

		private drawable() {}
	}

	public static final class id {
		public static final int accessibility_action_clickable_span = 2131361807;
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
		public static final int action_container = 2131361865;
		public static final int action_divider = 2131361867;
		public static final int action_image = 2131361869;
		public static final int action_text = 2131361876;
		public static final int actions = 2131361878;
		public static final int adjust_height = 2131361883;
		public static final int adjust_width = 2131361884;
		public static final int async = 2131361915;
		public static final int auto = 2131361920;
		public static final int blocking = 2131361949;
		public static final int chronometer = 2131362059;
		public static final int dark = 2131362176;
		public static final int dialog_button = 2131362249;
		public static final int forever = 2131362521;
		public static final int icon = 2131362630;
		public static final int icon_group = 2131362639;
		public static final int icon_only = 2131362640;
		public static final int info = 2131362661;
		public static final int italic = 2131363079;
		public static final int light = 2131363144;
		public static final int line1 = 2131363164;
		public static final int line3 = 2131363165;
		public static final int none = 2131363300;
		public static final int normal = 2131363304;
		public static final int notification_background = 2131363307;
		public static final int notification_main_column = 2131363308;
		public static final int notification_main_column_container = 2131363309;
		public static final int right_icon = 2131363586;
		public static final int right_side = 2131363587;
		public static final int standard = 2131363727;
		public static final int tag_accessibility_actions = 2131363788;
		public static final int tag_accessibility_clickable_spans = 2131363789;
		public static final int tag_accessibility_heading = 2131363790;
		public static final int tag_accessibility_pane_title = 2131363791;
		public static final int tag_screen_reader_focusable = 2131363797;
		public static final int tag_transition_group = 2131363800;
		public static final int tag_unhandled_key_event_manager = 2131363801;
		public static final int tag_unhandled_key_listeners = 2131363802;
		public static final int text = 2131363823;
		public static final int text2 = 2131363825;
		public static final int time = 2131363848;
		public static final int title = 2131363858;
		public static final int view_tree_lifecycle_owner = 2131363999;
		public static final int view_tree_saved_state_registry_owner = 2131364001;
		public static final int view_tree_view_model_store_owner = 2131364002;
		public static final int wide = 2131364224;

		private id() {}
	}

	public static final class integer {
		public static final int google_play_services_version = 2131427336;
		public static final int status_bar_notification_info_maxnum = 2131427399;

		private integer() {}
	}

	public static final class layout {
		public static final int custom_dialog = 2131558552;
		public static final int notification_action = 2131558851;
		public static final int notification_action_tombstone = 2131558852;
		public static final int notification_template_custom_big = 2131558859;
		public static final int notification_template_icon_group = 2131558860;
		public static final int notification_template_part_chronometer = 2131558864;
		public static final int notification_template_part_time = 2131558865;

		private layout() {}
	}

	public static final class raw {
		public static final int com_android_billingclient_heterodyne_info = 2131886080;
		public static final int com_android_billingclient_registration_info = 2131886081;

		private raw() {}
	}

	public static final class string {
		public static final int common_google_play_services_enable_button = 2131951803;
		public static final int common_google_play_services_enable_text = 2131951804;
		public static final int common_google_play_services_enable_title = 2131951805;
		public static final int common_google_play_services_install_button = 2131951806;
		public static final int common_google_play_services_install_text = 2131951807;
		public static final int common_google_play_services_install_title = 2131951808;
		public static final int common_google_play_services_notification_channel_name = 2131951809;
		public static final int common_google_play_services_notification_ticker = 2131951810;
		public static final int common_google_play_services_unknown_issue = 2131951811;
		public static final int common_google_play_services_unsupported_text = 2131951812;
		public static final int common_google_play_services_update_button = 2131951813;
		public static final int common_google_play_services_update_text = 2131951814;
		public static final int common_google_play_services_update_title = 2131951815;
		public static final int common_google_play_services_updating_text = 2131951816;
		public static final int common_google_play_services_wear_update_text = 2131951817;
		public static final int common_open_on_phone = 2131951818;
		public static final int common_signin_button_text = 2131951820;
		public static final int common_signin_button_text_long = 2131951821;
		public static final int status_bar_notification_info_overflow = 2131952966;

		private string() {}
	}

	public static final class style {
		public static final int TextAppearance_Compat_Notification = 2132017696;
		public static final int TextAppearance_Compat_Notification_Info = 2132017697;
		public static final int TextAppearance_Compat_Notification_Line2 = 2132017699;
		public static final int TextAppearance_Compat_Notification_Time = 2132017702;
		public static final int TextAppearance_Compat_Notification_Title = 2132017704;
		public static final int Widget_Compat_NotificationActionContainer = 2132018103;
		public static final int Widget_Compat_NotificationActionText = 2132018104;

		private style() {}
	}

	public static final class styleable {
		public static final int ColorStateListItem_alpha = 0x00000003;
		public static final int ColorStateListItem_android_alpha = 0x00000001;
		public static final int ColorStateListItem_android_color = 0x00000000;
		public static final int ColorStateListItem_android_lStar = 0x00000002;
		public static final int ColorStateListItem_lStar = 0x00000004;
		public static final int FontFamilyFont_android_font = 0x00000000;
		public static final int FontFamilyFont_android_fontWeight = 0x00000001;
		public static final int FontFamilyFont_android_fontStyle = 0x00000002;
		public static final int FontFamilyFont_android_fontVariationSettings = 0x00000004;
		public static final int FontFamilyFont_android_ttcIndex = 0x00000003;
		public static final int FontFamilyFont_font = 0x00000005;
		public static final int FontFamilyFont_fontStyle = 0x00000006;
		public static final int FontFamilyFont_fontVariationSettings = 0x00000007;
		public static final int FontFamilyFont_fontWeight = 0x00000008;
		public static final int FontFamilyFont_ttcIndex = 0x00000009;
		public static final int FontFamily_fontProviderAuthority = 0x00000000;
		public static final int FontFamily_fontProviderCerts = 0x00000001;
		public static final int FontFamily_fontProviderFallbackQuery = 0x00000002;
		public static final int FontFamily_fontProviderFetchStrategy = 0x00000003;
		public static final int FontFamily_fontProviderFetchTimeout = 0x00000004;
		public static final int FontFamily_fontProviderPackage = 0x00000005;
		public static final int FontFamily_fontProviderQuery = 0x00000006;
		public static final int FontFamily_fontProviderSystemFontFamily = 0x00000007;
		public static final int GradientColorItem_android_color = 0x00000000;
		public static final int GradientColorItem_android_offset = 0x00000001;
		public static final int GradientColor_android_centerColor = 0x00000007;
		public static final int GradientColor_android_centerX = 0x00000003;
		public static final int GradientColor_android_centerY = 0x00000004;
		public static final int GradientColor_android_endColor = 0x00000001;
		public static final int GradientColor_android_endX = 0x0000000a;
		public static final int GradientColor_android_endY = 0x0000000b;
		public static final int GradientColor_android_gradientRadius = 0x00000005;
		public static final int GradientColor_android_type = 0x00000002;
		public static final int GradientColor_android_startX = 0x00000008;
		public static final int GradientColor_android_startY = 0x00000009;
		public static final int GradientColor_android_startColor = 0x00000000;
		public static final int GradientColor_android_tileMode = 0x00000006;
		public static final int LoadingImageView_circleCrop = 0x00000000;
		public static final int LoadingImageView_imageAspectRatio = 0x00000001;
		public static final int LoadingImageView_imageAspectRatioAdjust = 0x00000002;
		public static final int SignInButton_buttonSize = 0x00000000;
		public static final int SignInButton_colorScheme = 0x00000001;
		public static final int SignInButton_scopeUris = 0x00000002;
		public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968627, 2130969335};
		public static final int[] FontFamily = {2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218,
				2130969219, 2130969220};
		public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969211,
				2130969221, 2130969222, 2130969223, 2130970095};
		public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265,
				16843275, 16844048, 16844049, 16844050, 16844051};
		public static final int[] GradientColorItem = {16843173, 16844052};
		public static final int[] LoadingImageView = {2130968844, 2130969273, 2130969274};
		public static final int[] SignInButton = {2130968761, 2130968926, 2130969761};

		private styleable() {}
	}

	public static final class xml {
		public static final int com_android_billingclient_phenotype = 2132148225;

		private xml() {}
	}
}
