/*
 * Room database holding seven entity tables at schema version 1 without an exported schema. It
 * applies Converters for field types Room cannot store directly. Room generates the concrete
 * class, and callers reach tables only through the five abstract DAO getters. Changing any entity
 * requires raising the version with a migration, or Room fails when it opens the database.
 */
package com.syrinex.storage

import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.learning.db.CalendarEventDao
import app.learning.db.Converters
import app.learning.db.InfoItemDao
import app.learning.db.LearningCardDao
import app.learning.db.LearningCardGroupDao
import app.learning.db.NewsItemDao
import com.syrinex.model.CalendarEvent
import com.syrinex.model.GuardedKid
import com.syrinex.model.Note
import com.syrinex.model.update.InfoItem
import com.syrinex.model.update.LearningCard
import com.syrinex.model.update.LearningCardGroup
import com.syrinex.model.update.NewsItem

/**
 * The converters apply to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
@androidx.room.Database(
    version = 1,
    exportSchema = false,
    entities = [
        NewsItem::class,
        InfoItem::class,
        LearningCard::class,
        LearningCardGroup::class,
        Note::class,
        GuardedKid::class,
        CalendarEvent::class
    ])
abstract class Database : RoomDatabase() {

    abstract fun newsItemDao(): NewsItemDao

    abstract fun infoItemDao(): InfoItemDao

    abstract fun learningCardDao(): LearningCardDao

    abstract fun learningCardGroupDao(): LearningCardGroupDao

    abstract fun calendarEventDao(): CalendarEventDao
}
