package app.context

/**
 * Marks the object that holds the container's context.
 */
interface ContextHolder
