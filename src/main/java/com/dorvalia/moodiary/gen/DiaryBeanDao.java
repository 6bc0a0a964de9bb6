/*
 * Maps diary entries to the DIARY_BEAN table and back for the greenDAO base DAO. createTable and
 * dropTable manage the table. The bindValues overloads write an entity's fields into an insert or
 * update statement, and the readEntity methods rebuild entities from a cursor row. Column order
 * ties these together: each field's Properties ordinal, its bind index minus one and its cursor
 * offset must all agree. The key is the SQLite row id, written back into the entity after insert.
 */
package com.dorvalia.moodiary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvalia.moodiary.db.bean.DiaryBean;

/**
 * DAO for table "DIARY_BEAN".
 */
public class DiaryBeanDao extends AbstractDao<DiaryBean, Long> {

    public static final String TABLENAME = "DIARY_BEAN";

    /**
     * Properties of entity DiaryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 give each column's position in the cursor row and in createTable. The
         * true flag marks id as the primary key, stored in the column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property WeatherResName = new Property(2, String.class, "weatherResName", false, "WEATHER_RES_NAME");
        public final static Property WeatherName = new Property(3, String.class, "weatherName", false, "WEATHER_NAME");
        public final static Property MoodResName = new Property(4, String.class, "moodResName", false, "MOOD_RES_NAME");
        public final static Property MoodName = new Property(5, String.class, "moodName", false, "MOOD_NAME");
        public final static Property MoodValue = new Property(6, int.class, "moodValue", false, "MOOD_VALUE");
        public final static Property Content = new Property(7, String.class, "content", false, "CONTENT");
        public final static Property Behavior = new Property(8, String.class, "behavior", false, "BEHAVIOR");
        public final static Property CreateTime = new Property(9, long.class, "createTime", false, "CREATE_TIME");
    }

    public DiaryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // every open does not fail once the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only MOOD_VALUE and CREATE_TIME are NOT NULL, matching the two primitive fields that
        // bindValues always binds; every text column may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DIARY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DATE\" TEXT," + // 1: date
                "\"WEATHER_RES_NAME\" TEXT," + // 2: weatherResName
                "\"WEATHER_NAME\" TEXT," + // 3: weatherName
                "\"MOOD_RES_NAME\" TEXT," + // 4: moodResName
                "\"MOOD_NAME\" TEXT," + // 5: moodName
                "\"MOOD_VALUE\" INTEGER NOT NULL ," + // 6: moodValue
                "\"CONTENT\" TEXT," + // 7: content
                "\"BEHAVIOR\" TEXT," + // 8: behavior
                "\"CREATE_TIME\" INTEGER NOT NULL );"); // 9: createTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DIARY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DiaryBean entity) {
        // The statement is reused between entities and null fields below are skipped rather than
        // bound. Without clearing, the previous entity's value would stay in that slot.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, so the AUTOINCREMENT primary key takes the next row id
        // on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        String weatherResName = entity.getWeatherResName();
        if (weatherResName != null) {
            stmt.bindString(3, weatherResName);
        }

        String weatherName = entity.getWeatherName();
        if (weatherName != null) {
            stmt.bindString(4, weatherName);
        }

        String moodResName = entity.getMoodResName();
        if (moodResName != null) {
            stmt.bindString(5, moodResName);
        }

        String moodName = entity.getMoodName();
        if (moodName != null) {
            stmt.bindString(6, moodName);
        }
        // moodValue is an int and is always bound, because MOOD_VALUE rejects NULL.
        stmt.bindLong(7, entity.getMoodValue());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String behavior = entity.getBehavior();
        if (behavior != null) {
            stmt.bindString(9, behavior);
        }
        stmt.bindLong(10, entity.getCreateTime());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android statement. A column
     * change must be made in both, or the two paths will write different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DiaryBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }

        String weatherResName = entity.getWeatherResName();
        if (weatherResName != null) {
            stmt.bindString(3, weatherResName);
        }

        String weatherName = entity.getWeatherName();
        if (weatherName != null) {
            stmt.bindString(4, weatherName);
        }

        String moodResName = entity.getMoodResName();
        if (moodResName != null) {
            stmt.bindString(5, moodResName);
        }

        String moodName = entity.getMoodName();
        if (moodName != null) {
            stmt.bindString(6, moodName);
        }
        stmt.bindLong(7, entity.getMoodValue());

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(8, content);
        }

        String behavior = entity.getBehavior();
        if (behavior != null) {
            stmt.bindString(9, behavior);
        }
        stmt.bindLong(10, entity.getCreateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: with offset 3 the id is read
        // from index 3 and createTime from index 12.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DiaryBean readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull so SQL NULL becomes Java null. moodValue and
        // createTime have NOT NULL columns and are read without the check.
        DiaryBean entity = new DiaryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // weatherResName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // weatherName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // moodResName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // moodName
            cursor.getInt(offset + 6), // moodValue
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // content
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // behavior
            cursor.getLong(offset + 9) // createTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DiaryBean entity, int offset) {
        // Refills an existing instance in place, setting every field including the id, from the
        // same offsets as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeatherResName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeatherName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMoodResName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMoodName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMoodValue(cursor.getInt(offset + 6));
        entity.setContent(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBehavior(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateTime(cursor.getLong(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(DiaryBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the row id reported for the insert is the key. Writing it
        // back makes hasKey true for later update or delete calls.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DiaryBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DiaryBean entity) {
        // Expects a non-null entity; a new DiaryBean with no id reads as unsaved.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO run UPDATE statements for this entity.
        return true;
    }

}
