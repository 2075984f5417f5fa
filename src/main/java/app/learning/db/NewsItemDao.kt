/*
 * Lists all news rows unordered, upserts them in bulk, and deletes them by id or all at once.
 */
package app.learning.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrinex.model.update.NewsItem

@Dao
interface NewsItemDao : BaseDao<NewsItem> {
    @Query("SELECT * FROM news")
    fun getAllNewsItems(): MutableList<NewsItem>

    /**
     * REPLACE overwrites news rows sharing an id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNewsItems(infoItems: List<NewsItem>)


    @Query("DELETE FROM news WHERE id IN (:ids)")
    fun deleteNewsItemsByIds(ids: List<Long>)

    @Query("DELETE FROM news")
    fun clear()
}
