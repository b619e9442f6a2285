// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** What FlowManager.init sets up: the context that opens the files, the databases and their holders. */
public final class FlowConfig {
    final Context context;
    final Map<Class<?>, DatabaseConfig> databaseConfigs;
    final Set<Class<? extends DatabaseHolder>> databaseHolders;
    final boolean openDatabasesOnInit;

    private FlowConfig(Builder builder) {
        context = builder.context;
        databaseConfigs = builder.databaseConfigs;
        databaseHolders = builder.databaseHolders;
        openDatabasesOnInit = builder.openDatabasesOnInit;
    }

    public static final class Builder {
        private final Context context;
        private final Map<Class<?>, DatabaseConfig> databaseConfigs = new LinkedHashMap<>();
        private final Set<Class<? extends DatabaseHolder>> databaseHolders = new LinkedHashSet<>();
        private boolean openDatabasesOnInit;

        public Builder(Context context) {
            // DBFlow's Builder keeps context.getApplicationContext(); this stub keeps the context
            // exactly as it is passed.
            this.context = context;
        }

        public Builder openDatabasesOnInit(boolean openDatabasesOnInit) {
            this.openDatabasesOnInit = openDatabasesOnInit;
            return this;
        }

        public Builder addDatabaseConfig(DatabaseConfig databaseConfig) {
            databaseConfigs.put(databaseConfig.databaseClass, databaseConfig);
            return this;
        }

        public Builder addDatabaseHolder(Class<? extends DatabaseHolder> databaseHolderClass) {
            databaseHolders.add(databaseHolderClass);
            return this;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
