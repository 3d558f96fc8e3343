package com.shopify.buy3.pay;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int ambientEnabled = 2130968630;
        public static final int appTheme = 2130968636;
        public static final int buttonSize = 2130968713;
        public static final int buyButtonAppearance = 2130968718;
        public static final int buyButtonHeight = 2130968719;
        public static final int buyButtonText = 2130968720;
        public static final int buyButtonWidth = 2130968721;
        public static final int cameraBearing = 2130968723;
        public static final int cameraMaxZoomPreference = 2130968724;
        public static final int cameraMinZoomPreference = 2130968725;
        public static final int cameraTargetLat = 2130968726;
        public static final int cameraTargetLng = 2130968727;
        public static final int cameraTilt = 2130968728;
        public static final int cameraZoom = 2130968729;
        public static final int circleCrop = 2130968800;
        public static final int colorScheme = 2130968849;
        public static final int environment = 2130969007;
        public static final int fragmentMode = 2130969096;
        public static final int fragmentStyle = 2130969097;
        public static final int imageAspectRatio = 2130969140;
        public static final int imageAspectRatioAdjust = 2130969141;
        public static final int latLngBoundsNorthEastLatitude = 2130969206;
        public static final int latLngBoundsNorthEastLongitude = 2130969207;
        public static final int latLngBoundsSouthWestLatitude = 2130969208;
        public static final int latLngBoundsSouthWestLongitude = 2130969209;
        public static final int liteMode = 2130969315;
        public static final int mapType = 2130969338;
        public static final int maskedWalletDetailsBackground = 2130969339;
        public static final int maskedWalletDetailsButtonBackground = 2130969340;
        public static final int maskedWalletDetailsButtonTextAppearance = 2130969341;
        public static final int maskedWalletDetailsHeaderTextAppearance = 2130969342;
        public static final int maskedWalletDetailsLogoImageType = 2130969343;
        public static final int maskedWalletDetailsLogoTextColor = 2130969344;
        public static final int maskedWalletDetailsTextAppearance = 2130969345;
        public static final int scopeUris = 2130969596;
        public static final int toolbarTextColorStyle = 2130969813;
        public static final int uiCompass = 2130969845;
        public static final int uiMapToolbar = 2130969846;
        public static final int uiRotateGestures = 2130969847;
        public static final int uiScrollGestures = 2130969848;
        public static final int uiTiltGestures = 2130969850;
        public static final int uiZoomControls = 2130969851;
        public static final int uiZoomGestures = 2130969852;
        public static final int useViewLifecycle = 2130969864;
        public static final int windowTransitionStyle = 2130969896;
        public static final int zOrderOnTop = 2130969900;

        private attr() {
        }
    }

    public static final class color {
        public static final int common_google_signin_btn_text_dark = 2131099745;
        public static final int common_google_signin_btn_text_dark_default = 2131099746;
        public static final int common_google_signin_btn_text_dark_disabled = 2131099747;
        public static final int common_google_signin_btn_text_dark_focused = 2131099748;
        public static final int common_google_signin_btn_text_dark_pressed = 2131099749;
        public static final int common_google_signin_btn_text_light = 2131099750;
        public static final int common_google_signin_btn_text_light_default = 2131099751;
        public static final int common_google_signin_btn_text_light_disabled = 2131099752;
        public static final int common_google_signin_btn_text_light_focused = 2131099753;
        public static final int common_google_signin_btn_text_light_pressed = 2131099754;
        public static final int wallet_bright_foreground_disabled_holo_light = 2131099990;
        public static final int wallet_bright_foreground_holo_dark = 2131099991;
        public static final int wallet_bright_foreground_holo_light = 2131099992;
        public static final int wallet_dim_foreground_disabled_holo_dark = 2131099993;
        public static final int wallet_dim_foreground_holo_dark = 2131099994;
        public static final int wallet_highlighted_text_holo_dark = 2131099995;
        public static final int wallet_highlighted_text_holo_light = 2131099996;
        public static final int wallet_hint_foreground_holo_dark = 2131099997;
        public static final int wallet_hint_foreground_holo_light = 2131099998;
        public static final int wallet_holo_blue_light = 2131099999;
        public static final int wallet_link_text_light = 2131100000;
        public static final int wallet_primary_text_holo_light = 2131100001;
        public static final int wallet_secondary_text_holo_dark = 2131100002;

        private color() {
        }
    }

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131230878;
        public static final int common_google_signin_btn_icon_dark = 2131230879;
        public static final int common_google_signin_btn_icon_dark_focused = 2131230880;
        public static final int common_google_signin_btn_icon_dark_normal = 2131230881;
        public static final int common_google_signin_btn_icon_light = 2131230884;
        public static final int common_google_signin_btn_icon_light_focused = 2131230885;
        public static final int common_google_signin_btn_icon_light_normal = 2131230886;
        public static final int common_google_signin_btn_text_dark = 2131230888;
        public static final int common_google_signin_btn_text_dark_focused = 2131230889;
        public static final int common_google_signin_btn_text_dark_normal = 2131230890;
        public static final int common_google_signin_btn_text_light = 2131230893;
        public static final int common_google_signin_btn_text_light_focused = 2131230894;
        public static final int common_google_signin_btn_text_light_normal = 2131230895;

        private drawable() {
        }
    }

    public static final class id {
        public static final int adjust_height = 2131361951;
        public static final int adjust_width = 2131361952;
        public static final int android_pay = 2131361960;
        public static final int android_pay_dark = 2131361962;
        public static final int android_pay_light = 2131361964;
        public static final int android_pay_light_with_border = 2131361965;
        public static final int auto = 2131361985;
        public static final int book_now = 2131362043;
        public static final int buyButton = 2131362132;
        public static final int buy_now = 2131362134;
        public static final int buy_with = 2131362138;
        public static final int buy_with_google = 2131362139;
        public static final int classic = 2131362204;
        public static final int dark = 2131362287;
        public static final int donate_with = 2131362363;
        public static final int donate_with_google = 2131362364;
        public static final int google_wallet_classic = 2131362563;
        public static final int google_wallet_grayscale = 2131362564;
        public static final int google_wallet_monochrome = 2131362565;
        public static final int grayscale = 2131362569;
        public static final int holo_dark = 2131362623;
        public static final int holo_light = 2131362624;
        public static final int hybrid = 2131362638;
        public static final int icon_only = 2131362642;
        public static final int light = 2131362757;
        public static final int logo_only = 2131362778;
        public static final int match_parent = 2131362802;
        public static final int monochrome = 2131362904;
        public static final int none = 2131362988;
        public static final int normal = 2131362989;
        public static final int production = 2131363096;
        public static final int sandbox = 2131363221;
        public static final int satellite = 2131363222;
        public static final int selectionDetails = 2131363302;
        public static final int slide = 2131363362;
        public static final int standard = 2131363386;
        public static final int strict_sandbox = 2131363421;
        public static final int terrain = 2131363510;
        public static final int test = 2131363511;
        public static final int wide = 2131363811;
        public static final int wrap_content = 2131363835;

        private id() {
        }
    }

    public static final class integer {
        public static final int google_play_services_version = 2131427342;

        private integer() {
        }
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131886674;
        public static final int common_google_play_services_enable_text = 2131886675;
        public static final int common_google_play_services_enable_title = 2131886676;
        public static final int common_google_play_services_install_button = 2131886677;
        public static final int common_google_play_services_install_text = 2131886678;
        public static final int common_google_play_services_install_title = 2131886679;
        public static final int common_google_play_services_notification_ticker = 2131886681;
        public static final int common_google_play_services_unknown_issue = 2131886682;
        public static final int common_google_play_services_unsupported_text = 2131886683;
        public static final int common_google_play_services_update_button = 2131886684;
        public static final int common_google_play_services_update_text = 2131886685;
        public static final int common_google_play_services_update_title = 2131886686;
        public static final int common_google_play_services_updating_text = 2131886687;
        public static final int common_google_play_services_wear_update_text = 2131886688;
        public static final int common_open_on_phone = 2131886689;
        public static final int common_signin_button_text = 2131886690;
        public static final int common_signin_button_text_long = 2131886691;
        public static final int wallet_buy_button_place_holder = 2131887507;

        private string() {
        }
    }

    public static final class style {
        public static final int WalletFragmentDefaultButtonTextAppearance = 2131952433;
        public static final int WalletFragmentDefaultDetailsHeaderTextAppearance = 2131952434;
        public static final int WalletFragmentDefaultDetailsTextAppearance = 2131952435;
        public static final int WalletFragmentDefaultStyle = 2131952436;

        private style() {
        }
    }

    public static final class styleable {
        public static final int CustomWalletTheme_customThemeStyle = 0;
        public static final int CustomWalletTheme_toolbarTextColorStyle = 1;
        public static final int CustomWalletTheme_windowTransitionStyle = 2;
        public static final int LoadingImageView_circleCrop = 0;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 2;
        public static final int MapAttrs_ambientEnabled = 0;
        public static final int MapAttrs_backgroundColor = 1;
        public static final int MapAttrs_cameraBearing = 2;
        public static final int MapAttrs_cameraMaxZoomPreference = 3;
        public static final int MapAttrs_cameraMinZoomPreference = 4;
        public static final int MapAttrs_cameraTargetLat = 5;
        public static final int MapAttrs_cameraTargetLng = 6;
        public static final int MapAttrs_cameraTilt = 7;
        public static final int MapAttrs_cameraZoom = 8;
        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 9;
        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 10;
        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 11;
        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 12;
        public static final int MapAttrs_liteMode = 13;
        public static final int MapAttrs_mapId = 14;
        public static final int MapAttrs_mapType = 15;
        public static final int MapAttrs_uiCompass = 16;
        public static final int MapAttrs_uiMapToolbar = 17;
        public static final int MapAttrs_uiRotateGestures = 18;
        public static final int MapAttrs_uiScrollGestures = 19;
        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 20;
        public static final int MapAttrs_uiTiltGestures = 21;
        public static final int MapAttrs_uiZoomControls = 22;
        public static final int MapAttrs_uiZoomGestures = 23;
        public static final int MapAttrs_useViewLifecycle = 24;
        public static final int MapAttrs_zOrderOnTop = 25;
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
        public static final int WalletFragmentOptions_appTheme = 0;
        public static final int WalletFragmentOptions_environment = 1;
        public static final int WalletFragmentOptions_fragmentMode = 2;
        public static final int WalletFragmentOptions_fragmentStyle = 3;
        public static final int WalletFragmentStyle_buyButtonAppearance = 0;
        public static final int WalletFragmentStyle_buyButtonHeight = 1;
        public static final int WalletFragmentStyle_buyButtonText = 2;
        public static final int WalletFragmentStyle_buyButtonWidth = 3;
        public static final int WalletFragmentStyle_maskedWalletDetailsBackground = 4;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonBackground = 5;
        public static final int WalletFragmentStyle_maskedWalletDetailsButtonTextAppearance = 6;
        public static final int WalletFragmentStyle_maskedWalletDetailsHeaderTextAppearance = 7;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoImageType = 8;
        public static final int WalletFragmentStyle_maskedWalletDetailsLogoTextColor = 9;
        public static final int WalletFragmentStyle_maskedWalletDetailsTextAppearance = 10;
        public static final int[] CustomWalletTheme = new int[]{2130968921, 2130969813, 2130969896};
        public static final int[] LoadingImageView = new int[]{2130968800, 2130969140, 2130969141};
        public static final int[] MapAttrs = new int[]{2130968630, 2130968653, 2130968723, 2130968724, 2130968725, 2130968726, 2130968727, 2130968728, 2130968729, 2130969206, 2130969207, 2130969208, 2130969209, 2130969315, 2130969337, 2130969338, 2130969845, 2130969846, 2130969847, 2130969848, 2130969849, 2130969850, 2130969851, 2130969852, 2130969864, 2130969900};
        public static final int[] SignInButton = new int[]{2130968713, 2130968849, 2130969596};
        public static final int[] WalletFragmentOptions = new int[]{2130968636, 2130969007, 2130969096, 2130969097};
        public static final int[] WalletFragmentStyle = new int[]{2130968718, 2130968719, 2130968720, 2130968721, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969344, 2130969345};

        private styleable() {
        }
    }
}
