/*
 * Ordered password strength levels, from none to strong, for the profile form.
 */
package app.account

enum class PasswordStrength {
    NONE,
    WEAK,
    OK,
    STRONG
}
