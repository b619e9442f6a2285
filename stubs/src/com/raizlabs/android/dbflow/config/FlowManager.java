// Stand-in for the DBFlow runtime (no registry serves it), written from the app's callers.
package com.raizlabs.android.dbflow.config;

import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry point: init() creates the configured holders and registers each configured database in
 * them. A database that no holder registers itself is built from its generated definition, the
 * class {Name}{Name}_Database in this package for database class {Name}, given the first holder.
 */
public final class FlowManager {
    private static final String DEFINITION_PACKAGE = "com.raizlabs.android.dbflow.config.";
    private static final List<DatabaseHolder> holders = new ArrayList<>();
    private static volatile FlowConfig config;

    private FlowManager() {
    }

    public static synchronized void init(FlowConfig flowConfig) {
        config = flowConfig;
        // DBFlow first loads its generated GeneratedDatabaseHolder and only logs when that class
        // is missing. This stub instead instantiates each configured database's definition class
        // by name, and a missing class or constructor throws IllegalStateException.
        try {
            for (Class<? extends DatabaseHolder> holderClass : flowConfig.databaseHolders) {
                holders.add(holderClass.getDeclaredConstructor().newInstance());
            }
            if (holders.isEmpty()) {
                holders.add(new DatabaseHolder());
            }
            for (Class<?> databaseClass : flowConfig.databaseConfigs.keySet()) {
                if (findDefinition(databaseClass) == null) {
                    String name = DEFINITION_PACKAGE + databaseClass.getSimpleName() + databaseClass.getSimpleName() + "_Database";
                    Class.forName(name).getConstructor(DatabaseHolder.class).newInstance(holders.get(0));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot set up the databases", e);
        }
        // DBFlow opens every registered database here; this stub opens only the databases that
        // have a DatabaseConfig.
        if (flowConfig.openDatabasesOnInit) {
            for (Class<?> databaseClass : flowConfig.databaseConfigs.keySet()) {
                getDatabase(databaseClass).getWritableDatabase();
            }
        }
    }

    /** Closes every open database and forgets the configuration; init() may run again after it. */
    public static synchronized void close() {
        for (DatabaseHolder holder : holders) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
            holder.reset();
        }
        holders.clear();
        config = null;
    }

    static FlowConfig getConfig() {
        FlowConfig current = config;
        if (current == null) {
            throw new IllegalStateException("FlowManager.init has not run");
        }
        return current;
    }

    private static DatabaseDefinition findDefinition(Class<?> databaseClass) {
        for (DatabaseHolder holder : holders) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                if (definition.getAssociatedDatabaseClassFile() == databaseClass) {
                    return definition;
                }
            }
        }
        return null;
    }

    public static synchronized DatabaseDefinition getDatabase(Class<?> databaseClass) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabase(databaseClass);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("Database " + databaseClass + " is not registered; did FlowManager.init run?");
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        for (DatabaseHolder holder : holders) {
            DatabaseDefinition definition = holder.getDatabaseForTable(table);
            if (definition != null) {
                return definition;
            }
        }
        throw new IllegalArgumentException("Table " + table + " is not registered; did FlowManager.init run?");
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    public static ModelAdapter<?> getInstanceAdapter(Class<?> table) {
        return getModelAdapter(table);
    }
}
