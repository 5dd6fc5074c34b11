package com.brilano.sdk.sdk.core;

public final class R {
    private R() {}

    public static final class color {
        private color() {}

        public static int brilano_color_40000000 = 2131100066;
        public static int brilano_color_73000000 = 2131100067;
        public static int brilano_color_99000000 = 2131100068;
        public static int brilano_color_999999 = 2131100069;
        public static int brilano_color__confirm_dialog_continue = 2131100070;
        public static int brilano_color_cccccc = 2131100071;
        public static int brilano_color_confirm_dialog_line = 2131100072;
        public static int brilano_color_cta_text = 2131100073;
        public static int brilano_color_d9ffffff = 2131100074;
        public static int brilano_color_ff000000 = 2131100075;
        public static int brilano_color_red_packet_glod = 2131100076;
        public static int brilano_color_red_packet_glod2 = 2131100077;
        public static int brilano_color_reload_button = 2131100078;
        public static int brilano_color_spread = 2131100079;
        public static int brilano_dailog_background_color = 2131100080;
        public static int brilano_splash_background_color = 2131100099;
        public static int brilano_splash_cta_color_single = 2131100100;
    }

    public static final class dimen {
        private dimen() {}

        public static int brilano_myoffer_ad_choice_margin_bottom = 2131168048;
        public static int brilano_myoffer_ad_choice_margin_right = 2131168049;
        public static int brilano_myoffer_ad_choice_margin_right_media_view = 2131168050;
        public static int brilano_myoffer_banner_ad_logo_height = 2131168051;
        public static int brilano_myoffer_banner_ad_logo_height_l = 2131168052;
        public static int brilano_myoffer_banner_ad_logo_height_s = 2131168053;
        public static int brilano_myoffer_banner_ad_logo_height_xs = 2131168054;
        public static int brilano_myoffer_banner_ad_logo_width = 2131168055;
        public static int brilano_myoffer_banner_ad_logo_width_l = 2131168056;
        public static int brilano_myoffer_banner_ad_logo_width_s = 2131168057;
        public static int brilano_myoffer_banner_ad_logo_width_xs = 2131168058;
        public static int brilano_myoffer_half_screen_button_size = 2131168059;
        public static int brilano_myoffer_half_screen_desc_size_landscape = 2131168060;
        public static int brilano_myoffer_half_screen_desc_size_portrait = 2131168061;
        public static int brilano_myoffer_half_screen_feedback_button_padding_left_right = 2131168062;
        public static int brilano_myoffer_half_screen_feedback_button_padding_top_bottom = 2131168063;
        public static int brilano_myoffer_half_screen_icon_size = 2131168064;
        public static int brilano_myoffer_half_screen_title_size_landscape = 2131168065;
        public static int brilano_myoffer_half_screen_title_size_portrait = 2131168066;
        public static int brilano_myoffer_landscape_banner_cta_max_width = 2131168067;
        public static int brilano_myoffer_landscape_banner_cta_padding_horizontal = 2131168068;
        public static int brilano_myoffer_normal_ad_logo_height = 2131168069;
        public static int brilano_myoffer_normal_ad_logo_width = 2131168070;
        public static int brilano_myoffer_panel_text_size_large = 2131168071;
        public static int brilano_myoffer_panel_text_size_middle = 2131168072;
        public static int brilano_myoffer_panel_text_size_small = 2131168073;
        public static int brilano_myoffer_splash_cta_height = 2131168074;
        public static int brilano_myoffer_splash_cta_padding_horizontal = 2131168075;
        public static int brilano_myoffer_splash_cta_padding_horizontal_v2 = 2131168076;
        public static int brilano_myoffer_splash_cta_text_size = 2131168077;
        public static int brilano_myoffer_spread_max_distance_large = 2131168078;
        public static int brilano_myoffer_spread_max_distance_normal = 2131168079;
        public static int brilano_myoffer_template_margin_bottom = 2131168080;
        public static int brilano_myoffer_template_margin_white = 2131168081;
    }

    public static final class drawable {
        private drawable() {}

        public static int brilano_browser_close_icon = 2131231729;
        public static int brilano_core_blue_corner_button_bg = 2131231730;
        public static int brilano_core_icon_close = 2131231731;
        public static int brilano_core_loading = 2131231732;
        public static int brilano_core_warn_icon = 2131231733;
        public static int brilano_interstitial_loading_default = 2131231816;
        public static int brilano_myoffer_ad_logo_default = 2131231817;
        public static int brilano_myoffer_arrow_down_v2 = 2131231818;
        public static int brilano_myoffer_base_close_icon = 2131231819;
        public static int brilano_myoffer_bg_banner = 2131231820;
        public static int brilano_myoffer_bg_banner_native = 2131231821;
        public static int brilano_myoffer_bg_btn_cta_banner_radius_24 = 2131231822;
        public static int brilano_myoffer_bg_circle_white = 2131231823;
        public static int brilano_myoffer_bg_feedback_button = 2131231824;
        public static int brilano_myoffer_bg_shake_thumb_hint = 2131231825;
        public static int brilano_myoffer_close_icon = 2131231826;
        public static int brilano_myoffer_feedback_icon = 2131231827;
        public static int brilano_myoffer_finger_white_v1 = 2131231828;
        public static int brilano_myoffer_half_screen_bg_feedback_normal = 2131231829;
        public static int brilano_myoffer_half_screen_bg_feedback_pressed = 2131231830;
        public static int brilano_myoffer_invalid_button_shape = 2131231831;
        public static int brilano_myoffer_left_white_arrow = 2131231832;
        public static int brilano_myoffer_native_bg_desc = 2131231833;
        public static int brilano_myoffer_panel_textview_banner = 2131231834;
        public static int brilano_myoffer_shake_icon = 2131231835;
        public static int brilano_myoffer_splash_ad_label_bg = 2131231836;
        public static int brilano_myoffer_splash_bg_info = 2131231837;
        public static int brilano_myoffer_splash_bg_rectangle_btn_cta_asseblem = 2131231838;
        public static int brilano_myoffer_splash_bg_skip = 2131231839;
        public static int brilano_myoffer_video_mute_icon = 2131231840;
        public static int brilano_myoffer_video_mute_v2 = 2131231841;
        public static int brilano_myoffer_video_no_mute_v2 = 2131231842;
        public static int brilano_player_view_placeholder_icon = 2131231843;
    }

    public static final class id {
        private id() {}

        public static int brilano_base_media_ad_close = 2131363339;
        public static int brilano_base_media_view_content = 2131363340;
        public static int brilano_gdpr_btn_area = 2131363437;
        public static int brilano_interstitial_iv_loading = 2131363438;
        public static int brilano_interstitial_tv_loading = 2131363439;
        public static int brilano_ll_title_desc = 2131363440;
        public static int brilano_myoffer_ad_lable = 2131363441;
        public static int brilano_myoffer_ad_local_logo = 2131363442;
        public static int brilano_myoffer_ad_logo = 2131363443;
        public static int brilano_myoffer_ad_logo_container = 2131363444;
        public static int brilano_myoffer_banner_ad_desc = 2131363445;
        public static int brilano_myoffer_banner_ad_from = 2131363446;
        public static int brilano_myoffer_banner_ad_install_btn = 2131363447;
        public static int brilano_myoffer_banner_ad_logo_container = 2131363448;
        public static int brilano_myoffer_banner_ad_title = 2131363449;
        public static int brilano_myoffer_banner_center_line = 2131363450;
        public static int brilano_myoffer_banner_center_line2 = 2131363451;
        public static int brilano_myoffer_banner_close = 2131363452;
        public static int brilano_myoffer_banner_desc = 2131363453;
        public static int brilano_myoffer_banner_icon = 2131363454;
        public static int brilano_myoffer_banner_icon_container = 2131363455;
        public static int brilano_myoffer_banner_root = 2131363456;
        public static int brilano_myoffer_banner_self_ad_logo = 2131363457;
        public static int brilano_myoffer_banner_self_ad_logo_label = 2131363458;
        public static int brilano_myoffer_banner_template_view = 2131363459;
        public static int brilano_myoffer_banner_view_id = 2131363460;
        public static int brilano_myoffer_btn_close_id = 2131363461;
        public static int brilano_myoffer_btn_close_shade_id = 2131363462;
        public static int brilano_myoffer_btn_mute_id = 2131363463;
        public static int brilano_myoffer_button_group = 2131363464;
        public static int brilano_myoffer_center_line1 = 2131363465;
        public static int brilano_myoffer_center_line2 = 2131363466;
        public static int brilano_myoffer_count_down_view_id = 2131363467;
        public static int brilano_myoffer_feedback_ll_id = 2131363468;
        public static int brilano_myoffer_fl_invalid_btn = 2131363469;
        public static int brilano_myoffer_four_element_container = 2131363470;
        public static int brilano_myoffer_four_element_container_subinfo = 2131363471;
        public static int brilano_myoffer_function_manage = 2131363472;
        public static int brilano_myoffer_guide2click_container = 2131363473;
        public static int brilano_myoffer_guide2click_mask = 2131363474;
        public static int brilano_myoffer_guide_to_click_finger = 2131363475;
        public static int brilano_myoffer_include_4_element = 2131363476;
        public static int brilano_myoffer_invalid_btn = 2131363477;
        public static int brilano_myoffer_iv_banner_icon = 2131363478;
        public static int brilano_myoffer_ll_ad_mute = 2131363479;
        public static int brilano_myoffer_ll_title_desc_container = 2131363480;
        public static int brilano_myoffer_ll_top_content = 2131363481;
        public static int brilano_myoffer_main_resouce_container = 2131363482;
        public static int brilano_myoffer_media_ad_bg_blur = 2131363483;
        public static int brilano_myoffer_media_ad_container = 2131363484;
        public static int brilano_myoffer_media_ad_cta = 2131363485;
        public static int brilano_myoffer_media_ad_cta_container = 2131363486;
        public static int brilano_myoffer_media_ad_icon = 2131363487;
        public static int brilano_myoffer_media_ad_main_image = 2131363488;
        public static int brilano_myoffer_media_ad_main_image_container = 2131363489;
        public static int brilano_myoffer_panel_cta_layout = 2131363490;
        public static int brilano_myoffer_panel_view_blank = 2131363491;
        public static int brilano_myoffer_permission_manage = 2131363492;
        public static int brilano_myoffer_player_view_cover_icon_id = 2131363493;
        public static int brilano_myoffer_player_view_cover_img_id = 2131363494;
        public static int brilano_myoffer_player_view_id = 2131363495;
        public static int brilano_myoffer_player_view_progress_bar_id = 2131363496;
        public static int brilano_myoffer_privacy_agreement = 2131363497;
        public static int brilano_myoffer_publisher_name = 2131363498;
        public static int brilano_myoffer_rl = 2131363499;
        public static int brilano_myoffer_rl_root = 2131363500;
        public static int brilano_myoffer_rl_title = 2131363501;
        public static int brilano_myoffer_splash_ad_bottom_container = 2131363502;
        public static int brilano_myoffer_splash_ad_content_image_area = 2131363503;
        public static int brilano_myoffer_splash_ad_cta_layout = 2131363504;
        public static int brilano_myoffer_splash_ad_lable = 2131363505;
        public static int brilano_myoffer_splash_ad_lable_area = 2131363506;
        public static int brilano_myoffer_splash_ad_title = 2131363507;
        public static int brilano_myoffer_splash_bg = 2131363508;
        public static int brilano_myoffer_splash_desc = 2131363509;
        public static int brilano_myoffer_splash_icon = 2131363510;
        public static int brilano_myoffer_splash_skip = 2131363511;
        public static int brilano_myoffer_splash_skip_area = 2131363512;
        public static int brilano_myoffer_splash_skip_shade_area = 2131363513;
        public static int brilano_myoffer_template_bg_desc = 2131363514;
        public static int brilano_myoffer_title_desc = 2131363515;
        public static int brilano_myoffer_tv_banner_desc = 2131363516;
        public static int brilano_myoffer_tv_banner_title = 2131363517;
        public static int brilano_myoffer_tv_reward_tip = 2131363518;
        public static int brilano_myoffer_version_name = 2131363519;
        public static int brilano_myoffer_wave_anim_image = 2131363520;
        public static int brilano_myoffer_wave_anim_image2 = 2131363521;
        public static int brilano_policy_agree_view = 2131363522;
        public static int brilano_policy_content_view = 2131363523;
        public static int brilano_policy_loading_view = 2131363524;
        public static int brilano_policy_reject_view = 2131363525;
        public static int brilano_policy_webview_area = 2131363526;
        public static int brilano_tips = 2131363527;
        public static int brilano_tips_area = 2131363528;
        public static int brilano_web_load_fail_refresh = 2131363529;
    }

    public static final class layout {
        private layout() {}

        public static int brilano_base_myoffer_media_ad_view = 2131558982;
        public static int brilano_interstitial_loading_layout = 2131559013;
        public static int brilano_myoffer_banner_ad_layout_template = 2131559014;
        public static int brilano_myoffer_banner_native_ad_layout_300x250 = 2131559015;
        public static int brilano_myoffer_banner_native_ad_layout_320x50 = 2131559016;
        public static int brilano_myoffer_banner_native_ad_layout_320x90 = 2131559017;
        public static int brilano_myoffer_banner_native_ad_layout_728x90 = 2131559018;
        public static int brilano_myoffer_banner_native_ad_layout_no_main_res_320x90 = 2131559019;
        public static int brilano_myoffer_feedback_button = 2131559020;
        public static int brilano_myoffer_half_screen_empty_info = 2131559021;
        public static int brilano_myoffer_half_screen_horizontal = 2131559022;
        public static int brilano_myoffer_half_screen_vertical = 2131559023;
        public static int brilano_myoffer_include_4_element = 2131559024;
        public static int brilano_myoffer_include_4_element_banner = 2131559025;
        public static int brilano_myoffer_include_4_element_with_feedback = 2131559026;
        public static int brilano_myoffer_include_guide2click_container = 2131559027;
        public static int brilano_myoffer_include_guide2click_mask = 2131559028;
        public static int brilano_myoffer_include_invalid_button = 2131559029;
        public static int brilano_myoffer_include_splash_ad_layout_ad_label = 2131559030;
        public static int brilano_myoffer_include_splash_ad_layout_skip_area = 2131559031;
        public static int brilano_myoffer_media_ad_view = 2131559032;
        public static int brilano_myoffer_panel_view_bottom_banner = 2131559033;
        public static int brilano_myoffer_panel_view_bottom_banner_without_icon = 2131559034;
        public static int brilano_myoffer_panel_view_empty_info = 2131559035;
        public static int brilano_myoffer_panel_view_endcard_horizontal_portrait = 2131559036;
        public static int brilano_myoffer_panel_view_endcard_landscape = 2131559037;
        public static int brilano_myoffer_panel_view_endcard_landscape_without_icon = 2131559038;
        public static int brilano_myoffer_panel_view_endcard_portrait_without_icon = 2131559039;
        public static int brilano_myoffer_panel_view_endcard_vertical_portrait = 2131559040;
        public static int brilano_myoffer_panel_view_full_screen_empty_info = 2131559041;
        public static int brilano_myoffer_panel_view_horizontal = 2131559042;
        public static int brilano_myoffer_panel_view_horizontal_without_icon = 2131559043;
        public static int brilano_myoffer_panel_view_letter = 2131559044;
        public static int brilano_myoffer_panel_view_vertical = 2131559045;
        public static int brilano_myoffer_panel_view_vertical_without_icon = 2131559046;
        public static int brilano_myoffer_simple_guide_to_click_cta = 2131559047;
        public static int brilano_myoffer_splash_ad_layout_asseblem_vertical_land = 2131559048;
        public static int brilano_myoffer_splash_ad_layout_asseblem_vertical_port = 2131559049;
        public static int brilano_myoffer_template_left_image = 2131559050;
        public static int brilano_myoffer_template_left_text = 2131559051;
        public static int brilano_myoffer_template_text_float = 2131559052;
        public static int brilano_myoffer_template_top_image = 2131559053;
        public static int brilano_myoffer_template_top_text = 2131559054;
        public static int brilano_myoffer_thirdparty_full_screen = 2131559055;
        public static int brilano_privace_policy_layout = 2131559056;
        public static int brilano_web_load_fail_refresh = 2131559057;
    }

    public static final class string {
        private string() {}

        public static int brilano_adx_sdk_check_tips_confirm = 2131886745;
        public static int brilano_adx_sdk_check_tips_miss_adapter = 2131886746;
        public static int brilano_adx_sdk_check_tips_miss_sdk = 2131886747;
        public static int brilano_adx_sdk_check_tips_title = 2131886748;
        public static int brilano_basead_ad_text = 2131886749;
        public static int brilano_click_to_get_reward = 2131886750;
        public static int brilano_interstitial_text_loading_default = 2131886939;
        public static int brilano_interstitial_text_next_play = 2131886940;
        public static int brilano_location_allow = 2131886941;
        public static int brilano_location_ask_title = 2131886942;
        public static int brilano_location_deny = 2131886943;
        public static int brilano_myoffer_cta_install_now = 2131886944;
        public static int brilano_myoffer_cta_learn_more = 2131886945;
        public static int brilano_myoffer_panel_funtion = 2131886946;
        public static int brilano_myoffer_panel_permission = 2131886947;
        public static int brilano_myoffer_panel_privacy = 2131886948;
        public static int brilano_myoffer_panel_version = 2131886949;
        public static int brilano_myoffer_shake_full_title = 2131886950;
        public static int brilano_myoffer_shake_full_title_download_type = 2131886951;
        public static int brilano_myoffer_splash_skip_text = 2131886952;
        public static int brilano_reward_in_close = 2131886953;
        public static int brilano_reward_none_for_click = 2131886954;
        public static int brilano_splash_ad_container_error = 2131886955;
        public static int brilano_splash_mix_inter_will_close = 2131886956;
        public static int brilano_web_download_file_cancel = 2131886957;
        public static int brilano_web_download_file_confirm = 2131886958;
        public static int brilano_web_download_file_confirm_title = 2131886959;
        public static int brilano_web_land_page_dialog_stay = 2131886960;
        public static int brilano_web_land_page_dialog_title = 2131886961;
        public static int brilano_web_land_page_dialog_yes = 2131886962;
        public static int brilano_web_load_fail_hint = 2131886963;
        public static int brilano_web_load_fail_refresh = 2131886964;
    }

    public static final class style {
        private style() {}

        public static int brilano_myoffer_banner_privacy_text_style = 2131952478;
        public static int brilano_myoffer_half_screen = 2131952479;
        public static int brilano_myoffer_half_screen_fit_by_o = 2131952480;
        public static int brilano_myoffer_single_line = 2131952481;
        public static int brilano_myoffer_single_line_nofontpadding = 2131952482;
        public static int brilano_style_full_screen_translucent_dialog = 2131952483;
        public static int brilano_system_dialog = 2131952484;
    }
}
