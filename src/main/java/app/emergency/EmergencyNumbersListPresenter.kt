/*
 * Owns the fixed list of emergency entries and turns each one into a bound row. createAdapter
 * hands the list to EmergencyNumbersAdapter, which calls bindItem for each position it binds.
 * bindItem resolves strings in the configured language, fills the row through
 * EmergencyNumbersItemView and attaches a listener that opens the dialer. Binding and dialing
 * share the context field, and every bind replaces it.
 */
package app.emergency

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.RecyclerView
import app.wiring.LocaleResolver
import app.learning.db.PreferenceStore
import app.support.DateBitmapHelper
import mvp.base.LocaleContextWrapper
import org.redcross.babysitting.R

class EmergencyNumbersListPresenter(var context: Context, private val preferences: PreferenceStore, private val utils: DateBitmapHelper, private val languageInfo: LocaleResolver) {

    /**
     * The order here is the on-screen order; the adapter indexes this same list object by
     * position.
     */
    private val items: ArrayList<EmergencyNumbersItem> = arrayListOf(
            EmergencyNumbersItem(R.string.emergency_ambulance_title, R.string.emergency_ambulance_description, 144),
            EmergencyNumbersItem(R.string.emergency_police_title, R.string.emergency_police_description, 117),
            EmergencyNumbersItem(R.string.emergency_firedep_title, R.string.emergency_firedep_description, 118),
            EmergencyNumbersItem(R.string.emergency_rega_title, R.string.emergency_rega_description, 1414),
            EmergencyNumbersItem(R.string.emergency_general_titel, R.string.emergency_general_description, 112),
            EmergencyNumbersItem(R.string.emergency_tox_title, R.string.emergency_tox_description, 145),
            EmergencyNumbersItem(R.string.emergency_support_title, R.string.emergency_support_description, 147))

    fun createAdapter(): RecyclerView.Adapter<*> = EmergencyNumbersAdapter(this, items)

    fun bindItem(position: Int, itemView: EmergencyNumbersItemView, EmergencyNumbersItem: EmergencyNumbersItem) {
        // Rewraps the context on each bind so the getString calls below return text in
        // languageInfo's current language.
        context = LocaleContextWrapper.wrapWithLanguage(context, languageInfo.getLanguage())
        itemView.setTitle(context.getString(EmergencyNumbersItem.titleResource))
        val subTitleText: String = context.getString(EmergencyNumbersItem.subTitleResource)
        itemView.setSubTitle(subTitleText)
        // When the subtitle resolves to no text, its view is set to GONE and takes no space;
        // otherwise it is made visible again, which matters for recycled rows.
        itemView.setSubTitleHidden(subTitleText.isEmpty())
        itemView.setNumber(EmergencyNumbersItem.number)
        itemView.setClickListener(object : NumberClickListener() {
            override fun dial() {
                val callIntent = Intent(Intent.ACTION_DIAL)
                // ACTION_DIAL only prefills the dialer and places no call. NEW_TASK is set because
                // the stored context need not be an Activity, and Android requires this flag to
                // start an activity from a non-Activity context.
                callIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                callIntent.data = Uri.parse("tel:${EmergencyNumbersItem.number}")
                // Reads the presenter's context property at click time, so it uses the most
                // recently wrapped context rather than the one from this bind.
                context.startActivity(callIntent)
            }
        })
    }
}
