/*
 * Queries the info_items table by key, parent, tag or key prefix, plus bulk upsert, delete by id
 * and full clear; keys live in the keyk column.
 */
package app.learning.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.syrinex.model.update.InfoItem

@Dao
interface InfoItemDao : BaseDao<InfoItem> {
    /**
     * With no wildcard, SQLite LIKE matches the whole key, ignoring ASCII case, and an underscore
     * matches any single character.
     */
    @Query("SELECT * FROM info_items WHERE keyk LIKE :key")
    fun getInfoItemByKey(key: String): InfoItem?

    @Query("SELECT * FROM info_items WHERE parent = :parentId")
    fun getItemsByParent(parentId: Long): List<InfoItem>

    /**
     * Matches the whole tags value unless the caller puts % wildcards into tag.
     */
    @Query("SELECT * FROM info_items WHERE tags LIKE :tag")
    fun getItemsByTagLike(tag: String): List<InfoItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertInfoItems(infoItems: List<InfoItem>)

    @Query("DELETE FROM info_items WHERE id IN (:ids)")
    fun deleteInfoItemsByIds(ids: List<Long>)

    @Query("DELETE FROM info_items")
    fun clear()

    @Query("SELECT * FROM info_items WHERE parent = :parentId AND keyk NOT LIKE :notStartsWith")
    fun getItemsByParentExcludingKeyPrefix(parentId: Long, notStartsWith: String): List<InfoItem>

    @Query("SELECT * FROM info_items WHERE parent = :parentId AND keyk LIKE :keyStartsWith")
    fun getItemsByParentAndKeyPrefix(parentId: Long, keyStartsWith: String): List<InfoItem>

    @Query("SELECT * FROM info_items WHERE keyk LIKE :key AND parent = :parentId")
    fun getInfoItemByKeyAndParent(key: String, parentId: Long): InfoItem?
}
