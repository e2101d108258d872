// Part of a small stand-in for DBFlow written for this project (the real library is not available here).
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/** What FlowManager.init needs: the application context and whether to open databases at once. */
public final class FlowConfig {

    final Context context;
    final boolean openDatabasesOnInit;

    private FlowConfig(Builder builder) {
        this.context = builder.context;
        this.openDatabasesOnInit = builder.openDatabasesOnInit;
    }

    public static final class Builder {

        private final Context context;
        private boolean openDatabasesOnInit;

        public Builder(Context context) {
            Context application = context.getApplicationContext();
            this.context = application != null ? application : context;
        }

        /** true opens (and on first run creates) each database during init instead of on first use. */
        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            this.openDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
