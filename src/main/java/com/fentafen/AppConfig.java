/*
 * Holds constant keys shared by the activities. INTENT_KEY names the extras passed between
 * activities, and REQUEST_CODE holds integer codes; fields declared in an interface are implicitly
 * public, static and final.
 */
package com.fentafen;

public class AppConfig {
    public interface INTENT_KEY {
        public static String TYPE = "type";
        public static String CHANNEL = "channel";
        public static String MID = "mid";
        public static String ARTICLE = "article";
        public static String NEWID="newid";
    }

    public interface REQUEST_CODE {
        public static int COMMENT = 1;
        public static int BOOK = 2;
        public static int MORE = 3;
        public static int COLLECT = 4;
    }
}
