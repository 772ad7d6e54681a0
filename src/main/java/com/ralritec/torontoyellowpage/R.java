package com.ralritec.torontoyellowpage;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int padding_large=0x7f050002;
        public static final int padding_medium=0x7f050001;
        public static final int padding_small=0x7f050000;
    }
    public static final class drawable {
        public static final int bg_content=0x7f020000;
        public static final int bg_home=0x7f020001;
        public static final int bg_home_list_button=0x7f020002;
        public static final int bg_home_list_button_hl=0x7f020003;
        public static final int bg_home_list_button_x=0x7f020004;
        public static final int bg_item_content=0x7f020005;
        public static final int bg_loading=0x7f020006;
        public static final int bg_sub_list_button=0x7f020007;
        public static final int bg_sub_list_button_hl=0x7f020008;
        public static final int bg_sub_list_button_top=0x7f020009;
        public static final int bg_sub_list_button_top_hl=0x7f02000a;
        public static final int bg_sub_list_button_top_x=0x7f02000b;
        public static final int bg_sub_list_button_vip=0x7f02000c;
        public static final int bg_sub_list_button_vip_hl=0x7f02000d;
        public static final int bg_sub_list_button_vip_x=0x7f02000e;
        public static final int bg_sub_list_button_x=0x7f02000f;
        public static final int ic_action_search=0x7f020010;
        public static final int ic_button_cancel=0x7f020011;
        public static final int ic_button_cancel_hl=0x7f020012;
        public static final int ic_button_cancel_x=0x7f020013;
        public static final int ic_button_fav=0x7f020014;
        public static final int ic_button_fav_hl=0x7f020015;
        public static final int ic_button_fav_x=0x7f020016;
        public static final int ic_item_address=0x7f020017;
        public static final int ic_item_email=0x7f020018;
        public static final int ic_item_fav_off=0x7f020019;
        public static final int ic_item_fav_on=0x7f02001a;
        public static final int ic_item_fav_x=0x7f02001b;
        public static final int ic_item_tel=0x7f02001c;
        public static final int ic_item_website=0x7f02001d;
        public static final int ic_launcher=0x7f02001e;
    }
    public static final class id {
        public static final int GameSelectTopBar=0x7f090007;
        public static final int HomeListTable=0x7f090004;
        public static final int TopMenuBar=0x7f090000;
        public static final int adContainer=0x7f090005;
        public static final int bg_content=0x7f090001;
        public static final int container1=0x7f090002;
        public static final int content=0x7f090006;
        public static final int menu_about=0x7f090009;
        public static final int menu_offline=0x7f09000a;
        public static final int scrollView1=0x7f090003;
        public static final int versionNumber=0x7f090008;
    }
    public static final class layout {
        public static final int activity_app_ad=0x7f030000;
        public static final int activity_app_adsearch_list=0x7f030001;
        public static final int activity_class_list=0x7f030002;
        public static final int activity_home=0x7f030003;
        public static final int activity_item_list=0x7f030004;
        public static final int activity_loading=0x7f030005;
    }
    public static final class menu {
        public static final int activity_home=0x7f080000;
    }
    public static final class raw {
        public static final int alert=0x7f040000;
        public static final int histicks=0x7f040001;
        public static final int losticks=0x7f040002;
        public static final int pop=0x7f040003;
        public static final int pop2=0x7f040004;
        public static final int pop3=0x7f040005;
        public static final int pop4=0x7f040006;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int app_name_cn=0x7f060001;
        public static final int app_version_title=0x7f060004;
        public static final int hello_world=0x7f060002;
        public static final int menu_about=0x7f06000d;
        public static final int menu_ad=0x7f06000f;
        public static final int menu_ad_url=0x7f060010;
        public static final int menu_offline=0x7f06000e;
        public static final int prompt_input_error=0x7f06000b;
        public static final int prompt_load_finish=0x7f06000a;
        public static final int prompt_loading=0x7f060009;
        public static final int prompt_null_error=0x7f06000c;
        public static final int title_activity_app_ad=0x7f060005;
        public static final int title_activity_app_adsearch_list=0x7f060006;
        public static final int title_activity_class_list=0x7f060007;
        public static final int title_activity_home=0x7f060003;
        public static final int title_activity_item_list=0x7f060008;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
