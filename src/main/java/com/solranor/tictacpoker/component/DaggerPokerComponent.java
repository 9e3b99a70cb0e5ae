/*
 * Wires the app's dependency graph by hand for AppComponent. A Builder collects an AppModule, then
 * build checks it and constructs the component. initialize wraps the context and analytics helper
 * factories in DoubleCheck, so each object is created once per component and then reused. inject
 * then gives a GameFragment a presenter built around that shared analytics helper.
 */
package com.solranor.tictacpoker.component;

import android.content.Context;

import com.solranor.analytics.AnalyticsHelper;
import com.solranor.tictacpoker.di.module.AnalyticsHelperFactory;
import com.solranor.tictacpoker.di.module.AppModule;
import com.solranor.tictacpoker.di.module.ContextModule;
import com.solranor.tictacpoker.di.module.ModuleFactory;
import com.solranor.tictacpoker.di.module.PresenterModule;
import com.solranor.tictacpoker.di.module.ViewModelFactory;
import com.solranor.tictacpoker.gameplay.GameFragment;

public final class DaggerPokerComponent implements AppComponent {
    private javax.inject.Provider<Context> contextProvider;
    private javax.inject.Provider<AnalyticsHelper> analyticsHelperProvider;
    private AppModule appModule;
    private PresenterModule presenterModule;

    private DaggerPokerComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        this.appModule = builder.appModule;
        this.presenterModule = builder.presenterModule;
        this.contextProvider = dagger.internal.DoubleCheck.provider(new ContextModule(builder.appModule));
        // Must come after the contextProvider line, because the analytics factory receives that
        // provider; swapped, it would capture null.
        this.analyticsHelperProvider = dagger.internal.DoubleCheck.provider(new AnalyticsHelperFactory(builder.appModule, this.contextProvider));
    }

    @Override
    public final void inject(GameFragment gameFragment) {
        // Each call builds a fresh presenter for the fragment. Only the analytics helper comes
        // from a shared provider.
        gameFragment.presenter = ViewModelFactory.newInstance(ModuleFactory.newInstance(this.analyticsHelperProvider.get()));
    }

    public static final class Builder {
        PresenterModule presenterModule;
        AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // Rejects null right away, so build only has to catch an AppModule that was never
            // supplied.
            this.appModule = dagger.internal.Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppComponent build() {
            // A missing PresenterModule gets a default, while a missing AppModule ends in the
            // IllegalStateException below.
            if (this.presenterModule == null) {
                this.presenterModule = new PresenterModule();
            }
            if (this.appModule != null) {
                return new DaggerPokerComponent(this);
            }
            throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
        }
    }
}
