/*
 * Maps weather choices to the WEATHER_OPTION_BEAN table, a three-column table keyed by a
 * caller-supplied text id. The bindValues overloads write id, resName and weatherName into
 * statement slots 1 to 3. The readEntity methods read them back from cursor positions offset to
 * offset + 2. The order in Properties, createTable, binding and reading must therefore stay the
 * same.
 */
package com.dorvalia.moodiary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvalia.moodiary.db.bean.WeatherOptionBean;

/**
 * DAO for table "WEATHER_OPTION_BEAN".
 */
public class WeatherOptionBeanDao extends AbstractDao<WeatherOptionBean, String> {

    public static final String TABLENAME = "WEATHER_OPTION_BEAN";

    /**
     * Properties of entity WeatherOptionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the ID column, is the primary key; the other two are plain nullable text.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ResName = new Property(1, String.class, "resName", false, "RES_NAME");
        public final static Property WeatherName = new Property(2, String.class, "weatherName", false, "WEATHER_NAME");
    }

    public WeatherOptionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column but ID is NOT NULL, so an entity with only an id still inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"WEATHER_OPTION_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RES_NAME\" TEXT," + // 1: resName
                "\"WEATHER_NAME\" TEXT);"); // 2: weatherName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WEATHER_OPTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WeatherOptionBean entity) {
        // Clears leftovers from the last entity bound to this reused statement, since null fields
        // below are skipped rather than bound.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id leaves slot 1 NULL, which the ID column's NOT NULL constraint rejects.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(2, resName);
        }

        String weatherName = entity.getWeatherName();
        if (weatherName != null) {
            stmt.bindString(3, weatherName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WeatherOptionBean entity) {
        // Same three bindings for the raw Android statement type; keep both overloads identical.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(2, resName);
        }

        String weatherName = entity.getWeatherName();
        if (weatherName != null) {
            stmt.bindString(3, weatherName);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // With offset 2 the key comes from cursor index 2, the first of this entity's three
        // columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public WeatherOptionBean readEntity(Cursor cursor, int offset) {
        // Every column here is nullable, so each goes through isNull and SQL NULL becomes a null
        // field.
        WeatherOptionBean entity = new WeatherOptionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // weatherName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, WeatherOptionBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWeatherName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final String updateKeyAfterInsert(WeatherOptionBean entity, long rowId) {
        // The database row id plays no part; the key stays whatever id the caller assigned before
        // the insert.
        return entity.getId();
    }

    @Override
    public String getKey(WeatherOptionBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WeatherOptionBean entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
