package inject.definition

/**
 * How a definition's instances live: one shared, a new one per request, or one per scope.
 */
enum class BeanKind { Single, Factory, Scope }
