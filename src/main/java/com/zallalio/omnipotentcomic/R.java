package com.zallalio.omnipotentcomic;

public final class R {
  private R() {}

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int card = 0x7f05002a;

    public static final int main_color = 0x7f050061;

    public static final int orange = 0x7f0500b9;

    public static final int purple_200 = 0x7f0500c2;

    public static final int purple_500 = 0x7f0500c3;

    public static final int purple_700 = 0x7f0500c4;

    public static final int teal_200 = 0x7f0500d2;

    public static final int teal_700 = 0x7f0500d3;

    public static final int wet_blue = 0x7f0500d8;

    public static final int white = 0x7f0500d9;

    private color() {}
  }

  public static final class drawable {
    public static final int about_app_icon = 0x7f07005d;

    public static final int add_into_book_list = 0x7f07005e;

    public static final int air_grey_card = 0x7f07005f;

    public static final int app_icon = 0x7f070060;

    public static final int app_public_tip_icon = 0x7f070061;

    public static final int blue_card = 0x7f070064;

    public static final int book_cache_icon = 0x7f070065;

    public static final int clear_cache_icon = 0x7f07006e;

    public static final int comic_info_start_read = 0x7f07006f;

    public static final int comic_resource_choose_icon = 0x7f070070;

    public static final int developer_art_name = 0x7f070076;

    public static final int grey_card = 0x7f070077;

    public static final int ic_launcher_background = 0x7f07007a;

    public static final int ic_launcher_foreground = 0x7f07007b;

    public static final int image_damage = 0x7f070080;

    public static final int image_load_image = 0x7f070081;

    public static final int input_card = 0x7f070082;

    public static final int join_us_icon = 0x7f070083;

    public static final int line_style = 0x7f070084;

    public static final int main_page_empty_choose = 0x7f070085;

    public static final int main_page_home = 0x7f070086;

    public static final int main_page_one_book_list = 0x7f070087;

    public static final int main_page_one_cache = 0x7f070088;

    public static final int main_page_one_history = 0x7f070089;

    public static final int main_page_search = 0x7f07008a;

    public static final int main_page_two_adult = 0x7f07008b;

    public static final int main_page_two_campus = 0x7f07008c;

    public static final int main_page_two_cute = 0x7f07008d;

    public static final int main_page_two_fantastic = 0x7f07008e;

    public static final int main_page_two_fighting = 0x7f07008f;

    public static final int main_page_two_forward = 0x7f070090;

    public static final int main_page_two_funny = 0x7f070091;

    public static final int main_page_two_hot = 0x7f070092;

    public static final int main_page_two_other = 0x7f070093;

    public static final int main_page_two_science_fiction = 0x7f070094;

    public static final int main_page_two_search_icon = 0x7f070095;

    public static final int main_page_two_suspentse = 0x7f070096;

    public static final int main_page_user = 0x7f070097;

    public static final int orange_card = 0x7f0700b9;

    public static final int read_backward = 0x7f0700ba;

    public static final int read_forward = 0x7f0700bb;

    public static final int read_tool_box_add = 0x7f0700bc;

    public static final int read_tool_box_backward = 0x7f0700bd;

    public static final int read_tool_box_cache = 0x7f0700be;

    public static final int read_tool_box_chapter_list = 0x7f0700bf;

    public static final int read_tool_box_dark = 0x7f0700c0;

    public static final int read_tool_box_exit = 0x7f0700c1;

    public static final int read_tool_box_forward = 0x7f0700c2;

    public static final int read_tool_box_paste = 0x7f0700c3;

    public static final int read_tool_box_start = 0x7f0700c4;

    public static final int read_tool_box_sun = 0x7f0700c5;

    public static final int read_tool_box_transform = 0x7f0700c6;

    public static final int screen_shape_circle = 0x7f0700c7;

    public static final int screen_shape_square = 0x7f0700c8;

    public static final int screen_shot_auto_scroll = 0x7f0700c9;

    public static final int screen_shot_cache = 0x7f0700ca;

    public static final int screen_shot_comic_reader = 0x7f0700cb;

    public static final int screen_shot_comic_resource_exchange = 0x7f0700cc;

    public static final int search_empty_icon = 0x7f0700cd;

    public static final int seekbar_switch_thumb = 0x7f0700ce;

    public static final int setting_icon = 0x7f0700cf;

    public static final int show_image_back_icon = 0x7f0700d0;

    public static final int show_read_float_button = 0x7f0700d1;

    public static final int three_page_card = 0x7f0700d3;

    public static final int tip_bad_web = 0x7f0700d4;

    public static final int toolbar_back = 0x7f0700d5;

    public static final int user_back_icon = 0x7f0700d8;

    public static final int user_icon = 0x7f0700d9;

    public static final int user_login = 0x7f0700da;

    public static final int user_login_out = 0x7f0700db;

    public static final int user_not_exist = 0x7f0700dc;

    public static final int user_register = 0x7f0700dd;

    public static final int vip_center_icon = 0x7f0700de;

    public static final int wet_grey_card = 0x7f0700df;

    private drawable() {}
  }

  public static final class id {
    public static final int about_app = 0x7f08000e;

    public static final int app_info_code = 0x7f08004d;

    public static final int app_info_developer = 0x7f08004e;

    public static final int app_info_name = 0x7f08004f;

    public static final int app_info_version = 0x7f080050;

    public static final int app_public_tip = 0x7f080051;

    public static final int app_settings = 0x7f080052;

    public static final int break_tip_certain_button = 0x7f080061;

    public static final int break_tip_info = 0x7f080062;

    public static final int break_tip_more_button = 0x7f080063;

    public static final int cache_all_line = 0x7f080065;

    public static final int cache_comic_read_loading = 0x7f080066;

    public static final int cache_comic_read_progressbar = 0x7f080067;

    public static final int cache_current_line = 0x7f080068;

    public static final int cache_end = 0x7f080069;

    public static final int cache_item_imageview = 0x7f08006a;

    public static final int cache_item_name = 0x7f08006b;

    public static final int cache_main_shower = 0x7f08006c;

    public static final int cache_message_box = 0x7f08006e;

    public static final int cache_read_back_image = 0x7f08006f;

    public static final int cache_read_forward_image = 0x7f080070;

    public static final int cache_read_tool_box = 0x7f080071;

    public static final int cache_read_tool_box_backward = 0x7f080072;

    public static final int cache_read_tool_box_chapter = 0x7f080073;

    public static final int cache_read_tool_box_dark = 0x7f080074;

    public static final int cache_read_tool_box_exit = 0x7f080075;

    public static final int cache_read_tool_box_forward = 0x7f080076;

    public static final int cache_read_tool_box_name = 0x7f080077;

    public static final int cache_read_tool_box_start = 0x7f080078;

    public static final int cache_read_tool_box_transform = 0x7f080079;

    public static final int cache_show_read_float_button = 0x7f08007a;

    public static final int cache_show_read_recyclerview = 0x7f08007b;

    public static final int cache_show_recyclerview = 0x7f08007c;

    public static final int cache_shower_tip = 0x7f08007d;

    public static final int cache_start = 0x7f08007e;

    public static final int cache_start_and_end_textview = 0x7f08007f;

    public static final int chapter_item = 0x7f080086;

    public static final int clear_cache = 0x7f080090;

    public static final int comic_chapter_recyclerview = 0x7f080096;

    public static final int comic_info_add_book_list_image = 0x7f080097;

    public static final int comic_info_author = 0x7f080098;

    public static final int comic_info_cache_image = 0x7f080099;

    public static final int comic_info_chapter_box = 0x7f08009a;

    public static final int comic_info_chapter_textview = 0x7f08009b;

    public static final int comic_info_imageview = 0x7f08009c;

    public static final int comic_info_info_textview = 0x7f08009d;

    public static final int comic_info_loading = 0x7f08009e;

    public static final int comic_info_name = 0x7f08009f;

    public static final int comic_info_progressbar = 0x7f0800a0;

    public static final int comic_info_scrollview = 0x7f0800a1;

    public static final int comic_info_start_image = 0x7f0800a2;

    public static final int comic_info_tool_div = 0x7f0800a3;

    public static final int comic_info_view = 0x7f0800a4;

    public static final int comic_info_view_ = 0x7f0800a5;

    public static final int comic_item_name = 0x7f0800a6;

    public static final int comic_item_web_image_view = 0x7f0800a7;

    public static final int comic_read_loading = 0x7f0800a8;

    public static final int comic_read_progressbar = 0x7f0800a9;

    public static final int comic_resource_choose = 0x7f0800aa;

    public static final int comic_resource_choose_group = 0x7f0800ab;

    public static final int comic_resource_five = 0x7f0800ac;

    public static final int comic_resource_four = 0x7f0800ad;

    public static final int comic_resource_one = 0x7f0800ae;

    public static final int comic_resource_six = 0x7f0800af;

    public static final int comic_resource_three = 0x7f0800b0;

    public static final int comic_resource_two = 0x7f0800b1;

    public static final int comic_search_loading = 0x7f0800b2;

    public static final int comic_search_progressbar = 0x7f0800b3;

    public static final int comic_search_recyclerview = 0x7f0800b4;

    public static final int comic_search_type_tip_textview = 0x7f0800b5;

    public static final int delete_img = 0x7f0800c6;

    public static final int delete_not_button = 0x7f0800c7;

    public static final int delete_tip = 0x7f0800c8;

    public static final int delete_yes_button = 0x7f0800c9;

    public static final int find_temp = 0x7f0800f0;

    public static final int get_public_tip_button = 0x7f0800f6;

    public static final int get_public_tip_loading = 0x7f0800f7;

    public static final int get_public_tip_progressbar = 0x7f0800f8;

    public static final int get_public_tip_textview = 0x7f0800f9;

    public static final int history_and_star_loading = 0x7f080105;

    public static final int history_and_star_progressbar = 0x7f080106;

    public static final int history_and_star_recyclerview = 0x7f080107;

    public static final int join_us = 0x7f080118;

    public static final int join_us_developer_img = 0x7f080119;

    public static final int join_us_text = 0x7f08011a;

    public static final int main_page_image_one = 0x7f080126;

    public static final int main_page_image_three = 0x7f080127;

    public static final int main_page_image_two = 0x7f080128;

    public static final int main_page_one_cache_button = 0x7f080129;

    public static final int main_page_one_history_button = 0x7f08012a;

    public static final int main_page_one_linear_layout = 0x7f08012b;

    public static final int main_page_one_linear_layout_small = 0x7f08012c;

    public static final int main_page_one_my_book_list_button = 0x7f08012d;

    public static final int main_page_two_item_forward = 0x7f08012e;

    public static final int main_page_two_item_image = 0x7f08012f;

    public static final int main_page_two_item_textview = 0x7f080130;

    public static final int main_page_two_recyclerview = 0x7f080131;

    public static final int main_page_two_search_button = 0x7f080132;

    public static final int main_page_two_search_input_view = 0x7f080133;

    public static final int main_page_viewpager = 0x7f080134;

    public static final int main_shower = 0x7f080135;

    public static final int radioGroup = 0x7f08018f;

    public static final int radioGroup2 = 0x7f080190;

    public static final int read_back_image = 0x7f080192;

    public static final int read_cache_imageview_item = 0x7f080193;

    public static final int read_forward_image = 0x7f080194;

    public static final int read_tool_box = 0x7f080195;

    public static final int read_tool_box_add = 0x7f080196;

    public static final int read_tool_box_backward = 0x7f080197;

    public static final int read_tool_box_cache = 0x7f080198;

    public static final int read_tool_box_chapter = 0x7f080199;

    public static final int read_tool_box_dark = 0x7f08019a;

    public static final int read_tool_box_exit = 0x7f08019b;

    public static final int read_tool_box_forward = 0x7f08019c;

    public static final int read_tool_box_name = 0x7f08019d;

    public static final int read_tool_box_start = 0x7f08019e;

    public static final int read_tool_box_transform = 0x7f08019f;

    public static final int read_web_imageview_item = 0x7f0801a0;

    public static final int screen_shape_button_circle = 0x7f0801ae;

    public static final int screen_shape_button_square = 0x7f0801af;

    public static final int screen_shape_tip = 0x7f0801b0;

    public static final int setting_cache_reader_qualify_high_radio_button = 0x7f0801c3;

    public static final int setting_cache_reader_qualify_normal_radio_button = 0x7f0801c4;

    public static final int setting_cache_reader_qualify_tall_radio_button = 0x7f0801c5;

    public static final int setting_circle_ui_switch = 0x7f0801c6;

    public static final int setting_dark_switch = 0x7f0801c7;

    public static final int setting_enable_new_ui_switch = 0x7f0801c8;

    public static final int setting_normal_radio_button = 0x7f0801c9;

    public static final int setting_one_reader_radio_button = 0x7f0801ca;

    public static final int setting_online_reader_qualify_high_radio_button = 0x7f0801cb;

    public static final int setting_online_reader_qualify_normal_radio_button = 0x7f0801cc;

    public static final int setting_online_reader_qualify_tall_radio_button = 0x7f0801cd;

    public static final int setting_scroll_fast_radio_button = 0x7f0801ce;

    public static final int setting_scroll_reader_radio_button = 0x7f0801cf;

    public static final int setting_scroll_slow_radio_button = 0x7f0801d0;

    public static final int setting_scroll_very_fast_radio_button = 0x7f0801d1;

    public static final int setting_scroll_very_slow_radio_button = 0x7f0801d2;

    public static final int setting_to_find_five = 0x7f0801d3;

    public static final int setting_to_find_four = 0x7f0801d4;

    public static final int setting_to_find_one = 0x7f0801d5;

    public static final int setting_to_find_six = 0x7f0801d6;

    public static final int setting_to_find_three = 0x7f0801d7;

    public static final int setting_to_find_two = 0x7f0801d8;

    public static final int show_image_back_button = 0x7f0801dd;

    public static final int show_read_float_button = 0x7f0801de;

    public static final int show_read_recyclerview = 0x7f0801df;

    public static final int show_web_imageview = 0x7f0801e0;

    public static final int temp = 0x7f08020a;

    public static final int temp_find_imageview = 0x7f08020b;

    public static final int temp_find_textview = 0x7f08020c;

    public static final int temp_pelative = 0x7f08020d;

    public static final int temp_to_find = 0x7f08020e;

    public static final int textView = 0x7f08021a;

    public static final int textView_to_tip_in_history = 0x7f08021b;

    public static final int three_page_user_image_view = 0x7f080225;

    public static final int three_page_user_name = 0x7f080226;

    public static final int tip_button = 0x7f080228;

    public static final int tip_forward_temp = 0x7f080229;

    public static final int tip_imageview = 0x7f08022a;

    public static final int tip_temp_textview = 0x7f08022b;

    public static final int tip_title_textview = 0x7f08022c;

    public static final int tip_word_textview = 0x7f08022d;

    public static final int to_cache_tip = 0x7f080231;

    public static final int to_cache_yes_button = 0x7f080232;

    public static final int to_find = 0x7f080233;

    public static final int to_find_two = 0x7f080234;

    public static final int to_login_button = 0x7f080235;

    public static final int to_register_button = 0x7f080236;

    public static final int tool_bar_back_button = 0x7f080238;

    public static final int tool_bar_textview = 0x7f080239;

    public static final int tool_view = 0x7f08023a;

    public static final int user_back = 0x7f08024b;

    public static final int user_back_button = 0x7f08024c;

    public static final int user_back_text = 0x7f08024d;

    public static final int user_log_out = 0x7f08024e;

    public static final int user_login = 0x7f08024f;

    public static final int user_login_input_admin = 0x7f080250;

    public static final int user_login_input_password = 0x7f080251;

    public static final int user_register_button = 0x7f080252;

    public static final int user_register_input_admin = 0x7f080253;

    public static final int user_register_input_name = 0x7f080254;

    public static final int user_register_input_password = 0x7f080255;

    public static final int view = 0x7f080257;

    public static final int vip_center = 0x7f080259;

    public static final int vip_center_is_vip_text = 0x7f08025a;

    public static final int vip_center_time_out_text = 0x7f08025b;

    public static final int vip_center_type_text = 0x7f08025c;

    public static final int vip_five_code_button = 0x7f08025d;

    public static final int vip_five_finish = 0x7f08025e;

    public static final int vip_five_text = 0x7f08025f;

    public static final int vip_four_admin = 0x7f080260;

    public static final int vip_four_find_four = 0x7f080261;

    public static final int vip_four_find_one = 0x7f080262;

    public static final int vip_four_find_two = 0x7f080263;

    public static final int vip_four_id = 0x7f080264;

    public static final int vip_four_next_button = 0x7f080265;

    public static final int vip_four_password = 0x7f080266;

    public static final int vip_four_tip = 0x7f080267;

    public static final int vip_keep_button = 0x7f080268;

    public static final int vip_one_find_eight = 0x7f080269;

    public static final int vip_one_find_eleven = 0x7f08026a;

    public static final int vip_one_find_five = 0x7f08026b;

    public static final int vip_one_find_four = 0x7f08026c;

    public static final int vip_one_find_nine = 0x7f08026d;

    public static final int vip_one_find_one = 0x7f08026e;

    public static final int vip_one_find_seven = 0x7f08026f;

    public static final int vip_one_find_six = 0x7f080270;

    public static final int vip_one_find_ten = 0x7f080271;

    public static final int vip_one_find_three = 0x7f080272;

    public static final int vip_one_find_two = 0x7f080273;

    public static final int vip_three_button = 0x7f080274;

    public static final int vip_three_img = 0x7f080275;

    public static final int vip_three_tip = 0x7f080276;

    public static final int vip_two_loading = 0x7f080277;

    public static final int vip_two_progressbar = 0x7f080278;

    public static final int vip_two_tip = 0x7f080279;

    public static final int vip_two_type_one_button = 0x7f08027a;

    public static final int vip_two_type_three_button = 0x7f08027b;

    public static final int vip_two_type_two_button = 0x7f08027c;

    private id() {}
  }

  public static final class layout {
    public static final int both_cache_comic_read_item = 0x7f0b001c;

    public static final int both_cache_item = 0x7f0b001d;

    public static final int both_chapter_item = 0x7f0b001e;

    public static final int both_comic_read_item = 0x7f0b001f;

    public static final int both_main_page_two_item = 0x7f0b0020;

    public static final int both_screen_shape_choose = 0x7f0b0021;

    public static final int both_search_result_item = 0x7f0b0022;

    public static final int both_tool_bar = 0x7f0b0023;

    public static final int cir_activity_tip = 0x7f0b0024;

    public static final int cir_application_info = 0x7f0b0025;

    public static final int cir_break_tip_page = 0x7f0b0026;

    public static final int cir_cache_comic_read = 0x7f0b0027;

    public static final int cir_cache_comic_read_one = 0x7f0b0028;

    public static final int cir_cache_comic_show = 0x7f0b0029;

    public static final int cir_cache_page = 0x7f0b002a;

    public static final int cir_comic_chapter_page = 0x7f0b002b;

    public static final int cir_comic_choose = 0x7f0b002c;

    public static final int cir_comic_info = 0x7f0b002d;

    public static final int cir_comic_read = 0x7f0b002e;

    public static final int cir_comic_read_one = 0x7f0b002f;

    public static final int cir_comic_search = 0x7f0b0030;

    public static final int cir_delete_comic_determine = 0x7f0b0031;

    public static final int cir_get_public_tip = 0x7f0b0032;

    public static final int cir_history_and_star_page = 0x7f0b0033;

    public static final int cir_join_us_page = 0x7f0b0034;

    public static final int cir_main_page = 0x7f0b0035;

    public static final int cir_preferance_settings = 0x7f0b0036;

    public static final int cir_register_choose = 0x7f0b0037;

    public static final int cir_show_scalable_image = 0x7f0b0038;

    public static final int cir_to_cache_page = 0x7f0b0039;

    public static final int cir_user_back_page = 0x7f0b003a;

    public static final int cir_user_login_page = 0x7f0b003b;

    public static final int cir_user_register = 0x7f0b003c;

    public static final int cir_vip_center = 0x7f0b003d;

    public static final int cir_vip_stage_five = 0x7f0b003e;

    public static final int cir_vip_stage_four = 0x7f0b003f;

    public static final int cir_vip_stage_one = 0x7f0b0040;

    public static final int cir_vip_stage_three = 0x7f0b0041;

    public static final int cir_vip_stage_two = 0x7f0b0042;

    public static final int squ_activity_tip = 0x7f0b0087;

    public static final int squ_application_info = 0x7f0b0088;

    public static final int squ_break_tip_page = 0x7f0b0089;

    public static final int squ_cache_comic_read = 0x7f0b008a;

    public static final int squ_cache_comic_read_one = 0x7f0b008b;

    public static final int squ_cache_comic_show = 0x7f0b008c;

    public static final int squ_cache_page = 0x7f0b008d;

    public static final int squ_comic_chapter_page = 0x7f0b008e;

    public static final int squ_comic_choose = 0x7f0b008f;

    public static final int squ_comic_info = 0x7f0b0090;

    public static final int squ_comic_read = 0x7f0b0091;

    public static final int squ_comic_read_one = 0x7f0b0092;

    public static final int squ_comic_search = 0x7f0b0093;

    public static final int squ_delete_comic_determine = 0x7f0b0094;

    public static final int squ_get_public_tip = 0x7f0b0095;

    public static final int squ_history_and_star_page = 0x7f0b0096;

    public static final int squ_join_us_page = 0x7f0b0097;

    public static final int squ_main_page = 0x7f0b0098;

    public static final int squ_main_page_view_one = 0x7f0b0099;

    public static final int squ_main_page_view_three = 0x7f0b009a;

    public static final int squ_main_page_view_two = 0x7f0b009b;

    public static final int squ_preferance_settings = 0x7f0b009c;

    public static final int squ_register_choose = 0x7f0b009d;

    public static final int squ_show_scalable_image = 0x7f0b009e;

    public static final int squ_to_cache_page = 0x7f0b009f;

    public static final int squ_user_back_page = 0x7f0b00a0;

    public static final int squ_user_login_page = 0x7f0b00a1;

    public static final int squ_user_register = 0x7f0b00a2;

    public static final int squ_vip_center = 0x7f0b00a3;

    public static final int squ_vip_stage_five = 0x7f0b00a4;

    public static final int squ_vip_stage_four = 0x7f0b00a5;

    public static final int squ_vip_stage_one = 0x7f0b00a6;

    public static final int squ_vip_stage_three = 0x7f0b00a7;

    public static final int squ_vip_stage_two = 0x7f0b00a8;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0c0000;

    public static final int ic_launcher_round = 0x7f0c0001;

    private mipmap() {}
  }

  public static final class string {
    public static final int about_app = 0x7f0e001b;

    public static final int add_into_book_list = 0x7f0e001c;

    public static final int all_tip = 0x7f0e001d;

    public static final int app_name = 0x7f0e001e;

    public static final int app_tip = 0x7f0e001f;

    public static final int app_version = 0x7f0e0020;

    public static final int cache = 0x7f0e0024;

    public static final int cache_img_high_qualify = 0x7f0e0025;

    public static final int cache_img_normal_qualify = 0x7f0e0026;

    public static final int cache_img_qualify = 0x7f0e0027;

    public static final int cache_img_tall_qualify = 0x7f0e0028;

    public static final int cache_tip_ = 0x7f0e0029;

    public static final int chapter = 0x7f0e002a;

    public static final int chapter_end = 0x7f0e002b;

    public static final int chapter_start = 0x7f0e002c;

    public static final int choose_vip_type = 0x7f0e0031;

    public static final int cir_screen_ui = 0x7f0e0032;

    public static final int circle_screen = 0x7f0e0033;

    public static final int clear_cache = 0x7f0e0034;

    public static final int code = 0x7f0e0036;

    public static final int comic_one = 0x7f0e0037;

    public static final int comic_resource_five = 0x7f0e0038;

    public static final int comic_resource_four = 0x7f0e0039;

    public static final int comic_resource_six = 0x7f0e003a;

    public static final int comic_resource_three = 0x7f0e003b;

    public static final int comic_resource_tip = 0x7f0e003c;

    public static final int comic_resource_two = 0x7f0e003d;

    public static final int current = 0x7f0e0040;

    public static final int dark_mode = 0x7f0e0041;

    public static final int developer = 0x7f0e0042;

    public static final int empty_login = 0x7f0e0043;

    public static final int enable_new_ui = 0x7f0e0044;

    public static final int fast = 0x7f0e0049;

    public static final int from_to = 0x7f0e004a;

    public static final int get_phone = 0x7f0e004b;

    public static final int history = 0x7f0e004d;

    public static final int history_and_star_tip = 0x7f0e004e;

    public static final int input_box_tip = 0x7f0e0050;

    public static final int input_password = 0x7f0e0051;

    public static final int input_tip = 0x7f0e0052;

    public static final int is_delete = 0x7f0e0053;

    public static final int join_us = 0x7f0e0055;

    public static final int join_us_text = 0x7f0e0056;

    public static final int keep_vip = 0x7f0e0057;

    public static final int loading_tip = 0x7f0e0058;

    public static final int log_in = 0x7f0e0059;

    public static final int log_out = 0x7f0e005a;

    public static final int login = 0x7f0e005b;

    public static final int more = 0x7f0e0070;

    public static final int my_book_list = 0x7f0e0094;

    public static final int name = 0x7f0e0095;

    public static final int normal = 0x7f0e0096;

    public static final int not = 0x7f0e0097;

    public static final int ok = 0x7f0e0098;

    public static final int ok_to_cache = 0x7f0e0099;

    public static final int one_reader = 0x7f0e009a;

    public static final int online_read_qualify = 0x7f0e009b;

    public static final int password = 0x7f0e009c;

    public static final int qualify_high = 0x7f0e00a2;

    public static final int qualify_normal = 0x7f0e00a3;

    public static final int qualify_tall = 0x7f0e00a4;

    public static final int question_back = 0x7f0e00a5;

    public static final int register = 0x7f0e00a6;

    public static final int resource_choose = 0x7f0e00a7;

    public static final int screen_choose_tip = 0x7f0e00a8;

    public static final int scroll_reader = 0x7f0e00a9;

    public static final int scroll_speed = 0x7f0e00aa;

    public static final int settings = 0x7f0e00ac;

    public static final int slow = 0x7f0e00ad;

    public static final int square_code = 0x7f0e00ae;

    public static final int square_screen = 0x7f0e00af;

    public static final int start_read = 0x7f0e00b0;

    public static final int start_reader = 0x7f0e00b1;

    public static final int to_choose = 0x7f0e00b3;

    public static final int to_reg = 0x7f0e00b4;

    public static final int user_login = 0x7f0e00b5;

    public static final int user_register_ = 0x7f0e00b6;

    public static final int very_fast = 0x7f0e00b7;

    public static final int very_slow = 0x7f0e00b8;

    public static final int vip_center = 0x7f0e00b9;

    public static final int vip_center_ = 0x7f0e00ba;

    public static final int vip_finish = 0x7f0e00bb;

    public static final int vip_four_button_tip = 0x7f0e00bc;

    public static final int vip_four_tip = 0x7f0e00bd;

    public static final int vip_one_five = 0x7f0e00be;

    public static final int vip_one_four = 0x7f0e00bf;

    public static final int vip_one_one = 0x7f0e00c0;

    public static final int vip_one_six = 0x7f0e00c1;

    public static final int vip_one_three = 0x7f0e00c2;

    public static final int vip_one_two = 0x7f0e00c3;

    public static final int vip_pay_three_button_text = 0x7f0e00c4;

    public static final int vip_type_one = 0x7f0e00c5;

    public static final int vip_type_three = 0x7f0e00c6;

    public static final int vip_type_two = 0x7f0e00c7;

    public static final int yes = 0x7f0e00c8;

    public static final int your_admin = 0x7f0e00c9;

    public static final int your_password = 0x7f0e00ca;

    public static final int your_vip_id = 0x7f0e00cb;

    private string() {}
  }

  public static final class style {
    public static final int Theme_OmnipotentComic = 0x7f0f01d4;

    public static final int radio_button_style = 0x7f0f02d5;

    private style() {}
  }

  public static final class xml {
    public static final int backup_rules = 0x7f110000;

    public static final int data_extraction_rules = 0x7f110001;

    public static final int network_config = 0x7f110002;

    private xml() {}
  }
}
