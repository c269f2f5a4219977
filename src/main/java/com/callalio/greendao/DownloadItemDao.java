/*
 * Maps DownloadItem objects to rows of one SQLite table for greenDAO. bindValues copies an
 * entity's ten fields into a statement, readEntity copies a cursor row back, and createTable and
 * dropTable manage the table. The schema, the Properties ordinals, the bind positions and the
 * cursor indices share one column order, so a field added or moved must change in all four.
 */
package com.callalio.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.callalio.entity.DownloadItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_ITEM": the files of a download list (DownloadItem), keyed by task id.
 */
public class DownloadItemDao extends AbstractDao<DownloadItem, Long> {

    public static final String TABLENAME = "DOWNLOAD_ITEM";

    /**
     * Ordinals are the cursor column index past the offset, and ordinal plus one is the bind
     * position: Tag has ordinal 3, so it is read at offset + 3 and bound at position 4.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property SavePath = new Property(2, String.class, "savePath", false, "SAVE_PATH");
        public final static Property Tag = new Property(3, String.class, "tag", false, "TAG");
        public final static Property FileType = new Property(4, String.class, "fileType", false, "FILE_TYPE");
        public final static Property Num = new Property(5, String.class, "num", false, "NUM");
        public final static Property DowLoadNum = new Property(6, String.class, "dowLoadNum", false, "DOW_LOAD_NUM");
        public final static Property HasRead = new Property(7, boolean.class, "hasRead", false, "HAS_READ");
        public final static Property IsSelect = new Property(8, boolean.class, "isSelect", false, "IS_SELECT");
        public final static Property NeedSchedule = new Property(9, boolean.class, "needSchedule", false, "NEED_SCHEDULE");
    }

    public DownloadItemDao(DaoConfig config) {
        super(config);
    }

    public DownloadItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, a table that is already there is left as it is instead of the
        // CREATE failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"SAVE_PATH\" TEXT," + // 2: savePath
                "\"TAG\" TEXT," + // 3: tag
                "\"FILE_TYPE\" TEXT," + // 4: fileType
                "\"NUM\" TEXT," + // 5: num
                "\"DOW_LOAD_NUM\" TEXT," + // 6: dowLoadNum
                "\"HAS_READ\" INTEGER NOT NULL ," + // 7: hasRead
                "\"IS_SELECT\" INTEGER NOT NULL ," + // 8: isSelect
                "\"NEED_SCHEDULE\" INTEGER NOT NULL );"); // 9: needSchedule
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_ITEM\"");
    }

    /**
     * Both overloads must bind the same values in the same order: one serves greenDAO's Database
     * wrapper, the other the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DownloadItem entity) {
        // Clears what an earlier entity left bound, since one statement can be run for several
        // entities in turn.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // The text getters must not return null, as bindString on the platform statement rejects a
        // null value; readEntity never hands out null for these fields.
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getSavePath());
        stmt.bindString(4, entity.getTag());
        stmt.bindString(5, entity.getFileType());
        stmt.bindString(6, entity.getNum());
        stmt.bindString(7, entity.getDowLoadNum());
        stmt.bindLong(8, entity.getHasRead() ? 1L : 0L);
        stmt.bindLong(9, entity.isSelect() ? 1L : 0L);
        stmt.bindLong(10, entity.getNeedSchedule() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DownloadItem entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindString(2, entity.getUrl());
        stmt.bindString(3, entity.getSavePath());
        stmt.bindString(4, entity.getTag());
        stmt.bindString(5, entity.getFileType());
        stmt.bindString(6, entity.getNum());
        stmt.bindString(7, entity.getDowLoadNum());
        stmt.bindLong(8, entity.getHasRead() ? 1L : 0L);
        stmt.bindLong(9, entity.isSelect() ? 1L : 0L);
        stmt.bindLong(10, entity.getNeedSchedule() ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }

    /**
     * A NULL text column reads as an empty string, so these fields come back non-null.
     */
    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? "" : cursor.getString(index);
    }

    @Override
    public DownloadItem readEntity(Cursor cursor, int offset) {
        DownloadItem entity = new DownloadItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * All ten reads are shifted by offset, so the row's columns can start anywhere in the cursor:
     * with offset 3, id is read from column 3 and needSchedule from column 12.
     */
    @Override
    public void readEntity(Cursor cursor, DownloadItem entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUrl(text(cursor, offset + 1));
        entity.setSavePath(text(cursor, offset + 2));
        entity.setTag(text(cursor, offset + 3));
        entity.setFileType(text(cursor, offset + 4));
        entity.setNum(text(cursor, offset + 5));
        entity.setDowLoadNum(text(cursor, offset + 6));
        // Any non-zero value counts as true, not only the 1 that bindValues writes.
        entity.setHasRead(cursor.getShort(offset + 7) != 0);
        entity.setSelect(cursor.getShort(offset + 8) != 0);
        entity.setNeedSchedule(cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DownloadItem entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id is the stored id; it is copied into
        // the entity and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DownloadItem entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DownloadItem entity) {
        // Always true, so greenDAO's save treats every DownloadItem as stored and updates it
        // rather than inserting.
        return true;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO refill an existing DownloadItem through the three-argument readEntity.
        return true;
    }
}
