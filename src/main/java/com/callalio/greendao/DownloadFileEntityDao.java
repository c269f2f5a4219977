/*
 * Stores each downloaded document as an ArticleRecord row in DOWNLOAD_FILE_ENTITY through
 * greenDAO's AbstractDao, which runs the SQL and calls these hooks. On write, bindValues copies
 * the fourteen fields into statement parameters 1 to 14 in column order, skipping nulls through
 * bindText and storing booleans as 1 or 0. On read, readEntity builds or refills a record from
 * cursor columns offset to offset+13 in the same order, with text mapping NULL back to null.
 * Column order in createTable, the Properties ordinals, the bind indices and the constructor
 * arguments must all agree.
 */
package com.callalio.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.model2.ArticleRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DOWNLOAD_FILE_ENTITY": one row per downloaded document. The record's fields hold
 * key = document id, title, fileExt = file extension, fileUrl = download url,
 * filePath = local path, pages ("12页" / "3份"), fileSize = size text, fileType = file type, opened,
 * training = training file, trainingParam = training params (JSON), creatTime = creation time.
 */
public class DownloadFileEntityDao extends AbstractDao<ArticleRecord, Long> {

    public static final String TABLENAME = "DOWNLOAD_FILE_ENTITY";

    /** Properties of entity ArticleRecord, for QueryBuilder. */
    public static class Properties {
        /**
         * Ordinals 0 to 13 give each column's position in the table and the cursor row; the id
         * property is stored through the record's key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Status, Opened, Visible and Training are primitives, so their columns are NOT NULL and
         * are always bound.
         */
        public final static Property Status = new Property(1, int.class, "status", false, "STATUS");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property FileExt = new Property(3, String.class, "fileExt", false, "FILE_EXT");
        public final static Property FileUrl = new Property(4, String.class, "fileUrl", false, "FILE_URL");
        public final static Property FilePath = new Property(5, String.class, "filePath", false, "FILE_PATH");
        public final static Property Pages = new Property(6, String.class, "pages", false, "PAGES");
        public final static Property FileSize = new Property(7, String.class, "fileSize", false, "FILE_SIZE");
        public final static Property FileType = new Property(8, String.class, "fileType", false, "FILE_TYPE");
        public final static Property Opened = new Property(9, boolean.class, "opened", false, "OPENED");
        public final static Property Visible = new Property(10, boolean.class, "visible", false, "VISIBLE");
        public final static Property Training = new Property(11, boolean.class, "training", false, "TRAINING");
        public final static Property TrainingParam = new Property(12, String.class, "trainingParam", false, "TRAINING_PARAM");
        /**
         * CreatTime is a nullable Long, kept in an INTEGER column that may hold NULL.
         */
        public final static Property CreatTime = new Property(13, Long.class, "creatTime", false, "CREAT_TIME");
    }

    public DownloadFileEntityDao(DaoConfig config) {
        super(config);
    }

    public DownloadFileEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call harmless; without it, a second create fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DOWNLOAD_FILE_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"STATUS\" INTEGER NOT NULL ," + // 1: status
                "\"TITLE\" TEXT," + // 2: title
                "\"FILE_EXT\" TEXT," + // 3: fileExt
                "\"FILE_URL\" TEXT," + // 4: fileUrl
                "\"FILE_PATH\" TEXT," + // 5: filePath
                "\"PAGES\" TEXT," + // 6: pages
                "\"FILE_SIZE\" TEXT," + // 7: fileSize
                "\"FILE_TYPE\" TEXT," + // 8: fileType
                "\"OPENED\" INTEGER NOT NULL ," + // 9: opened
                "\"VISIBLE\" INTEGER NOT NULL ," + // 10: visible
                "\"TRAINING\" INTEGER NOT NULL ," + // 11: training
                "\"TRAINING_PARAM\" TEXT," + // 12: trainingParam
                "\"CREAT_TIME\" INTEGER);"); // 13: creatTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DOWNLOAD_FILE_ENTITY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ArticleRecord entity) {
        // Clearing first lets a skipped null field go in as SQL NULL, rather than a value left
        // bound from the previous record on this reused statement.
        stmt.clearBindings();
        Long id = entity.getKey();
        if (id != null) stmt.bindLong(1, id);
        // Statement indices are 1-based, one above the column ordinal: status is column 1 and
        // parameter 2.
        stmt.bindLong(2, entity.getStatus());
        bindText(stmt, 3, entity.getTitle());
        bindText(stmt, 4, entity.getFileExt());
        bindText(stmt, 5, entity.getFileUrl());
        bindText(stmt, 6, entity.getFilePath());
        bindText(stmt, 7, entity.getPages());
        bindText(stmt, 8, entity.getFileSize());
        bindText(stmt, 9, entity.getFileType());
        // Booleans become 0 or 1; for example, an opened record binds 1L at parameter 10.
        stmt.bindLong(10, entity.isOpened() ? 1L : 0L);
        stmt.bindLong(11, entity.isVisible() ? 1L : 0L);
        stmt.bindLong(12, entity.isTraining() ? 1L : 0L);
        bindText(stmt, 13, entity.getTrainingParam());
        Long creatTime = entity.getCreatTime();
        // A null creation time stays unbound and is stored as NULL.
        if (creatTime != null) stmt.bindLong(14, creatTime);
    }

    /**
     * Binds only non-null text, leaving a null value to the NULL set up by clearBindings.
     */
    private static void bindText(DatabaseStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    /**
     * Same mapping for the raw Android statement type. It shares no common type with
     * DatabaseStatement, hence the duplicated body and bindText; the two must be edited together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ArticleRecord entity) {
        stmt.clearBindings();
        Long id = entity.getKey();
        if (id != null) stmt.bindLong(1, id);
        stmt.bindLong(2, entity.getStatus());
        bindText(stmt, 3, entity.getTitle());
        bindText(stmt, 4, entity.getFileExt());
        bindText(stmt, 5, entity.getFileUrl());
        bindText(stmt, 6, entity.getFilePath());
        bindText(stmt, 7, entity.getPages());
        bindText(stmt, 8, entity.getFileSize());
        bindText(stmt, 9, entity.getFileType());
        stmt.bindLong(10, entity.isOpened() ? 1L : 0L);
        stmt.bindLong(11, entity.isVisible() ? 1L : 0L);
        stmt.bindLong(12, entity.isTraining() ? 1L : 0L);
        bindText(stmt, 13, entity.getTrainingParam());
        Long creatTime = entity.getCreatTime();
        if (creatTime != null) stmt.bindLong(14, creatTime);
    }

    private static void bindText(SQLiteStatement stmt, int index, String value) {
        if (value != null) stmt.bindString(index, value);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Turns SQL NULL into Java null for each text column, instead of relying on what getString
     * returns for a NULL.
     */
    private static String text(Cursor cursor, int index) {
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    @Override
    public ArticleRecord readEntity(Cursor cursor, int offset) {
        // Arguments follow the record's constructor order, which here matches column order.
        // Reordering either one silently swaps fields of the same type, such as title and fileExt.
        return new ArticleRecord( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // status
                text(cursor, offset + 2), // title
                text(cursor, offset + 3), // fileExt
                text(cursor, offset + 4), // fileUrl
                text(cursor, offset + 5), // filePath
                text(cursor, offset + 6), // pages
                text(cursor, offset + 7), // fileSize
                text(cursor, offset + 8), // fileType
                cursor.getShort(offset + 9) != 0, // opened
                cursor.getShort(offset + 10) != 0, // visible
                cursor.getShort(offset + 11) != 0, // training
                text(cursor, offset + 12), // trainingParam
                cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // creatTime
        );
    }

    /**
     * Refills an existing record in place instead of creating one. It must read the same columns
     * in the same order as the constructor form above.
     */
    @Override
    public void readEntity(Cursor cursor, ArticleRecord entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatus(cursor.getInt(offset + 1));
        entity.setTitle(text(cursor, offset + 2));
        entity.setFileExt(text(cursor, offset + 3));
        entity.setFileUrl(text(cursor, offset + 4));
        entity.setFilePath(text(cursor, offset + 5));
        entity.setPages(text(cursor, offset + 6));
        entity.setFileSize(text(cursor, offset + 7));
        entity.setFileType(text(cursor, offset + 8));
        // Reads back true for any non-zero value, so the 1 written by bindValues returns true.
        entity.setOpened(cursor.getShort(offset + 9) != 0);
        entity.setVisible(cursor.getShort(offset + 10) != 0);
        entity.setTraining(cursor.getShort(offset + 11) != 0);
        entity.setTrainingParam(text(cursor, offset + 12));
        entity.setCreatTime(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(ArticleRecord entity, long rowId) {
        // Stores the row id SQLite assigned; for example, a document inserted with a null key into
        // row 7 gets key 7. A key set before insert is kept, since _id is the row id.
        entity.setKey(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ArticleRecord entity) {
        // Returns null both for a null record and for a record not yet inserted.
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(ArticleRecord entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update calls on stored documents, for example after a record's opened flag
        // changes.
        return true;
    }
}
