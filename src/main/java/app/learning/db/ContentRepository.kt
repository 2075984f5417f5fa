/*
 * Wraps a Room database for content reads and writes. Some results are returned directly, and some
 * as RxJava Single or Completable jobs that run only when subscribed. Info items are looked up by
 * key, parent, tag or key prefix. applyUpdate merges a server UpdateResponse table by table, and
 * applyQuizAnswerStates writes quiz answers back into stored cards.
 */
package app.learning.db

import android.content.Context
import androidx.room.Room
import com.syrinex.model.CalendarEvent
import com.syrinex.model.Quiz
import com.syrinex.model.update.InfoItem
import com.syrinex.model.update.LearningCard
import com.syrinex.model.update.LearningCardGroup
import com.syrinex.model.update.NewsItem
import com.syrinex.model.update.UpdateResponse
import com.syrinex.storage.Database
import io.reactivex.Completable
import io.reactivex.Single

class ContentRepository(context: Context) {
	/**
	 * Each repository instance builds a new Room database object on database2; by Room's default,
	 * queries on the main thread throw.
	 */
	val database: Database =
		Room.databaseBuilder(context, Database::class.java, "database2").build()

	/**
	 * Empties news, info items, cards and card groups; calendar events are left untouched.
	 */
	private fun clearAll() {
		database.learningCardDao().clear()
		database.learningCardGroupDao().clear()
		database.newsItemDao().clear()
		database.infoItemDao().clear()
	}

	fun deleteCalendarEvent(calendarEvent: CalendarEvent): Completable {
		return Completable.fromAction {
			database.calendarEventDao().delete(calendarEvent)
		}
	}

	fun getAgbItem(): Single<InfoItem> {
		return Single.fromCallable {
		database.infoItemDao().getInfoItemByKey("agb")
		}
	}
	val startActivitiesItem: InfoItem? get() {
		return database.infoItemDao().getInfoItemByKey("child_activities")

	}

	private fun getScannerItem(): InfoItem? {
			return database.infoItemDao().getInfoItemByKey("scanner_items")

	}

	fun getItemsByParent(parentId: Long): List<InfoItem> {
		return database.infoItemDao().getItemsByParent(parentId) ?: arrayListOf()
	}

	fun getItemsByTag(tag: String): List<InfoItem> {
		return database.infoItemDao().getItemsByTagLike(tag) ?: emptyList()
	}


	fun getLearningCardGroups(): MutableList<LearningCardGroup> {
		return database.learningCardGroupDao().getAllLearningCardGroups()
	}


	fun getNewsItems(): List<NewsItem> {
		return database.newsItemDao().getAllNewsItems()
	}

	fun getChildItems(parentId: Long): List<InfoItem> {
		return database.infoItemDao().getItemsByParent(parentId) ?: arrayListOf()
	}
	/**
	 * The trailing % makes NOT LIKE drop keys starting with the prefix: "quiz" becomes "quiz%",
	 * excluding "quiz_1" but keeping "myquiz".
	 */
	fun getItemsByParentExcludingKeyPrefix(parentId: Long, keyStartsWith: String): List<InfoItem> {
		return database.infoItemDao().getItemsByParentExcludingKeyPrefix(parentId, "$keyStartsWith%") ?: arrayListOf()
	}
	fun getItemsByParentAndKeyPrefix(parentId: Long, keyStartsWith: String):List<InfoItem> {
		return database.infoItemDao().getItemsByParentAndKeyPrefix(parentId, "$keyStartsWith%") ?: arrayListOf()
	}

	fun getDossiersItem(): InfoItem? {
		return database.infoItemDao().getInfoItemByKey("dossiers")
	}

	fun getLearningCardGroupById(id: Long): LearningCardGroup? {
		return database.learningCardGroupDao().getLearningCardGroupById(id)
	}

	fun getLearningCardGroupByKey(key: String): LearningCardGroup? {
		return database.learningCardGroupDao().getLearningCardGroupByKey(key)
	}

	/**
	 * A null id list short-circuits to an empty list without touching the database.
	 */
	fun getLearningCardsByIds(ids: List<Long>?): List<LearningCard> {
			return ids?.let { database.learningCardDao().getLearningCardsByIds(it) } ?: arrayListOf()
	}

	/**
	 * Matches the key only among children of the scanner_items item, whose id is looked up on each
	 * subscription.
	 */
	fun getInfoItemByKey(key: String): Single<InfoItem> {
		return Single.fromCallable {
			// Returned when there is no scanner parent item to search under
			val fallback = InfoItem(-100L, -100L, null, null, null, "unknown_key", null, null, null, null, "unknown_tag", null, "", null	)

			val scannerItemId = getScannerItem()?.id
			val result = if (scannerItemId != null) {
				database.infoItemDao().getInfoItemByKeyAndParent(key, scannerItemId)
			} else fallback
			result
		}
	}

	fun saveQuizState(quiz: Quiz): Completable {
		return Completable.fromAction { applyQuizAnswerStates(quiz) }
	}

	/**
	 * Sets each loaded card's answerState from the quiz and rewrites the cards, whose REPLACE
	 * insert overwrites rows by id; ids with no stored card are skipped.
	 */
	fun applyQuizAnswerStates(quiz: Quiz) {
		val cards = getLearningCardsByIds(quiz.quizBeansIds)
		for( card in cards ) {
			card.answerState = quiz.getQuizBeanAnswerStateForId(card.id)
		}
		database.learningCardDao().insertLearningCards(cards)
	}


	/**
	 * With isInit the content tables are emptied first, making the response a full snapshot. Each
	 * table gets upserts before deletes, so an id in both lists ends up removed; null optional
	 * lists are skipped.
	 */
	fun applyUpdate(updateResponse: UpdateResponse, isInit: Boolean): Completable {
		return Completable.fromAction {

			if (isInit) {
				clearAll()
			}

			updateResponse.newsItems?.let {
				database.newsItemDao().insertNewsItems(it)
			}

			updateResponse.newsItemsDel?.let {
				database.newsItemDao().deleteNewsItemsByIds(it)
			}

			updateResponse.infoItems.let {
				database.infoItemDao().insertInfoItems(it)
			}

			updateResponse.infoItemsDel?.let {
				database.infoItemDao().deleteInfoItemsByIds(it)
			}

			updateResponse.learningCardGroups.let {
				database.learningCardGroupDao().insertLearningCardGroups(it)
			}

			updateResponse.learningCardGroupsDel?.let {
				database.learningCardGroupDao().deleteLearningCardGroupsByIds(it)
			}

			updateResponse.learningCards?.let {
				database.learningCardDao().insertLearningCards(it)
			}

			updateResponse.learningCardsDel?.let {
				database.learningCardDao().deleteLearningCardsByIds(it)
			}

		}
	}
}
