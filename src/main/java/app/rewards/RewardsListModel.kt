/*
 * Backs the rewards grid. createAdapter copies the quiz list and returns an adapter that asks this
 * model for its row count and for binding each row. bindItem shows a quiz in color once its medal
 * is earned and in grayscale otherwise, then attaches a listener that opens the congratulations
 * popup through the navigator. Clicks do nothing while the navigator is null, so it must be set
 * for them to navigate.
 */
package app.rewards

import androidx.recyclerview.widget.RecyclerView
import app.learning.db.PreferenceStore
import app.wiring.AppConfig
import com.syrinex.model.CongratulationsMap
import com.syrinex.model.Quiz
import mvp.base.Navigator

class RewardsListModel(private val quizes: List<Quiz>, private val preferences: PreferenceStore) {

    /**
     * Empty until createAdapter runs, so itemCount is 0 before then.
     */
    private var quizItems: MutableList<Quiz> = mutableListOf()
    var navigator: Navigator? = null
        private set

    fun setNavigationListener(navigationListener: Navigator?) {
        this.navigator = navigationListener
    }

    fun createAdapter() : RecyclerView.Adapter<*> {
        // Each call starts a fresh list, so repeated calls do not append duplicates.
        quizItems = ArrayList()
        quizItems.addAll(quizes)
        return RewardsAdapter(this)
    }

    val itemCount: Int
        get() = quizItems.size

    fun bindItem(position: Int, itemView: RewardsItemView) {
        val item = quizItems[position]
        // The medal lookup uses the quiz key; earned means grayScale false. A null title becomes
        // "", and a null imageId becomes an empty URL.
        val clickListener: QuizClickListener = if (preferences.isQuizMedalEarned(item.key)) {
            itemView.setData(quizItems[position].title ?: "", item.imageId?.let { AppConfig.imageUrl(it) } ?: "", false)
            SolvedQuizClickListener(item, this@RewardsListModel, position)
        }
        else {
            itemView.setData(quizItems[position].title ?: "", item.imageId?.let { AppConfig.imageUrl(it) } ?: "", true)
            UnsolvedQuizClickListener(item, this@RewardsListModel, position)
        }
        itemView.setClickListener(clickListener)
    }

    class SolvedQuizClickListener(
        private val quiz: Quiz,
        private val model: RewardsListModel,
        private val rewardsIndex: Int
    ) : QuizClickListener() {
        override fun onQuizClicked() {
            // The quiz id travels to the popup wrapped in CongratulationsMap.
            model.navigator?.navigateTo("congratulations_popup", CongratulationsMap(quiz.id))
        }
    }

    class UnsolvedQuizClickListener(
        private val quiz: Quiz,
        private val model: RewardsListModel,
        private val rewardsIndex: Int
    ) : QuizClickListener() {
        override fun onQuizClicked() {
            model.navigator?.navigateTo("congratulations_popup", CongratulationsMap(quiz.id))
        }
    }
}
