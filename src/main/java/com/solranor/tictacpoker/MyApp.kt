/*
 * Application entry point that sets up crash reporting first and then builds the dependency graph
 * that screens read through appComponent.
 */
package com.solranor.tictacpoker

import android.app.Application
import com.solranor.analytics.CrashLogging
import com.solranor.tictacpoker.component.AppComponent
import com.solranor.tictacpoker.component.DaggerPokerComponent as DaggerAppComponent
import com.solranor.tictacpoker.di.module.AppModule
import com.crashlytics.android.Crashlytics
import com.crashlytics.android.core.CrashlyticsCore
import io.fabric.sdk.android.Fabric

class MyApp : Application() {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var appComponent: AppComponent

    override fun onCreate() {
        super.onCreate()

        // Set up Crashlytics, disabled for debug builds
        val crashlyticsKit = Crashlytics.Builder()
            .core(CrashlyticsCore.Builder().disabled(BuildConfig.DEBUG).build())
            .build()

        // Initialize Fabric with the debug-disabled crashlytics.
        Fabric.with(this, crashlyticsKit)

        CrashLogging.install()

        // DaggerPokerComponent is imported under the AppComponent name, and AppModule gets this
        // application as its Context.
        appComponent = DaggerAppComponent.builder()
            .appModule(AppModule(this))
            .build()
    }
}
