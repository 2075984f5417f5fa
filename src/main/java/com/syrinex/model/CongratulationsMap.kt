/*
 * A string map that carries a quiz id under BEAN_KEY. The id is set at construction and read back
 * as a Long by toQuizId. Each override only delegates to HashMap.
 */
package com.syrinex.model

class CongratulationsMap(quizId: Long) : HashMap<String, String>() {

    init {
        this[BEAN_KEY] = quizId.toString()
    }

    override fun containsKey(key: String): Boolean = super.containsKey(key)

    override fun containsValue(value: String): Boolean = super.containsValue(value)

    override val entries: MutableSet<MutableMap.MutableEntry<String, String>>
        get() = super.entries

    override fun get(key: String): String? = super.get(key)

    override val keys: MutableSet<String>
        get() = super.keys

    override fun getOrDefault(key: String, defaultValue: String) = super.getOrDefault(key, defaultValue)

    override val size: Int
        get() = super.size

    override val values: MutableCollection<String>
        get() = super.values

    override fun remove(key: String): String? = super.remove(key)

    override fun remove(key: String, value: String): Boolean = super.remove(key, value)

    companion object{
        // The private setter lets outside code read the key but not change it.
        var BEAN_KEY = "BEAN"
            private set
    }

    /**
     * Returns null once the key is removed; a non-numeric value put under the key makes toLong
     * throw.
     */
    fun toQuizId(): Long? = this[BEAN_KEY]?.toLong()
}
