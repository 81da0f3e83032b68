/*
 * Maps a numeric sport type code to its localized name from the given Resources. Every code from 1
 * to 29 has a string, and any other code returns an empty string.
 */
package com.vallelia.veryfitpro.module.muilsport;

import android.content.res.Resources;

import com.vallelia.veryfitpro.R;

public class SportTypeDataHelper {

    /**
     * Each branch tests a distinct code, so the order of checks does not change the result.
     * Example: 13 misses the first chain, enters the nested block and returns the sit-up string; 0
     * or 30 matches nothing and returns "". res is only read when a code matches.
     * SportTypeHistoryDetailActivity calls the method of the same name on SportDataHelper, not
     * this one.
     */
    public static String getNameBySportType(int sportType, Resources res) {
        // The empty-string default means callers get "" rather than null for unknown codes.
        String nameRes = "";
        if (sportType == 25) {
            nameRes = res.getString(R.string.sport_type3_golf);
        } else if (sportType == 12) {
            nameRes = res.getString(R.string.sport_type1_treadmill);
        } else if (sportType == 18) {
            nameRes = res.getString(R.string.sport_type2_yoga);
        } else if (sportType == 19) {
            nameRes = res.getString(R.string.sport_type2_rope_skipping);
        } else if (sportType == 5) {
            nameRes = res.getString(R.string.sport_type0_swim);
        } else if (sportType == 21) {
            nameRes = res.getString(R.string.sport_type2_basketball);
        } else if (sportType == 7) {
            nameRes = res.getString(R.string.sport_type0_badminton);
        } else if (sportType == 9) {
            nameRes = res.getString(R.string.sport_type1_fitness);
        } else if (sportType == 6) {
            nameRes = res.getString(R.string.sport_type0_mountain_climbing);
        } else if (sportType == 29) {
            nameRes = res.getString(R.string.sport_type3_dance);
        } else if (sportType == 1) {
            nameRes = res.getString(R.string.walk);
        } else if (sportType == 2) {
            nameRes = res.getString(R.string.run);
        } else if (sportType == 3) {
            nameRes = res.getString(R.string.sport_type0_by_bike);
        } else if (sportType == 4) {
            nameRes = res.getString(R.string.onfoot_str);
        }else if (sportType == 8) {
            nameRes = res.getString(R.string.other);
        }
        else {
            // Codes not matched above (10, 11, 13–17, 20, 22–24, 26–28) are resolved here.
            if (sportType == 10) {
                nameRes = res.getString(R.string.sport_type1_spinning);
            } else if (sportType == 11) {
                nameRes = res.getString(R.string.sport_type1_ellipsoid);
            } else if (sportType == 13) {
                nameRes = res.getString(R.string.sport_type1_sit_up);
            } else if (sportType == 14) {
                nameRes = res.getString(R.string.sport_type1_push_up);
            } else if (sportType == 15) {
                nameRes = res.getString(R.string.sport_type1_dumbbell);
            } else if (sportType == 16) {
                nameRes = res.getString(R.string.sport_type1_weightlifting);
            } else if (sportType == 17) {
                nameRes = res.getString(R.string.sport_type2_bodybuilding_exercise);
            } else if (sportType == 20) {
                nameRes = res.getString(R.string.sport_type2_table_tennis);
            } else if (sportType == 22) {
                nameRes = res.getString(R.string.sport_type2_footballl);
            } else if (sportType == 23) {
                nameRes = res.getString(R.string.sport_type2_volleyball);
            } else if (sportType == 24) {
                nameRes = res.getString(R.string.sport_type2_tennis);
            } else if (sportType == 26) {
                nameRes = res.getString(R.string.sport_type3_baseball);
            } else if (sportType == 27) {
                nameRes = res.getString(R.string.sport_type3_skiing);
            } else if (sportType == 28) {
                nameRes = res.getString(R.string.sport_type3_roller_skating);
            }
        }
        return nameRes;
    }
}
