/*
 * Static entry points that check whether local data needs migrating and start a local or remote
 * migration, each delegating to the matching presenter and returning its result.
 */
package com.vallelia.veryfitpro.data.migration;

import com.vallelia.veryfitpro.data.migration.presenter.LocalDataMigratePresenter;
import com.vallelia.veryfitpro.data.migration.presenter.RemoteDataMigratePresenter;

public class OldDataManager {

    public static boolean isNeedMigrateLocalData(){
        return LocalDataMigratePresenter.isNeedMigrate();
    }

    public static boolean startMigrateLocalData(IMigrateStateListener migrateStateListener){
        return LocalDataMigratePresenter.getPresenter().start(migrateStateListener);
    }

    /**
     * The remote migration takes a file URL in addition to the listener.
     */
    public static boolean startMigrateRemoteData(String fileUrl, IMigrateStateListener migrateStateListener){
        return RemoteDataMigratePresenter.getPresenter().start(fileUrl, migrateStateListener);
    }
}
