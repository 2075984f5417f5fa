/*
 * Extensions that set up a KoinApplication on Android. One binds the Context, and the Application
 * when it is one, as singles. The other reads a properties file from assets into the property
 * resolver. Both return the same application, so the calls can be chained.
 */
package app.di

import android.app.Application
import android.content.Context
import app.koin.KoinApplication
import inject.definition.BeanDefinition
import inject.definition.BeanKind
import java.util.Properties

/**
 * Binds the Android Context, and the Application when it is one.
 */
infix fun KoinApplication.with(context: Context): KoinApplication {
    definitionRegistry.declare(BeanDefinition(clazz = Context::class, kind = BeanKind.Single) { context })
    if (context is Application) {
        definitionRegistry.declare(BeanDefinition(clazz = Application::class, kind = BeanKind.Single) { context })
    }
    return this
}

/**
 * Loads the properties file from the app's assets, when there is one.
 */
fun KoinApplication.bindAndroidProperties(context: Context, file: String = "koin.properties"): KoinApplication {
    // list("") lists only the assets root, so the file must sit there. A missing file is skipped
    // without error.
    if (context.assets.list("")?.contains(file) == true) {
        val properties = Properties()
        context.assets.open(file).use { properties.load(it) }
        propertyResolver.loadProperties(properties)
    }
    return this
}
