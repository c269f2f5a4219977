/*
 * Sets up the app's local database. createAllTables and dropAllTables run the CREATE or DROP of
 * each of the five DAO tables. The constructor registers the same five DAO classes, which puts
 * their configs into daoConfigMap, and newSession hands that map to a DaoSession that builds the
 * actual DAOs. A new DAO must be listed in all three places and in DaoSession.
 */
package com.callalio.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Creates the app's tables and opens sessions on them. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper; raising it makes Android call onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates all tables. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        DownloadFileEntityDao.createTable(db, ifNotExists);
        AddressEntityDao.createTable(db, ifNotExists);
        UserPostPratseEntityDao.createTable(db, ifNotExists);
        UserPostVoteEntityDao.createTable(db, ifNotExists);
        DownloadItemDao.createTable(db, ifNotExists);
    }

    /** Drops all tables. */
    public static void dropAllTables(Database db, boolean ifExists) {
        DownloadFileEntityDao.dropTable(db, ifExists);
        AddressEntityDao.dropTable(db, ifExists);
        UserPostPratseEntityDao.dropTable(db, ifExists);
        UserPostVoteEntityDao.dropTable(db, ifExists);
        DownloadItemDao.dropTable(db, ifExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the plain Android database in greenDAO's Database interface, so both constructors
        // share one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DownloadFileEntityDao.class);
        registerDaoClass(AddressEntityDao.class);
        registerDaoClass(UserPostPratseEntityDao.class);
        registerDaoClass(UserPostVoteEntityDao.class);
        registerDaoClass(DownloadItemDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps one object per row key inside the session, so loading the same id
        // twice returns the same instance.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Creates the tables on first open. */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Uses no IF NOT EXISTS, since onCreate runs only when the database is first created.
            createAllTables(db, false);
        }
    }

    /** Drops and recreates the tables on a schema upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Every table is dropped before being recreated, so all stored downloads, regions and
            // ids are lost on any version change.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
