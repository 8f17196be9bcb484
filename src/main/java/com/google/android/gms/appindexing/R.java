package com.google.android.gms.appindexing;

public final class R
{

    private R()
    {
    }

    public static final class id
    {

        public static final int adjust_height = 2131689702;
        public static final int adjust_width = 2131689703;
        public static final int auto = 2131689674;
        public static final int dark = 2131689740;
        public static final int icon_only = 2131689737;
        public static final int light = 2131689741;
        public static final int none = 2131689600;
        public static final int normal = 2131689643;
        public static final int standard = 2131689738;
        public static final int wide = 2131689739;
        public static final int wrap_content = 2131689663;

        private id()
        {
        }
    }

    public static final class attr
    {

        public static final int buttonSize = 2130772565;
        public static final int circleCrop = 2130772437;
        public static final int colorScheme = 2130772566;
        public static final int imageAspectRatio = 2130772436;
        public static final int imageAspectRatioAdjust = 2130772435;
        public static final int scopeUris = 2130772567;

        private attr()
        {
        }
    }

    public static final class drawable
    {

        public static final int common_full_open_on_phone = 2130837614;
        public static final int common_google_signin_btn_icon_dark = 2130837615;
        public static final int common_google_signin_btn_icon_dark_disabled = 2130837616;
        public static final int common_google_signin_btn_icon_dark_focused = 2130837617;
        public static final int common_google_signin_btn_icon_dark_normal = 2130837618;
        public static final int common_google_signin_btn_icon_dark_pressed = 2130837619;
        public static final int common_google_signin_btn_icon_light = 2130837620;
        public static final int common_google_signin_btn_icon_light_disabled = 2130837621;
        public static final int common_google_signin_btn_icon_light_focused = 2130837622;
        public static final int common_google_signin_btn_icon_light_normal = 2130837623;
        public static final int common_google_signin_btn_icon_light_pressed = 2130837624;
        public static final int common_google_signin_btn_text_dark = 2130837625;
        public static final int common_google_signin_btn_text_dark_disabled = 2130837626;
        public static final int common_google_signin_btn_text_dark_focused = 2130837627;
        public static final int common_google_signin_btn_text_dark_normal = 2130837628;
        public static final int common_google_signin_btn_text_dark_pressed = 2130837629;
        public static final int common_google_signin_btn_text_light = 2130837630;
        public static final int common_google_signin_btn_text_light_disabled = 2130837631;
        public static final int common_google_signin_btn_text_light_focused = 2130837632;
        public static final int common_google_signin_btn_text_light_normal = 2130837633;
        public static final int common_google_signin_btn_text_light_pressed = 2130837634;
        public static final int common_ic_googleplayservices = 2130837635;
        public static final int common_plus_signin_btn_icon_dark = 2130837636;
        public static final int common_plus_signin_btn_icon_dark_disabled = 2130837637;
        public static final int common_plus_signin_btn_icon_dark_focused = 2130837638;
        public static final int common_plus_signin_btn_icon_dark_normal = 2130837639;
        public static final int common_plus_signin_btn_icon_dark_pressed = 2130837640;
        public static final int common_plus_signin_btn_icon_light = 2130837641;
        public static final int common_plus_signin_btn_icon_light_disabled = 2130837642;
        public static final int common_plus_signin_btn_icon_light_focused = 2130837643;
        public static final int common_plus_signin_btn_icon_light_normal = 2130837644;
        public static final int common_plus_signin_btn_icon_light_pressed = 2130837645;
        public static final int common_plus_signin_btn_text_dark = 2130837646;
        public static final int common_plus_signin_btn_text_dark_disabled = 2130837647;
        public static final int common_plus_signin_btn_text_dark_focused = 2130837648;
        public static final int common_plus_signin_btn_text_dark_normal = 2130837649;
        public static final int common_plus_signin_btn_text_dark_pressed = 2130837650;
        public static final int common_plus_signin_btn_text_light = 2130837651;
        public static final int common_plus_signin_btn_text_light_disabled = 2130837652;
        public static final int common_plus_signin_btn_text_light_focused = 2130837653;
        public static final int common_plus_signin_btn_text_light_normal = 2130837654;
        public static final int common_plus_signin_btn_text_light_pressed = 2130837655;

        private drawable()
        {
        }
    }

    public static final class color
    {

        public static final int common_action_bar_splitter = 2131558463;
        public static final int common_google_signin_btn_text_dark = 2131558719;
        public static final int common_google_signin_btn_text_dark_default = 2131558464;
        public static final int common_google_signin_btn_text_dark_disabled = 2131558465;
        public static final int common_google_signin_btn_text_dark_focused = 2131558466;
        public static final int common_google_signin_btn_text_dark_pressed = 2131558467;
        public static final int common_google_signin_btn_text_light = 2131558720;
        public static final int common_google_signin_btn_text_light_default = 2131558468;
        public static final int common_google_signin_btn_text_light_disabled = 2131558469;
        public static final int common_google_signin_btn_text_light_focused = 2131558470;
        public static final int common_google_signin_btn_text_light_pressed = 2131558471;
        public static final int common_plus_signin_btn_text_dark = 2131558721;
        public static final int common_plus_signin_btn_text_dark_default = 2131558472;
        public static final int common_plus_signin_btn_text_dark_disabled = 2131558473;
        public static final int common_plus_signin_btn_text_dark_focused = 2131558474;
        public static final int common_plus_signin_btn_text_dark_pressed = 2131558475;
        public static final int common_plus_signin_btn_text_light = 2131558722;
        public static final int common_plus_signin_btn_text_light_default = 2131558476;
        public static final int common_plus_signin_btn_text_light_disabled = 2131558477;
        public static final int common_plus_signin_btn_text_light_focused = 2131558478;
        public static final int common_plus_signin_btn_text_light_pressed = 2131558479;

        private color()
        {
        }
    }

    public static final class integer
    {

        public static final int google_play_services_version = 2131427339;

        private integer()
        {
        }
    }

    public static final class string
    {

        public static final int auth_google_play_services_client_facebook_display_name = 2131231333;
        public static final int auth_google_play_services_client_google_display_name = 2131231334;
        public static final int common_google_play_services_api_unavailable_text = 2131230737;
        public static final int common_google_play_services_enable_button = 2131230738;
        public static final int common_google_play_services_enable_text = 2131230739;
        public static final int common_google_play_services_enable_title = 2131230740;
        public static final int common_google_play_services_install_button = 2131230741;
        public static final int common_google_play_services_install_text_phone = 2131230742;
        public static final int common_google_play_services_install_text_tablet = 2131230743;
        public static final int common_google_play_services_install_title = 2131230744;
        public static final int common_google_play_services_invalid_account_text = 2131230745;
        public static final int common_google_play_services_invalid_account_title = 2131230746;
        public static final int common_google_play_services_network_error_text = 2131230747;
        public static final int common_google_play_services_network_error_title = 2131230748;
        public static final int common_google_play_services_notification_ticker = 2131230749;
        public static final int common_google_play_services_restricted_profile_text = 2131230750;
        public static final int common_google_play_services_restricted_profile_title = 2131230751;
        public static final int common_google_play_services_sign_in_failed_text = 2131230752;
        public static final int common_google_play_services_sign_in_failed_title = 2131230753;
        public static final int common_google_play_services_unknown_issue = 2131230754;
        public static final int common_google_play_services_unsupported_text = 2131230755;
        public static final int common_google_play_services_unsupported_title = 2131230756;
        public static final int common_google_play_services_update_button = 2131230757;
        public static final int common_google_play_services_update_text = 2131230758;
        public static final int common_google_play_services_update_title = 2131230759;
        public static final int common_google_play_services_updating_text = 2131230760;
        public static final int common_google_play_services_updating_title = 2131230761;
        public static final int common_google_play_services_wear_update_text = 2131230762;
        public static final int common_open_on_phone = 2131230763;
        public static final int common_signin_button_text = 2131230764;
        public static final int common_signin_button_text_long = 2131230765;

        private string()
        {
        }
    }

    public static final class styleable
    {

        public static final int LoadingImageView[] = {
            2130772435, 2130772436, 2130772437
        };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int SignInButton[] = {
            2130772565, 2130772566, 2130772567
        };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;

        private styleable()
        {
        }
    }

}
