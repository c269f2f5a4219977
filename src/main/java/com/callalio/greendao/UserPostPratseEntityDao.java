/*
 * Maps IntegerListRecord objects (a Long key plus a list of integers) to a two-column SQLite table
 * through greenDAO's AbstractDao, which calls these overrides when it inserts, loads and refreshes
 * rows. The list is stored as one TEXT value: IntegerListConverter turns it into a string in
 * bindValues and back into a list in readEntity. Property ordinals 0 and 1, statement indexes 1
 * and 2, and cursor columns offset+0 and offset+1 all name the same two columns, so they must
 * change together.
 */
package com.callalio.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model2.IntegerListConverter;
import app.model2.IntegerListRecord;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_POST_PRATSE_ENTITY".
*/
public class UserPostPratseEntityDao extends AbstractDao<IntegerListRecord, Long> {

    public static final String TABLENAME = "USER_POST_PRATSE_ENTITY";

    /**
     * Properties of entity IntegerListRecord.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The fourth argument marks _id as the primary key. PratseList is typed String because
         * queries compare against the stored text, not the list.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PratseList = new Property(1, String.class, "pratseList", false, "PRATSE_LIST");
    }

    /**
     * This single converter instance handles every write and read this DAO performs.
     */
    private final IntegerListConverter pratseListConverter = new IntegerListConverter();

    public UserPostPratseEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserPostPratseEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the SQLite rowid, so an insert with no id
        // bound receives a generated one.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_POST_PRATSE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRATSE_LIST\" TEXT);"); // 1: pratseList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_POST_PRATSE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntegerListRecord entity) {
        // Clearing first matters because the statement is reused. A null id or list must end up as
        // SQL NULL rather than the value bound for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<Integer> pratseList = entity.getValues();
        if (pratseList != null) {
            stmt.bindString(2, pratseListConverter.convertToDatabaseValue(pratseList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntegerListRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<Integer> pratseList = entity.getValues();
        if (pratseList != null) {
            stmt.bindString(2, pratseListConverter.convertToDatabaseValue(pratseList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IntegerListRecord readEntity(Cursor cursor, int offset) {
        // A NULL column yields a null list without calling the converter. Reads start at offset so
        // the row can sit inside a wider joined cursor.
        IntegerListRecord entity = new IntegerListRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : pratseListConverter.convertToEntityProperty(cursor.getString(offset + 1)) // pratseList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IntegerListRecord entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValues(cursor.isNull(offset + 1) ? null : pratseListConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IntegerListRecord entity, long rowId) {
        // Writes the rowid SQLite assigned back into the entity. For example, inserting a record
        // with a null key into an empty table sets its key to 1.
        entity.setKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IntegerListRecord entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IntegerListRecord entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // record.
        return entity.getKey() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
