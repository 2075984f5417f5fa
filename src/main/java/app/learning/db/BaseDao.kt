/*
 * Single-row writes that each DAO here inherits; insert replaces any row sharing the primary key.
 */
package app.learning.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

@Dao
interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(type: T)

    @Update
    fun update(type: T)

    @Delete
    fun delete(type: T)
}
