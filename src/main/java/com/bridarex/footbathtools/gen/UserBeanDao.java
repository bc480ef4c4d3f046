/*
 * Maps UserBean objects to the USER_BEAN table for greenDAO, with columns _id, USER_ID, TRUE_NAME,
 * MOBILE, TOKEN and IS_COMPLETE in that order. The Properties ordinals, the one-based bind indexes
 * 1 to 6 and the cursor offsets 0 to 5 all share this order, so changing a column means updating
 * all of them. DaoMaster creates and drops the table; AbstractDao calls the other methods to bind,
 * read and key entities, and writes the assigned row id back after an insert.
 */
package com.bridarex.footbathtools.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.bridarex.footbathtools.bean.dbBean.UserBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_BEAN".
 */
public class UserBeanDao extends AbstractDao<UserBean, Long> {

    public static final String TABLENAME = "USER_BEAN";

    /**
     * Properties of entity UserBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only _id is the primary key; every other property is a plain column.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property True_name = new Property(2, String.class, "true_name", false, "TRUE_NAME");
        public final static Property Mobile = new Property(3, String.class, "mobile", false, "MOBILE");
        public final static Property Token = new Property(4, String.class, "token", false, "TOKEN");
        /**
         * Is_complete is the only property declared as a primitive int, which matches the NOT NULL
         * INTEGER column in createTable.
         */
        public final static Property Is_complete = new Property(5, int.class, "is_complete", false, "IS_COMPLETE");
    }

    public UserBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise, creating a table that
        // already exists fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IS_COMPLETE is NOT NULL because its field is a primitive int, while the TEXT columns
        // accept NULL for strings that were never set.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"TRUE_NAME\" TEXT," + // 2: true_name
                "\"MOBILE\" TEXT," + // 3: mobile
                "\"TOKEN\" TEXT," + // 4: token
                "\"IS_COMPLETE\" INTEGER NOT NULL );"); // 5: is_complete
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table does not fail; DaoMaster's DevOpenHelper
        // passes true during an upgrade.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserBean entity) {
        // Bindings are cleared first because the statement is reused, so any string field left
        // null is stored as NULL.
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String true_name = entity.getTrue_name();
        if (true_name != null) {
            stmt.bindString(3, true_name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        // is_complete is always bound because an int cannot be null; a user whose value was never
        // set is stored as 0.
        stmt.bindLong(6, entity.getIs_complete());
    }

    /**
     * The same mapping for Android's SQLiteStatement; keep both bindValues overloads identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserBean entity) {
        stmt.clearBindings();

        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String true_name = entity.getTrue_name();
        if (true_name != null) {
            stmt.bindString(3, true_name);
        }

        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(4, mobile);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(5, token);
        }
        stmt.bindLong(6, entity.getIs_complete());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from offset, which is the first column of this entity in the row; NULL is
        // returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserBean readEntity(Cursor cursor, int offset) {
        // String columns that are NULL are read as null, while is_complete is read directly with
        // getInt, which the NOT NULL column allows.
        UserBean entity = new UserBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // true_name
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mobile
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // token
                cursor.getInt(offset + 5) // is_complete
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserBean entity, int offset) {
        // Overwrites every field of an existing instance with the values from the row.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrue_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMobile(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setToken(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_complete(cursor.getInt(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserBean entity, long rowId) {
        // Copies the new row id into the entity, so hasKey is true afterwards and later updates
        // can address the row.
        entity.set_id(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserBean entity) {
        // Returns null for a null entity instead of throwing; hasKey, by contrast, dereferences
        // its argument.
        if (entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserBean entity) {
        // True once _id is set, either by the caller or by updateKeyAfterInsert.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh calls to be used on UserBean.
        return true;
    }
}
