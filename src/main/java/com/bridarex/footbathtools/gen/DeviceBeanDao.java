/*
 * Maps DeviceBean objects to the DEVICE_BEAN table for greenDAO. The column order _id, MAC, NAME
 * matches the Properties ordinals, the bind indexes 1 to 3 and the cursor offsets 0 to 2.
 * DaoMaster calls createTable and dropTable; AbstractDao calls the other methods during insert,
 * update, load and delete. After an insert, the new row id is written back into the entity's _id.
 */
package com.bridarex.footbathtools.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridarex.footbathtools.bean.dbBean.DeviceBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_BEAN".
 */
public class DeviceBeanDao extends AbstractDao<DeviceBean, Long> {

    public static final String TABLENAME = "DEVICE_BEAN";

    /**
     * Properties of entity DeviceBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with true marks _id as the primary key; the ordinals must stay in step with
         * the column order in createTable and readEntity.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Mac = new Property(1, String.class, "mac", false, "MAC");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public DeviceBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is an INTEGER PRIMARY KEY, so when it is left unbound on insert, SQLite assigns the
        // next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"MAC\" TEXT," + // 1: mac
                "\"NAME\" TEXT);"); // 2: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceBean entity) {
        // Bindings are cleared first because the statement is reused; a field that is null is left
        // unbound and is stored as NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            // Bind indexes start at one: _id binds to 1, mac to 2 and name to 3.
            stmt.bindLong(1, _id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    /**
     * The same binding for Android's SQLiteStatement type; both overloads must be changed
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(2, mac);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; a NULL key is returned as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DeviceBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity in which NULL columns become null fields, not empty strings.
        DeviceBean entity = new DeviceBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mac
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceBean entity, int offset) {
        // Refreshes an existing instance in place rather than creating a new one.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMac(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(DeviceBean entity, long rowId) {
        // Writes the row id that SQLite assigned back into the entity, so later updates and
        // deletes can find the row by its key.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceBean entity) {
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    /**
     * An entity without an _id counts as not yet stored.
     */
    @Override
    public boolean hasKey(DeviceBean entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update and refresh calls to be used on this entity.
        return true;
    }
}
