/*
 * greenDAO mapping between BehaviorOptionBean and four TEXT columns. createTable and dropTable
 * manage the table, the bindValues overloads copy an entity into a statement, and the readEntity
 * overloads rebuild one from a cursor. Property ordinals, 1-based bind slots and cursor offsets
 * must all agree, so change them together. DaoMaster registers this class and calls its static
 * table methods.
 */
package com.dorvalia.moodiary.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvalia.moodiary.db.bean.BehaviorOptionBean;

/**
 * DAO for table "BEHAVIOR_OPTION_BEAN".
 */
public class BehaviorOptionBeanDao extends AbstractDao<BehaviorOptionBean, String> {

    public static final String TABLENAME = "BEHAVIOR_OPTION_BEAN";

    /**
     * Properties of entity BehaviorOptionBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks ID as the key column.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property ResName = new Property(1, String.class, "resName", false, "RES_NAME");
        public final static Property BehaviorName = new Property(2, String.class, "behaviorName", false, "BEHAVIOR_NAME");
        public final static Property AddType = new Property(3, String.class, "addType", false, "ADD_TYPE");
    }

    public BehaviorOptionBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets createTable run against an existing table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a TEXT primary key, so keys always come from the caller and are never generated.
        db.execSQL("CREATE TABLE " + constraint + "\"BEHAVIOR_OPTION_BEAN\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"RES_NAME\" TEXT," + // 1: resName
                "\"BEHAVIOR_NAME\" TEXT," + // 2: behaviorName
                "\"ADD_TYPE\" TEXT);"); // 3: addType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BEHAVIOR_OPTION_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BehaviorOptionBean entity) {
        // Clear first, because a null field is skipped rather than bound and would otherwise keep
        // the previous entity's value; once cleared, an unbound slot counts as SQL NULL.
        stmt.clearBindings();

        String id = entity.getId();
        // A null id stays unbound, and the NOT NULL primary key then makes the insert fail.
        if (id != null) {
            stmt.bindString(1, id);
        }

        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(2, resName);
        }

        String behaviorName = entity.getBehaviorName();
        if (behaviorName != null) {
            stmt.bindString(3, behaviorName);
        }

        String addType = entity.getAddType();
        if (addType != null) {
            stmt.bindString(4, addType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BehaviorOptionBean entity) {
        // The same binding as the DatabaseStatement overload, for the platform statement type;
        // keep the two identical.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }

        String resName = entity.getResName();
        if (resName != null) {
            stmt.bindString(2, resName);
        }

        String behaviorName = entity.getBehaviorName();
        if (behaviorName != null) {
            stmt.bindString(3, behaviorName);
        }

        String addType = entity.getAddType();
        if (addType != null) {
            stmt.bindString(4, addType);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public BehaviorOptionBean readEntity(Cursor cursor, int offset) {
        // offset lets this entity's columns start further along a wider row, so field k always
        // reads column offset + k.
        BehaviorOptionBean entity = new BehaviorOptionBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // resName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // behaviorName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // addType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BehaviorOptionBean entity, int offset) {
        // Refills an existing entity in place, with the same null handling as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setResName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBehaviorName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }

    @Override
    protected final String updateKeyAfterInsert(BehaviorOptionBean entity, long rowId) {
        // The key is the caller's string, so the SQLite rowId is ignored.
        return entity.getId();
    }

    @Override
    public String getKey(BehaviorOptionBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BehaviorOptionBean entity) {
        // Calls getId directly, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update() to rewrite existing rows by key.
        return true;
    }

}
