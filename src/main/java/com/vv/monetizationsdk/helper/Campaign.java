package com.vv.monetizationsdk.helper;

public class Campaign {
    public static class DOWNLOAD_STATUS {
        public static final String NOT_DOWNLOADED = "0";
        public static final String DOWNLOADED = "1";
    }

    public static final class SpinnerBattle {
        public static final class State {
            // Idle
            public static final int IDLE = 0;
            // Register Button Clicked
            public static final int REGISTERED = 1;
            public static final int NOT_REGISTERED = 2;
            // İşlem Bitti
            public static final int FINISHED = 10;
        }

        public static final class Flag {
            // Regular request for spinner
            public static final int SPIN = 1;
            // Only register
            public static final int REGISTER = 2;
            // Only check
            public static final int CHECK = 3;
        }
    }

    public static final class Competitions {
        public static final class Flag {
            // Bottom bar Rank screen initial load
            public static final int RANK = 1;
            // Bottom bar Register screen initial load
            public static final int REGISTER = 2;
            // Bottom bar Check screen initial load
            public static final int CHECK = 3;
            public static final int RESET = 4;
        }
    }

    public static final class TYPE {
        public static final String UNCLICKABLE = "-1";  // Tıklanmayan Backendde oluşturulauyor
        public static final String VIDEO = "1";
        public static final String IMAGE = "2";
        public static final String NOTIFICATION = "3";
        public static final String JUST_NOTIFICATION = "4"; // 91 Kısmında kullanılıyor.
        public static final String USER_PRESENT = "5";
        public static final String ONLY_PASS_BACK = "6";
        public static final String WATCH_REWARDED = "7";

        public static final String RingOnDestroy = "3624";

        public static final String NO_TOUCHABLE_GAME = "-100"; // Kullanıcı bu oyun kampanyasına dokunduktan sonra herhangi bir sonuç alamamış olabilir.

        // 9
        public static final String SURVEY_MENU = "9";           // surveyMenu
        public static final String SURVEY = "91"; // just_notification ile aynı

        public static final String GAME_MENU = "100";           // GAME_MODE

        public static final String OPPORTUNITY = "200";         // opportunityGameFragment           orta bar
        public static final String SELECTED_VIDEO_CALL = "400"; // SelectedVideoCall                 Arama
        public static final String OFFERWALL = "500";           // Offerwall                         Teklif Duvarı
        public static final String REMOTE_VIDEO = "600";        // InjectedBehavior
        public static final String LIKE_WIN = "700";            // UploadVideo, Win, Video Yükleme ve Beğen Kazan

        // 7x -> Rewarded Video
        public static final String WATCH_REWARDED_VAST = "71";
        public static final String WATCH_REWARDED_AD_MOST = "72";
        public static final String WATCH_REWARDED_ACTIVITY = "73";

        // ***********************
        // Spinner Game 11'in altındadır. Bunlar farklı işlemler gerektirir. Diğerlerinden ayrıldı.
        // ***********************

        public static final String SPINNER_MENU = "110";
        public static final String SPINNER = "111";
        public static final String SPINNER_BATTLE = "112";

        // ***********************
        // Competitions Game  11'in altındadır. Bunlar farklı işlemler gerektirir. Diğerlerinden ayrıldı. SPINNER_BATTLE için de ayrılabilir.
        // ***********************

        public static final String COMPETITIONS_MENU = "300";
    }

    public static final class MediaType {
        public static final int EMPTY = 0;
        public static final int VIDEO = 1;
    }

}
