/*
 * Nulls the static koinContext field by reflection, so the next start builds it anew.
 */
package app.di

/**
 * The container is one object for the whole JVM; each test that starts the app starts it anew.
 */
fun resetContainer() {
    StandAloneContext::class.java.getDeclaredField("koinContext").apply { isAccessible = true }.set(StandAloneContext, null)
}
