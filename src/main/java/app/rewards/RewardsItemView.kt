/*
 * Contract for one rewards row: its label, its image, a grayscale flag and a click handler.
 */
package app.rewards

interface RewardsItemView {
    fun setData(dataString: String, imageUrl: String, grayScale: Boolean)
    fun setClickListener(clickListener: QuizClickListener)
}
