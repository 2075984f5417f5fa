package app.account

import app.support.applySingleSchedulers
import com.syrinex.model.SignUpRequestData
import com.syrinex.model.SignUpResponse
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiConsumer
import io.reactivex.functions.Consumer
import java.util.Calendar

class ReportViewModel {

    /**
     * Each invoke starts a fresh sign-up request; the returned Disposable is the caller's handle
     * to cancel it.
     */
    private inner class SignUpTask(
        private val firstName: String,
        private val lastName: String,
        private val email: String,
        private val phone: String,
        private val password: String,
        private val confirmPassword: String,
        private val birthday: Calendar?
    ) : () -> Disposable {

        override fun invoke(): Disposable {
            // Only the key and names go into the request; the other fields are kept for the
            // success handler.
            val observable = webService
                .signUp(
                    SignUpRequestData(
                        settings.signUpKey(), firstName, lastName
                    )
                )
                .applySingleSchedulers(schedulerProvider)
                .doOnSubscribe(ShowProgressCallback())
                .doOnEvent(HideProgressCallback())
            // doOnEvent runs before these consumers, so the progress view is already hidden when a
            // result or error is handled.
            return observable.subscribe(
                SignUpSuccessConsumer(),
                SignUpErrorConsumer()
            )
        }

        /**
         * Runs at subscription, before the request is sent.
         */
        private inner class ShowProgressCallback : Consumer<Disposable> {
            override fun accept(disposable: Disposable) {
                loadingView.show()
            }
        }

        private inner class SignUpSuccessConsumer : Consumer<SignUpResponse> {
            override fun accept(response: SignUpResponse) {
                handleSignUpResponse(
                    response,
                    firstName,
                    email, phone, password, confirmPassword, birthday
                )
            }
        }

        private inner class SignUpErrorConsumer : Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                showError(throwable.localizedMessage)
            }
        }

        // Called on success and on error alike, so either argument may be null.
        private inner class HideProgressCallback :
            BiConsumer<SignUpResponse?, Throwable?> {
            override fun accept(response: SignUpResponse?, throwable: Throwable?) {
                loadingView.hide()
            }
        }
    }

}
