package app.koin

import kotlin.reflect.KClass

/**
 * Get KClass canonical name
 */
fun <T : Any> KClass<T>.canonicalNameOf(): String = this.java.canonicalName

/**
 * Get KClass simple name
 */
fun <T : Any> KClass<T>.simpleNameOf(): String = this.java.simpleName
