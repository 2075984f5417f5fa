/*
 * Callback a page uses to show or hide the shared save control.
 */
package activities

interface SaveButton {

    fun setSaveVisible(visible: Boolean, onClick: () -> Unit = {})
}
