/*
 * How often an event repeats, from once to every second week.
 */
package com.syrinex.model

enum class CalendarEventPeriod {
    ONE_TIME, DAILY, WEEKLY, EVERY_2_WEEKS
}
