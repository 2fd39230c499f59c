/*
 * Holds app-wide settings in static fields: the web service base URL, the config source, the ad
 * switch and banner unit id, a quiz counter and results list, and a screen-change timeout. None of
 * them is final, so any class can change them at runtime.
 */
package com.lanrilin.spinwheel.playquiz;

import java.util.ArrayList;

public class Constant {

    public static String BASE_URL = "https://quizspin.example/SpinnerApp/WebService/";
    public static String CONFIG_URL = "https://spreadsheets.google.com/tq?key=YOUR_SPREADSHEET_KEY";
    public static int QUESTION_COUNTER = 1;
    public static ArrayList<DataQuiz> questionResults = new ArrayList<>();
    public static String ADDDATA = "Yes";
    public static int CHANGE_SCREEN_TIME_OUT = 2000;

    public static String BANNER_ADS = "YOUR_BANNER_AD_UNIT_ID";
}
