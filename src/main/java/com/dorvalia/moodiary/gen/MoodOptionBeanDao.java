/*
 * Maps mood choices to the MOOD_OPTION_BEAN table, keyed by a caller-supplied text id rather than
 * a row id. The bindValues overloads fill statements in column order, and the readEntity methods
 * read rows back from the same positions. The Properties ordinals, bind indexes and cursor offsets
 * must therefore stay aligned. Since the database never assigns the key, an entity must carry its
 * id before it is inserted.
 */
package com.dorvalia.moodiary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvalia.moodiary.db.bean.MoodOptionBean;

/**
 * DAO for table "MOOD_OPTION_BEAN".
 */
public class MoodOptionBeanDao extends AbstractDao<MoodOptionBean, String> {

    public static final String TABLENAME = "MOOD_OPTION_BEAN";

    /**
     * Properties of entity MoodOptionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID is the primary key here, stored as TEXT; VALUE is a primitive int column and the only
         * non-key NOT NULL one.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ResName = new Property(1, String.class, "resName", false, "RES_NAME");
        public final static Property MoodName = new Property(2, String.class, "moodName", false, "MOOD_NAME");
        public final static Property Value = new Property(3, int.class, "value", false, "VALUE");
        public final static Property AddType = new Property(4, String.class, "addType", false, "ADD_TYPE");
    }

    public MoodOptionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MOOD_OPTION_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RES_NAME\" TEXT," + // 1: resName
                "\"MOOD_NAME\" TEXT," + // 2: moodName
                "\"VALUE\" INTEGER NOT NULL ," + // 3: value
                "\"ADD_TYPE\" TEXT);"); // 4: addType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MOOD_OPTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MoodOptionBean entity) {
        stmt.clearBindings();

        String id = entity.getId();
        // A null id leaves slot 1 unbound, which the NOT NULL constraint then rejects on insert.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(2, resName);
        }

        String moodName = entity.getMoodName();
        if (moodName != null) {
            stmt.bindString(3, moodName);
        }
        // value is bound unconditionally as a long; an int widens without loss.
        stmt.bindLong(4, entity.getValue());

        String addType = entity.getAddType();
        if (addType != null) {
            stmt.bindString(5, addType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MoodOptionBean entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement; both must change
        // together.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(2, resName);
        }

        String moodName = entity.getMoodName();
        if (moodName != null) {
            stmt.bindString(3, moodName);
        }
        stmt.bindLong(4, entity.getValue());

        String addType = entity.getAddType();
        if (addType != null) {
            stmt.bindString(5, addType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Cursor index offset + 0 holds ID, read as a string to match the String key type.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public MoodOptionBean readEntity(Cursor cursor, int offset) {
        // Positions 0 to 4 follow createTable's order. Only value, whose column is NOT NULL, skips
        // the isNull check.
        MoodOptionBean entity = new MoodOptionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // moodName
            cursor.getInt(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // addType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MoodOptionBean entity, int offset) {
        // Overwrites every field of an existing instance, id included, from the same positions.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMoodName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setValue(cursor.getInt(offset + 3));
        entity.setAddType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }

    @Override
    protected final String updateKeyAfterInsert(MoodOptionBean entity, long rowId) {
        // rowId is ignored: the key is the id the caller set, which the insert does not change.
        return entity.getId();
    }

    @Override
    public String getKey(MoodOptionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MoodOptionBean entity) {
        // Expects a non-null entity; getKey, by contrast, accepts null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
