package com.vk.id.multibranding;

public final class R {
    private R() {
    }

    public static final class color {
        public static int vkid_black_alpha12 = 2131034949;
        public static int vkid_steel_gray_400 = 2131034954;
        public static int vkid_white_alpha12 = 2131034959;

        private color() {
        }
    }

    public static final class drawable {
        public static int vkid_mail_icon_blue = 2131165627;
        public static int vkid_ok_icon_yellow = 2131165628;
        public static int vkid_vk_icon_blue = 2131165636;

        private drawable() {
        }
    }

    public static final class string {
        public static int vkid_oauth_list_widget_note = 2131887074;
        public static int vkid_oauth_list_widget_title_mail = 2131887075;
        public static int vkid_oauth_list_widget_title_ok = 2131887076;
        public static int vkid_oauth_list_widget_title_vk = 2131887077;

        private string() {
        }
    }
}
