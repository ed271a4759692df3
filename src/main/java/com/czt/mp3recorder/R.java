package com.czt.mp3recorder;

public final class R {
    public static final class attr {
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int font = 2130772396;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int fontProviderAuthority = 2130772389;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int fontProviderCerts = 2130772392;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int fontProviderFetchStrategy = 2130772393;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int fontProviderFetchTimeout = 2130772394;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int fontProviderPackage = 2130772390;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int fontProviderQuery = 2130772391;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int fontStyle = 2130772395;
        /**
         * <p>May be a reference to another resource, in the form
         * "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>" or to a theme attribute
         * in the format "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".
         */
        public static final int fontWeight = 2130772397;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131427328;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131558401;
        public static final int notification_icon_bg_color = 2131558571;
        public static final int notification_material_background_media_default_color = 2131558572;
        public static final int primary_text_default_material_dark = 2131558592;
        public static final int ripple_material_light = 2131558604;
        public static final int secondary_text_default_material_dark = 2131558606;
        public static final int secondary_text_default_material_light = 2131558607;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131231534;
        public static final int compat_button_inset_vertical_material = 2131231535;
        public static final int compat_button_padding_horizontal_material = 2131231536;
        public static final int compat_button_padding_vertical_material = 2131231537;
        /**
         * The corner radius for the control background drawables, that is also used for
         * the color filtered background corner radius inset.
         */
        public static final int compat_control_corner_material = 2131231538;
        /**
         * Size of the action icon in the Big form
         */
        public static final int notification_action_icon_size = 2131231620;
        /**
         * Text size of the action text in the Big form
         */
        public static final int notification_action_text_size = 2131231621;
        public static final int notification_big_circle_margin = 2131231622;
        public static final int notification_content_margin_start = 2131231467;
        public static final int notification_large_icon_height = 2131231623;
        public static final int notification_large_icon_width = 2131231624;
        public static final int notification_main_column_padding_top = 2131231468;
        public static final int notification_media_narrow_margin = 2131231469;
        public static final int notification_right_icon_size = 2131231625;
        public static final int notification_right_side_padding_top = 2131231465;
        public static final int notification_small_icon_background_padding = 2131231626;
        public static final int notification_small_icon_size_as_large = 2131231627;
        public static final int notification_subtext_size = 2131231628;
        public static final int notification_top_pad = 2131231629;
        public static final int notification_top_pad_large_text = 2131231630;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130838418;
        public static final int notification_bg = 2130838419;
        public static final int notification_bg_low = 2130838420;
        public static final int notification_bg_low_normal = 2130838421;
        public static final int notification_bg_low_pressed = 2130838422;
        public static final int notification_bg_normal = 2130838423;
        public static final int notification_bg_normal_pressed = 2130838424;
        public static final int notification_icon_background = 2130838425;
        public static final int notification_template_icon_bg = 2130838689;
        public static final int notification_template_icon_low_bg = 2130838690;
        public static final int notification_tile_bg = 2130838426;
        public static final int notify_panel_notification_icon_bg = 2130838427;
    }

    public static final class id {
        public static final int action0 = 2131691551;
        public static final int action_container = 2131691548;
        public static final int action_divider = 2131691554;
        public static final int action_image = 2131691549;
        public static final int action_text = 2131691550;
        public static final int actions = 2131691562;
        public static final int async = 2131689596;
        public static final int blocking = 2131689597;
        public static final int cancel_action = 2131691552;
        public static final int chronometer = 2131691558;
        public static final int end_padder = 2131691564;
        public static final int forever = 2131689598;
        public static final int icon = 2131689637;
        public static final int icon_group = 2131691563;
        public static final int info = 2131691559;
        public static final int italic = 2131689599;
        public static final int line1 = 2131689493;
        public static final int line3 = 2131689494;
        public static final int media_actions = 2131691553;
        public static final int normal = 2131689542;
        public static final int notification_background = 2131691560;
        public static final int notification_main_column = 2131691556;
        public static final int notification_main_column_container = 2131691555;
        public static final int right_icon = 2131691561;
        public static final int right_side = 2131691557;
        public static final int status_bar_latest_event_content = 2131691025;
        public static final int text = 2131689509;
        public static final int text2 = 2131689510;
        public static final int time = 2131689748;
        public static final int title = 2131689514;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131492870;
        public static final int status_bar_notification_info_maxnum = 2131492874;
    }

    public static final class layout {
        public static final int notification_action = 2130969170;
        public static final int notification_action_tombstone = 2130969171;
        public static final int notification_media_action = 2130969172;
        public static final int notification_media_cancel_action = 2130969173;
        public static final int notification_template_big_media = 2130969174;
        public static final int notification_template_big_media_custom = 2130969175;
        public static final int notification_template_big_media_narrow = 2130969176;
        public static final int notification_template_big_media_narrow_custom = 2130969177;
        public static final int notification_template_custom_big = 2130969178;
        public static final int notification_template_icon_group = 2130969179;
        public static final int notification_template_lines_media = 2130969180;
        public static final int notification_template_media = 2130969181;
        public static final int notification_template_media_custom = 2130969182;
        public static final int notification_template_part_chronometer = 2130969183;
        public static final int notification_template_part_time = 2130969184;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131296276;
    }

    public static final class styleable {
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamily = {
            2130772389, 2130772390, 2130772391, 2130772392,
            2130772393, 2130772394
        };
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int[] FontFamilyFont = {
            2130772395, 2130772396, 2130772397
        };
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131361937;
        public static final int TextAppearance_Compat_Notification_Info = 2131361938;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131361939;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131362124;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131362125;
        public static final int TextAppearance_Compat_Notification_Media = 2131361940;
        public static final int TextAppearance_Compat_Notification_Time = 2131361941;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131361942;
        public static final int TextAppearance_Compat_Notification_Title = 2131361943;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131361944;
        public static final int Widget_Compat_NotificationActionContainer = 2131361945;
        public static final int Widget_Compat_NotificationActionText = 2131361946;
    }
}
