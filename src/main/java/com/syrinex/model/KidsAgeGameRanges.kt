/*
 * Age brackets for games, each tied to a string key, which from looks up.
 */
package com.syrinex.model

enum class KidsAgeGameRanges(val value: String) {
    MONTHS_3_6("game_age_months_3_6"),
    MONTHS_6_12("game_age_months_6_12"),
    YEARS_1_2("game_age_years_1_2"),
    YEARS_2_3("game_age_years_2_3"),
    YEARS_3_4("game_age_years_3_4"),
    YEARS_4_6("game_age_years_4_6"),
    YEARS_6_8("game_age_years_6_8"),
    YEARS_8_12("game_age_years_8_12");

    companion object {
        fun from(value: String): KidsAgeGameRanges? {
            // Linear search where an unknown key returns null instead of throwing, unlike valueOf.
            return values().firstOrNull { it.value == value }
        }
    }

}
