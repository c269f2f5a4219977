/*
 * Persists IntegerListSnapshot objects, each a Long key with a list of integers, in a two-column
 * SQLite table, supplying the row-binding and row-reading hooks that greenDAO's AbstractDao
 * invokes on insert, load and refresh. IntegerListConverter serializes the list into a single TEXT
 * column when binding and parses it back when reading. Property ordinals 0 and 1, bind indexes 1
 * and 2, and cursor positions offset+0 and offset+1 refer to the same columns in the same order,
 * so editing one without the others misaligns the data.
 */
package com.callalio.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model2.IntegerListConverter;
import app.model2.IntegerListSnapshot;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "USER_POST_VOTE_ENTITY".
*/
public class UserPostVoteEntityDao extends AbstractDao<IntegerListSnapshot, Long> {

    public static final String TABLENAME = "USER_POST_VOTE_ENTITY";

    /**
     * Properties of entity IntegerListSnapshot.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The true flag makes _id the primary key. VoteList is declared as String since queries
         * match against the serialized text, not the list.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VoteList = new Property(1, String.class, "voteList", false, "VOTE_LIST");
    }

    /**
     * One converter instance is shared by every bind and read in this DAO.
     */
    private final IntegerListConverter voteListConverter = new IntegerListConverter();

    public UserPostVoteEntityDao(DaoConfig config) {
        super(config);
    }
    
    public UserPostVoteEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY aliases _id to the SQLite rowid, so leaving the id unbound on insert
        // lets SQLite assign it.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_POST_VOTE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"VOTE_LIST\" TEXT);"); // 1: voteList
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_POST_VOTE_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IntegerListSnapshot entity) {
        // The statement is reused across entities, so clearing ensures a null id or null list
        // becomes SQL NULL instead of a stale earlier value.
        stmt.clearBindings();
 
        Long id = entity.getKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<Integer> voteList = entity.getValues();
        if (voteList != null) {
            stmt.bindString(2, voteListConverter.convertToDatabaseValue(voteList));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IntegerListSnapshot entity) {
        stmt.clearBindings();
 
        Long id = entity.getKey();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<Integer> voteList = entity.getValues();
        if (voteList != null) {
            stmt.bindString(2, voteListConverter.convertToDatabaseValue(voteList));
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public IntegerListSnapshot readEntity(Cursor cursor, int offset) {
        // A NULL VOTE_LIST column produces a null list and skips the converter. The offset lets
        // this row be read from a cursor that also holds other entities' columns.
        IntegerListSnapshot entity = new IntegerListSnapshot( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : voteListConverter.convertToEntityProperty(cursor.getString(offset + 1)) // voteList
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, IntegerListSnapshot entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValues(cursor.isNull(offset + 1) ? null : voteListConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(IntegerListSnapshot entity, long rowId) {
        // Copies the generated rowid into the entity. For instance, the first insert with a null
        // key into an empty table gives the snapshot key 1.
        entity.setKey(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(IntegerListSnapshot entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(IntegerListSnapshot entity) {
        // The entity is dereferenced without a null check, so a null argument is not allowed here,
        // unlike in getKey.
        return entity.getKey() != null;
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
