package abcde.known.unknown.who

import android.util.Patterns

/** Checks of form input. */
object InputValidator {
    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()

    /** Blank, or shorter than three characters. */
    fun isPasswordInvalid(text: String): Boolean = text.trim().length < 3
}
