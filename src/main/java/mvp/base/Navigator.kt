/*
 * Navigation contract: screens are named by string, with optional string extras.
 */
package mvp.base

interface Navigator {

    fun navigateTo(view: String, extra: HashMap<String, String>? = null)
}
