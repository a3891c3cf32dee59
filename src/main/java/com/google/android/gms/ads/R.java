package com.google.android.gms.ads;

public final class R {
	public static final class attr {
		public static final int adSize = 0x7f01001f;
		public static final int adSizes = 0x7f010020;
		public static final int adUnitId = 0x7f010021;
		public static final int buttonSize = 0x7f010076;
		public static final int circleCrop = 0x7f010055;
		public static final int colorScheme = 0x7f010077;
		public static final int imageAspectRatio = 0x7f010054;
		public static final int imageAspectRatioAdjust = 0x7f010053;
		public static final int scopeUris = 0x7f010078;
	}
	public static final class color {
		public static final int common_action_bar_splitter = 0x7f0c0023;
		public static final int common_google_signin_btn_text_dark = 0x7f0c0072;
		public static final int common_google_signin_btn_text_dark_default = 0x7f0c0024;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f0c0025;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f0c0026;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f0c0027;
		public static final int common_google_signin_btn_text_light = 0x7f0c0073;
		public static final int common_google_signin_btn_text_light_default = 0x7f0c0028;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f0c0029;
		public static final int common_google_signin_btn_text_light_focused = 0x7f0c002a;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f0c002b;
		public static final int common_plus_signin_btn_text_dark = 0x7f0c0074;
		public static final int common_plus_signin_btn_text_dark_default = 0x7f0c002c;
		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0c002d;
		public static final int common_plus_signin_btn_text_dark_focused = 0x7f0c002e;
		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0c002f;
		public static final int common_plus_signin_btn_text_light = 0x7f0c0075;
		public static final int common_plus_signin_btn_text_light_default = 0x7f0c0030;
		public static final int common_plus_signin_btn_text_light_disabled = 0x7f0c0031;
		public static final int common_plus_signin_btn_text_light_focused = 0x7f0c0032;
		public static final int common_plus_signin_btn_text_light_pressed = 0x7f0c0033;
	}
	public static final class dimen {
	}
	public static final class drawable {
		public static final int common_full_open_on_phone = 0x7f020093;
		public static final int common_google_signin_btn_icon_dark = 0x7f020094;
		public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020095;
		public static final int common_google_signin_btn_icon_dark_focused = 0x7f020096;
		public static final int common_google_signin_btn_icon_dark_normal = 0x7f020097;
		public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020098;
		public static final int common_google_signin_btn_icon_light = 0x7f020099;
		public static final int common_google_signin_btn_icon_light_disabled = 0x7f02009a;
		public static final int common_google_signin_btn_icon_light_focused = 0x7f02009b;
		public static final int common_google_signin_btn_icon_light_normal = 0x7f02009c;
		public static final int common_google_signin_btn_icon_light_pressed = 0x7f02009d;
		public static final int common_google_signin_btn_text_dark = 0x7f02009e;
		public static final int common_google_signin_btn_text_dark_disabled = 0x7f02009f;
		public static final int common_google_signin_btn_text_dark_focused = 0x7f0200a0;
		public static final int common_google_signin_btn_text_dark_normal = 0x7f0200a1;
		public static final int common_google_signin_btn_text_dark_pressed = 0x7f0200a2;
		public static final int common_google_signin_btn_text_light = 0x7f0200a3;
		public static final int common_google_signin_btn_text_light_disabled = 0x7f0200a4;
		public static final int common_google_signin_btn_text_light_focused = 0x7f0200a5;
		public static final int common_google_signin_btn_text_light_normal = 0x7f0200a6;
		public static final int common_google_signin_btn_text_light_pressed = 0x7f0200a7;
		public static final int common_ic_googleplayservices = 0x7f0200a8;
		public static final int common_plus_signin_btn_icon_dark = 0x7f0200a9;
		public static final int common_plus_signin_btn_icon_dark_disabled = 0x7f0200aa;
		public static final int common_plus_signin_btn_icon_dark_focused = 0x7f0200ab;
		public static final int common_plus_signin_btn_icon_dark_normal = 0x7f0200ac;
		public static final int common_plus_signin_btn_icon_dark_pressed = 0x7f0200ad;
		public static final int common_plus_signin_btn_icon_light = 0x7f0200ae;
		public static final int common_plus_signin_btn_icon_light_disabled = 0x7f0200af;
		public static final int common_plus_signin_btn_icon_light_focused = 0x7f0200b0;
		public static final int common_plus_signin_btn_icon_light_normal = 0x7f0200b1;
		public static final int common_plus_signin_btn_icon_light_pressed = 0x7f0200b2;
		public static final int common_plus_signin_btn_text_dark = 0x7f0200b3;
		public static final int common_plus_signin_btn_text_dark_disabled = 0x7f0200b4;
		public static final int common_plus_signin_btn_text_dark_focused = 0x7f0200b5;
		public static final int common_plus_signin_btn_text_dark_normal = 0x7f0200b6;
		public static final int common_plus_signin_btn_text_dark_pressed = 0x7f0200b7;
		public static final int common_plus_signin_btn_text_light = 0x7f0200b8;
		public static final int common_plus_signin_btn_text_light_disabled = 0x7f0200b9;
		public static final int common_plus_signin_btn_text_light_focused = 0x7f0200ba;
		public static final int common_plus_signin_btn_text_light_normal = 0x7f0200bb;
		public static final int common_plus_signin_btn_text_light_pressed = 0x7f0200bc;
	}
	public static final class id {
		public static final int adjust_height = 0x7f0d0036;
		public static final int adjust_width = 0x7f0d0037;
		public static final int auto = 0x7f0d0040;
		public static final int dark = 0x7f0d0041;
		public static final int icon_only = 0x7f0d003d;
		public static final int light = 0x7f0d0042;
		public static final int none = 0x7f0d0014;
		public static final int normal = 0x7f0d0010;
		public static final int standard = 0x7f0d003e;
		public static final int wide = 0x7f0d003f;
		public static final int wrap_content = 0x7f0d0045;
	}
	public static final class integer {
		public static final int google_play_services_version = 0x7f0b0005;
	}
	public static final class layout {
	}
	public static final class raw {
	}
	public static final class string {
		public static final int accept = 0x7f070042;
		public static final int auth_google_play_services_client_facebook_display_name = 0x7f070046;
		public static final int auth_google_play_services_client_google_display_name = 0x7f070047;
		public static final int common_google_play_services_api_unavailable_text = 0x7f070023;
		public static final int common_google_play_services_enable_button = 0x7f070024;
		public static final int common_google_play_services_enable_text = 0x7f070025;
		public static final int common_google_play_services_enable_title = 0x7f070026;
		public static final int common_google_play_services_install_button = 0x7f070027;
		public static final int common_google_play_services_install_text_phone = 0x7f070028;
		public static final int common_google_play_services_install_text_tablet = 0x7f070029;
		public static final int common_google_play_services_install_title = 0x7f07002a;
		public static final int common_google_play_services_invalid_account_text = 0x7f07002b;
		public static final int common_google_play_services_invalid_account_title = 0x7f07002c;
		public static final int common_google_play_services_network_error_text = 0x7f07002d;
		public static final int common_google_play_services_network_error_title = 0x7f07002e;
		public static final int common_google_play_services_notification_ticker = 0x7f07002f;
		public static final int common_google_play_services_restricted_profile_text = 0x7f070030;
		public static final int common_google_play_services_restricted_profile_title = 0x7f070031;
		public static final int common_google_play_services_sign_in_failed_text = 0x7f070032;
		public static final int common_google_play_services_sign_in_failed_title = 0x7f070033;
		public static final int common_google_play_services_unknown_issue = 0x7f070034;
		public static final int common_google_play_services_unsupported_text = 0x7f070035;
		public static final int common_google_play_services_unsupported_title = 0x7f070036;
		public static final int common_google_play_services_update_button = 0x7f070037;
		public static final int common_google_play_services_update_text = 0x7f070038;
		public static final int common_google_play_services_update_title = 0x7f070039;
		public static final int common_google_play_services_updating_text = 0x7f07003a;
		public static final int common_google_play_services_updating_title = 0x7f07003b;
		public static final int common_google_play_services_wear_update_text = 0x7f07003c;
		public static final int common_open_on_phone = 0x7f07003d;
		public static final int common_signin_button_text = 0x7f07003e;
		public static final int common_signin_button_text_long = 0x7f07003f;
		public static final int create_calendar_message = 0x7f07004c;
		public static final int create_calendar_title = 0x7f07004d;
		public static final int decline = 0x7f07004e;
		public static final int store_picture_message = 0x7f070077;
		public static final int store_picture_title = 0x7f070078;
	}
	public static final class style {
		public static final int Theme_IAPTheme = 0x7f0a0105;
	}
	public static final class styleable {
		public static final int[] AdsAttrs = {
			0x7f01001f, 0x7f010020, 0x7f010021
		};
		public static final int AdsAttrs_adSize = 0;
		public static final int AdsAttrs_adSizes = 1;
		public static final int AdsAttrs_adUnitId = 2;
		public static final int[] LoadingImageView = {
			0x7f010053, 0x7f010054, 0x7f010055
		};
		public static final int LoadingImageView_imageAspectRatioAdjust = 0;
		public static final int LoadingImageView_imageAspectRatio = 1;
		public static final int LoadingImageView_circleCrop = 2;
		public static final int[] SignInButton = {
			0x7f010076, 0x7f010077, 0x7f010078
		};
		public static final int SignInButton_buttonSize = 0;
		public static final int SignInButton_colorScheme = 1;
		public static final int SignInButton_scopeUris = 2;
	};
}
