/*
 * Base for an action object that is run through a single execute call.
 */
package app.calendar.list

abstract class Command {
  abstract fun execute()
}
