/*
 * Reads, upserts and deletes rows of the cards table by id lists, and clears it.
 */
package app.learning.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrinex.model.update.LearningCard

@Dao
interface LearningCardDao : BaseDao<LearningCard> {
    /**
     * REPLACE overwrites any existing card with the same id, which is how answer states get saved.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLearningCards(learningCards: List<LearningCard>)

    @Query("SELECT * FROM cards WHERE id IN (:quizIds)")
    fun getLearningCardsByIds(quizIds: List<Long>): List<LearningCard>

    @Query("DELETE FROM cards WHERE id IN (:quizIds)")
    fun deleteLearningCardsByIds(quizIds: List<Long>)

    @Query("DELETE FROM cards")
    fun clear()
}
