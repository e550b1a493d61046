/*
 * Maps TypeMember entities to the TYPE_MEMBER table, whose only column is the auto-incremented
 * _id. greenDAO calls bindValues on writes and readEntity on reads, and updateKeyAfterInsert
 * stores the generated key. Index 0 in Properties, the CREATE TABLE column, bind index 1 and
 * cursor offset+0 all name that single column.
 */
package com.selrira.rongyigoumanager.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.selrira.rongyigoumanager.db.TypeMember;

/**
 * DAO for table "TYPE_MEMBER".
 */
public class TypeMemberDao extends AbstractDao<TypeMember, Long> {

    public static final String TABLENAME = "TYPE_MEMBER";

    /**
     * Properties of entity TypeMember.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public TypeMemberDao(DaoConfig config) {
        super(config);
    }

    public TypeMemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the keys of deleted rows, so ids only grow.
        db.execSQL("CREATE TABLE " + constraint + "\"TYPE_MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TYPE_MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TypeMember entity) {
        // After clearing, a null id stays NULL, and inserting NULL into the INTEGER PRIMARY KEY
        // makes SQLite pick the key, so a new entity needs no values at all.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TypeMember entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the first column of this entity in the cursor row, so offset 0 reads _id from
        // column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public TypeMember readEntity(Cursor cursor, int offset) {
        TypeMember entity = new TypeMember( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // id
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TypeMember entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    @Override
    protected final Long updateKeyAfterInsert(TypeMember entity, long rowId) {
        // Copies the generated key into the entity; the first insert into an empty table sets id
        // to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TypeMember entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TypeMember entity) {
        // Null means not yet inserted. Unlike this method, getKey accepts a null entity and
        // returns null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
