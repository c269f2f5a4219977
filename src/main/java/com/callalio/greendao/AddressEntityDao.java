/*
 * Maps region records (SyncRecord) to the ADDRESS_ENTITY table through greenDAO's AbstractDao,
 * which runs the SQL and calls back into these methods. On write, bindValues copies the record's
 * key, label, parentId, shortName and level into statement parameters 1 to 5. On read, readEntity
 * copies cursor columns offset to offset+4 back in that same order. The column order in
 * createTable, the Properties ordinals and both directions of mapping must stay in step, or values
 * land in the wrong fields.
 */
package com.callalio.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model2.SyncRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADDRESS_ENTITY": the regions (province, city, county). The record's fields hold
 * key = id, label = name, parentId, shortName, level.
 */
public class AddressEntityDao extends AbstractDao<SyncRecord, Long> {

    public static final String TABLENAME = "ADDRESS_ENTITY";

    /** Properties of entity SyncRecord, for QueryBuilder. */
    public static class Properties {
        /**
         * Ordinals 0 to 4 give each column's position in the table and in every cursor row. The
         * property is named id, but the record exposes it as key; Name is likewise stored through
         * the record's label.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property ParentId = new Property(2, String.class, "parentId", false, "PARENT_ID");
        public final static Property ShortName = new Property(3, String.class, "shortName", false, "SHORT_NAME");
        public final static Property Level = new Property(4, String.class, "level", false, "LEVEL");
    }

    public AddressEntityDao(DaoConfig config) {
        super(config);
    }

    public AddressEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists; with
        // false, a second create fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The _id INTEGER PRIMARY KEY column is SQLite's row id, so a null key on insert lets
        // SQLite pick the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"ADDRESS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"PARENT_ID\" TEXT," + // 2: parentId
                "\"SHORT_NAME\" TEXT," + // 3: shortName
                "\"LEVEL\" TEXT);"); // 4: level
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADDRESS_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncRecord entity) {
        // The statement is reused, and a null field is simply not bound. Clearing first makes that
        // field go in as SQL NULL instead of keeping the previous record's value.
        stmt.clearBindings();
        Long id = entity.getKey();
        if (id != null) stmt.bindLong(1, id);
        if (entity.getLabel() != null) stmt.bindString(2, entity.getLabel());
        if (entity.getParentId() != null) stmt.bindString(3, entity.getParentId());
        if (entity.getShortName() != null) stmt.bindString(4, entity.getShortName());
        if (entity.getLevel() != null) stmt.bindString(5, entity.getLevel());
    }

    /**
     * Same mapping as the DatabaseStatement overload, for the raw Android statement type; the two
     * bodies must be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncRecord entity) {
        stmt.clearBindings();
        Long id = entity.getKey();
        if (id != null) stmt.bindLong(1, id);
        if (entity.getLabel() != null) stmt.bindString(2, entity.getLabel());
        if (entity.getParentId() != null) stmt.bindString(3, entity.getParentId());
        if (entity.getShortName() != null) stmt.bindString(4, entity.getShortName());
        if (entity.getLevel() != null) stmt.bindString(5, entity.getLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SyncRecord readEntity(Cursor cursor, int offset) {
        SyncRecord entity = new SyncRecord();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SyncRecord entity, int offset) {
        // Each column is tested with isNull first, so SQL NULL comes back as Java null rather than
        // whatever the cursor returns for a NULL.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(SyncRecord entity, long rowId) {
        // Writes the row id SQLite assigned back into the record. For example, a record inserted
        // with key null that lands in row 42 now has key 42, so later updates and deletes find it.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SyncRecord entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(SyncRecord entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets update calls rewrite existing rows, which are found by their _id key.
        return true;
    }
}
