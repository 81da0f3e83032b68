/*
 * Base class for the migration presenters: it passes a database path, the flag and the listener to
 * OldDataMigrator.start and returns its boolean result.
 */
package com.vallelia.veryfitpro.data.migration.presenter;

import com.vallelia.veryfitpro.data.migration.IMigrateStateListener;
import com.vallelia.veryfitpro.data.migration.handler.OldDataMigrator;

class BaseMigratePresenter {

    boolean migrate(String dbFilePath, boolean isHandleHealthDataOnly, IMigrateStateListener listener) {

        return OldDataMigrator.start(dbFilePath, isHandleHealthDataOnly, listener);
    }
}
