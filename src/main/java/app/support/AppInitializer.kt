/*
 * Holds an application setup hook whose body is empty.
 */
package app.support

import android.app.Application

class AppInitializer {

    companion object {

        fun initialize(application: Application) {

        }
    }
}
