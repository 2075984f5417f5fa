/*
 * Holds one list row: the title and subtitle string resource ids and the number to dial.
 */
package app.emergency

import androidx.annotation.StringRes

class EmergencyNumbersItem (
        @StringRes val titleResource: Int,
        @StringRes val subTitleResource: Int,
        val number: Int)
