package com.vk.id.onetap.compose;

public final class R {
    private R() {
    }

    public static final class color {
        public static int vkid_azure_300 = 2131034945;
        public static int vkid_azure_A100 = 2131034946;
        public static int vkid_background_modal_inverse = 2131034947;
        public static int vkid_black = 2131034948;
        public static int vkid_black_alpha12 = 2131034949;
        public static int vkid_gray900 = 2131034950;
        public static int vkid_gray900_alpha50 = 2131034951;
        public static int vkid_gray_100 = 2131034952;
        public static int vkid_gray_500 = 2131034953;
        public static int vkid_steel_gray_400 = 2131034954;
        public static int vkid_transparent = 2131034955;
        public static int vkid_ui_background_secondary_alpha = 2131034956;
        public static int vkid_ui_dark_background_secondary_alpha = 2131034957;
        public static int vkid_white = 2131034958;
        public static int vkid_white_alpha12 = 2131034959;

        private color() {
        }
    }

    public static final class drawable {
        public static int vkid_icon_blue = 2131165625;
        public static int vkid_icon_white = 2131165626;
        public static int vkid_onetap_bottomsheet_close = 2131165629;
        public static int vkid_onetap_bottomsheet_logo_dark = 2131165630;
        public static int vkid_onetap_bottomsheet_logo_light = 2131165631;
        public static int vkid_sheet_content_error = 2131165632;
        public static int vkid_sheet_content_success = 2131165633;
        public static int vkid_sheet_spinner = 2131165634;
        public static int vkid_spinner = 2131165635;

        private drawable() {
        }
    }

    public static final class string {
        public static int vkid_auth_use_another_account = 2131887068;
        public static int vkid_auth_use_another_account_short = 2131887069;
        public static int vkid_log_in = 2131887070;
        public static int vkid_log_in_as = 2131887071;
        public static int vkid_log_in_with_vkid = 2131887072;
        public static int vkid_log_in_with_vkid_short = 2131887073;
        public static int vkid_scenario_common_description = 2131887078;
        public static int vkid_schenario_application_title = 2131887079;
        public static int vkid_schenario_application_vkid_button_text_no_user = 2131887080;
        public static int vkid_schenario_application_vkid_button_text_user_found = 2131887081;
        public static int vkid_schenario_enter_service_title = 2131887082;
        public static int vkid_schenario_enter_service_vkid_button_text_no_user = 2131887083;
        public static int vkid_schenario_enter_service_vkid_button_text_user_found = 2131887084;
        public static int vkid_schenario_enter_to_account_title = 2131887085;
        public static int vkid_schenario_enter_to_account_vkid_button_text_no_user = 2131887086;
        public static int vkid_schenario_enter_to_account_vkid_button_text_user_found = 2131887087;
        public static int vkid_schenario_order_in_service_title = 2131887088;
        public static int vkid_schenario_order_in_service_vkid_button_text_no_user = 2131887089;
        public static int vkid_schenario_order_in_service_vkid_button_text_user_found = 2131887090;
        public static int vkid_schenario_order_title = 2131887091;
        public static int vkid_schenario_order_vkid_button_text_no_user = 2131887092;
        public static int vkid_schenario_order_vkid_button_text_user_found = 2131887093;
        public static int vkid_schenario_registration_for_the_event_title = 2131887094;
        public static int vkid_schenario_registration_for_the_event_vkid_button_text_no_user = 2131887095;
        public static int vkid_schenario_registration_for_the_event_vkid_button_text_user_found = 2131887096;
        public static int vkid_sheet_state_auth_failed = 2131887097;
        public static int vkid_sheet_state_auth_failed_retry = 2131887098;
        public static int vkid_sheet_state_auth_in_progress = 2131887099;
        public static int vkid_sheet_state_auth_success = 2131887100;

        private string() {
        }
    }
}
