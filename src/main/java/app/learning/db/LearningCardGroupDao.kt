/*
 * Reads card_groups rows in display order or singly by key or id, and bulk upserts, deletes or
 * clears them.
 */
package app.learning.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrinex.model.update.LearningCardGroup

@Dao
interface LearningCardGroupDao : BaseDao<LearningCardGroup> {
    /**
     * order is an SQL keyword, so the column name needs backticks.
     */
    @Query("SELECT * FROM card_groups ORDER by `order`")
    fun getAllLearningCardGroups(): MutableList<LearningCardGroup>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLearningCardGroups(learningCardsGroups: List<LearningCardGroup>)


    @Query("DELETE FROM card_groups WHERE id IN (:ids)")
    fun deleteLearningCardGroupsByIds(ids: List<Long>)

    @Query("DELETE FROM card_groups")
    fun clear()

    /**
     * Like the info item lookup, LIKE without wildcards matches the whole key, ignoring ASCII
     * case.
     */
    @Query("SELECT * FROM card_groups WHERE keyk LIKE :key")
    fun getLearningCardGroupByKey(key: String): LearningCardGroup?

    @Query("SELECT * FROM card_groups WHERE id = :id")
    fun getLearningCardGroupById(id: Long): LearningCardGroup?

}
