/*
 * Abstract callback with no state; subclasses implement onQuizClicked to react to a tap.
 */
package app.rewards

/**
 * What a tap on a quiz in the rewards grid does.
 */
abstract class QuizClickListener {
    abstract fun onQuizClicked()
}
