/*
 * Translates the app's current locale into the numeric language codes declared below, and builds
 * the list of language names a user can pick from. getLanguageCode reads the language from the
 * resource configuration of the IdoApp context and maps it through a switch, falling back to
 * English. getLanguageList turns the flags of a SupportFunctionInfo into display names behind a
 * leading follow-system entry. isZh only answers whether the language is Chinese. No state is kept
 * between calls, and every method needs the IdoApp context to be available.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;

import com.id.app.comm.lib.IdoApp;
import com.vallelia.ble.protocol.model.SupportFunctionInfo;
import com.vallelia.veryfitpro.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageUtil {


    /**
     * Codes returned by getLanguageCode, running without gaps from 0x00 to 0x10; each one is
     * reachable through the switch below.
     */
    private final static int LANGUAGE_TW = 0X00;   // 中文 繁体
    public final static int LANGUAGE_CN = 0X01;   // 中文 简体
    private final static int LANGUAGE_EN = 0X02;   // 英文
    private final static int LANGUAGE_PT = 0X03;   // 葡萄牙语
    private final static int LANGUAGE_DE = 0X04;   // 德语
    private final static int LANGUAGE_IT = 0X05;   // 意大利语
    public final static int LANGUAGE_FR = 0X06;   // 法语
    private final static int LANGUAGE_ES = 0X07;   // 西班牙语
    private final static int LANGUAGE_RU = 0X08;   // 俄语
    private final static int LANGUAGE_CS = 0x09;   // 捷克语
    private final static int LANGUAGE_HU = 0x0a;   // 匈牙利语
    private final static int LANGUAGE_JA = 0x0b;   // 日文
    private final static int LANGUAGE_KO = 0X0c;   // 韩文
    private final static int LANGUAGE_PL = 0X0d;   // 波兰语
    private final static int LANGUAGE_UK = 0X0e;   // 乌克兰语
    public final static int LANGUAGE_NL = 0X0f;   // 荷兰语
    public final static int LANGUAGE_IN = 0X10;   // 印尼语





    /**
     * Display names appended by getLanguageList, shown as written rather than through string
     * resources; the Slovenian, Romanian, Lithuanian, Slovak, Danish and Croatian names have no
     * numeric code above.
     */
    public final static String LANGUAGE_ZH_STR   = "简体中文";
    public final static String LANGUAGE_EN_STR   = "English";
    public final static String LANGUAGE_DE_STR   = "Deutsch";
    public final static String LANGUAGE_IT_STR   = "Italian";
    public final static String LANGUAGE_FR_STR   = "Français";
    public final static String LANGUAGE_ES_STR   = "Español";
    public final static String LANGUAGE_RU_STR   = "русский";
    public final static String LANGUAGE_CS_STR   = "Czech";
    public final static String LANGUAGE_HU_STR   = "Magyar";
    public final static String LANGUAGE_JA_STR   = "日本語";
    public final static String LANGUAGE_PL_STR   = "Polski";
    public final static String LANGUAGE_UK_STR   = "Українська";
    public final static String LANGUAGE_NL_STR   = "Nederlands"; // 荷兰
    public final static String LANGUAGE_IN_STR   = "Indonesia"; // 印尼
    public final static String LANGUAGE_SV_STR   = "Slovenija"; // 斯洛文尼亚
    public final static String LANGUAGE_RM_STR   = "România"; // 罗马尼亚
    public final static String LANGUAGE_LT_STR   = "Lietuva"; // 立陶宛
    public final static String LANGUAGE_SF_STR   = "Slovenského jazyk"; // 斯洛伐克
    public final static String LANGUAGE_DA_STR   = "Dansk"; // 丹麦
    public final static String LANGUAGE_CR_STR   = "Hrvatski"; // 克罗地亚



    /**
     *
     * @return 获取当前语言
     */
    public static int getLanguageCode() {
        // The language comes from the app context's configuration, while the country below comes
        // from Locale.getDefault, so the two can disagree; matching is case-insensitive because of
        // toLowerCase.
        String language = IdoApp.getAppContext().getResources().getConfiguration().locale.getLanguage();
        DebugLog.d("当前语言=======> " + language);
        int languageCode;
        switch (language.toLowerCase()) {
            case "zh":
                //中文
                String country = Locale.getDefault().getCountry();//国家
                // Chinese is split by country alone: "CN" gives simplified (0x01), and any other
                // country, including an empty one, gives traditional (0x00), so zh with country TW
                // returns 0x00.
                if (country != null && "CN".equals(country.toUpperCase())) {
                    languageCode = LANGUAGE_CN;
                } else {
                    languageCode = LANGUAGE_TW;//繁体中文
                }
                break;
            // Java's Locale reports Indonesian under the legacy code "in" rather than "id", so
            // "in" is the key matched here.
            case "in":
                languageCode = LANGUAGE_IN;  // 印尼语
                break;
            case "pt":
                languageCode = LANGUAGE_PT;  // 葡萄牙语
                break;
            case "de":
                languageCode = LANGUAGE_DE;  // 德语
                break;
            case "it":
                languageCode = LANGUAGE_IT;  // 意大利语
                break;
            case "fr":
                languageCode = LANGUAGE_FR;  // 法语
                break;
            case "es":
                languageCode = LANGUAGE_ES;  // 西班牙语
                break;
            case "ru":
                languageCode = LANGUAGE_RU;  // 俄语
                break;
            case "cs":
                languageCode = LANGUAGE_CS;  // 捷克语
                break;
            case "hu":
                languageCode = LANGUAGE_HU;  // 匈牙利语
                break;
            case "ja":
                languageCode = LANGUAGE_JA;  // 日语
                break;
            case "ko":
                languageCode = LANGUAGE_KO;  // 韩语
                break;
            case "pl":
                languageCode = LANGUAGE_PL;  // 波兰语
                break;
            case "uk":
                languageCode = LANGUAGE_UK;  // 乌克兰语
                break;
            case "nl":
                languageCode = LANGUAGE_NL;  // 荷兰语
                break;
            // Any language not listed, for example "sv" or "ro", also lands on English (0x02), so
            // the result always stays within 0x00 to 0x10.
            case "en":
            default:
                languageCode = LANGUAGE_EN;  // 英语
                break;
        }
        return languageCode;
    }

    /**
     *
     * @param context
     * @return 获取语言列表
     */
    public static List<String> getLanguageList(Context context, SupportFunctionInfo functionInfos) {
        Context currentContext = IdoApp.getAppContext();

        // A null SupportFunctionInfo yields an empty list, without even the follow-system entry.
        List<String> languageLists = new ArrayList<>();
        if (functionInfos != null) {
            languageLists.clear();
            // When functionInfos is non-null, index 0 is always the follow-system entry and the
            // rest follow the fixed order of the checks below, so a position is not tied to a
            // language: with only lang_eng and lang_french set the list is [follow system,
            // English, Français], with Français at index 2.
            languageLists.add(currentContext.getResources().getString(R.string.follow_system));
            if (functionInfos.lang_ch) {
                languageLists.add(LANGUAGE_ZH_STR); // 中文
            }
            if (functionInfos.lang_eng) {
                languageLists.add(LANGUAGE_EN_STR); // 英文
            }
            if (functionInfos.lang_japanese) {
                languageLists.add(LANGUAGE_JA_STR);
            }
            if (functionInfos.lang_german) {
                languageLists.add(LANGUAGE_DE_STR);
            }
            if (functionInfos.lang_italian) {
                languageLists.add(LANGUAGE_IT_STR);
            }
            if (functionInfos.lang_french) {
                languageLists.add(LANGUAGE_FR_STR);
            }
            if (functionInfos.lang_spanish) {
                languageLists.add(LANGUAGE_ES_STR);
            }
            if (functionInfos.lang_czech) {
                languageLists.add(LANGUAGE_CS_STR);
            }
            if (functionInfos.ex_lang_hungarian) {
                languageLists.add(LANGUAGE_HU_STR);
            }
            if (functionInfos.ex_lang_slovenian) {  // 斯洛文尼亚
                languageLists.add(LANGUAGE_SV_STR);
            }
            if (functionInfos.ex_lang_dutch) {
                languageLists.add(LANGUAGE_NL_STR);
            }
            if (functionInfos.ex_lang_lithuanian) { // 立陶宛
                languageLists.add(LANGUAGE_LT_STR);
            }
            if (functionInfos.ex_lang_romanian) {  // 罗马尼亚
                languageLists.add(LANGUAGE_RM_STR);
            }
            if (functionInfos.ex_lang_russian) {
                languageLists.add(LANGUAGE_RU_STR);
            }
            if (functionInfos.ex_lang_ukrainian) {
                languageLists.add(LANGUAGE_UK_STR);
            }
            if (functionInfos.ex_lang1_slovak) {  // 斯洛伐克
                languageLists.add(LANGUAGE_SF_STR);
            }
            if (functionInfos.ex_lang1_danish) {  // 丹麦
                languageLists.add(LANGUAGE_DA_STR);
            }
            if (functionInfos.ex_lang2_croatian) {  // 克罗地亚
                languageLists.add(LANGUAGE_CR_STR);
            }
            // Polish and Indonesian are appended after Croatian; moving any check shifts the index
            // of every later entry.
            if (functionInfos.ex_lang_polish) {
                languageLists.add(LANGUAGE_PL_STR);
            }

            if (functionInfos.ex_lang2_indonesian) {
                languageLists.add(LANGUAGE_IN_STR);
            }
        }
        return languageLists;
    }


    /**
     * True whenever the configured language ends with "zh", for simplified and traditional alike,
     * since unlike getLanguageCode it ignores the country.
     */
    public static boolean isZh() {
        Context context=  IdoApp.getAppContext();
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        DebugLog.d("2.获取当前语言language=" + language);
        if (language.endsWith("zh"))
            return true;
        else
            return false;
    }


}
