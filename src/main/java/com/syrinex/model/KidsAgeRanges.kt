/*
 * Age brackets, each with a string resource and from/to bounds. The first two use the months
 * resource and the rest use the years resource.
 */
package com.syrinex.model

import androidx.annotation.StringRes
import org.redcross.babysitting.R

enum class KidsAgeRanges(@StringRes val res: Int, val from: Int, val to: Int) {
    MONTHS_3_6(R.string.AGE_RANGE_MONTHS, 3, 6),
    MONTHS_6_12(R.string.AGE_RANGE_MONTHS, 6, 12),
    YEARS_1_2(R.string.AGE_RANGE_YEARS, 1, 2),
    YEARS_2_4(R.string.AGE_RANGE_YEARS, 2, 4),
    YEARS_4_7(R.string.AGE_RANGE_YEARS, 4, 7),
    YEARS_7_10(R.string.AGE_RANGE_YEARS, 7, 10),
    /**
     * These entries overlap the earlier ones, since YEARS_2_3 and YEARS_3_4 together cover
     * YEARS_2_4, so the set does not split ages into one partition.
     */
    YEARS_2_3(R.string.AGE_RANGE_YEARS, 2, 3),
    YEARS_3_4(R.string.AGE_RANGE_YEARS, 3, 4),
    YEARS_4_6(R.string.AGE_RANGE_YEARS, 4, 6),
    YEARS_6_8(R.string.AGE_RANGE_YEARS, 6, 8),
    YEARS_8_10(R.string.AGE_RANGE_YEARS, 8, 10),
    YEARS_10_12(R.string.AGE_RANGE_YEARS, 10, 12);
}
