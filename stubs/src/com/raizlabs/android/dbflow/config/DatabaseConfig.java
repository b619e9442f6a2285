// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.config;

/** Per-database settings: the database class and the file extension put after its name. */
public final class DatabaseConfig {
    final Class<?> databaseClass;
    final String extensionName;

    private DatabaseConfig(Builder builder) {
        databaseClass = builder.databaseClass;
        extensionName = builder.extensionName;
    }

    public static final class Builder {
        private final Class<?> databaseClass;
        private String extensionName = ".db";

        public Builder(Class<?> databaseClass) {
            this.databaseClass = databaseClass;
        }

        /** The file is named database name + extension, e.g. "cache.db" gives "namecache.db". */
        public Builder extensionName(String extensionName) {
            this.extensionName = extensionName;
            return this;
        }

        public DatabaseConfig build() {
            return new DatabaseConfig(this);
        }
    }
}
