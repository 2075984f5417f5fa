/*
 * Holds named values in an in-memory map and logs each write as a warning; a repeated key replaces
 * the earlier value.
 */
package app.properties

import app.koin.KoinApplication
import java.util.Properties

class PropertyStore {
    private val values: HashMap<String, Any> = hashMapOf()

    fun setProperty(key: String, value: Any) {
        KoinApplication.logger.logWarning("[Property] set $key >> '$value'")
        values[key] = value
    }

    fun addProperties(props: Map<String, Any>) {
        KoinApplication.logger.logWarning("[Property] add properties ${props.size}")
        values.putAll(props)
    }

    fun loadProperties(properties: Properties): Int {
        // Non-String keys are skipped, and the result counts setProperty calls; for example, three
        // String keys plus one Int key returns 3.
        return properties.keys
            .filterIsInstance<String>()
            .filter { properties[it] != null }
            .map { setProperty(it, properties[it]!!) }
            .size
    }
}
