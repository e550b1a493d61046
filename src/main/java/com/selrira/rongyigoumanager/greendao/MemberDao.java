/*
 * Maps Member entities to the MEMBER table for greenDAO. The Properties ordinals, the CREATE TABLE
 * column order, the 1-based bind indexes and the cursor offsets all describe the same four
 * columns, so they must change together. Writes go through bindValues and reads through
 * readEntity. After an insert, updateKeyAfterInsert copies the row id that SQLite chose back into
 * the entity.
 */
package com.selrira.rongyigoumanager.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.selrira.rongyigoumanager.db.Member;

/**
 * DAO for table "MEMBER".
 */
public class MemberDao extends AbstractDao<Member, Long> {

    public static final String TABLENAME = "MEMBER";

    /**
     * Properties of entity Member.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with pk true makes id the key column, and the boxed Long allows null before
         * insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MemberId = new Property(1, long.class, "memberId", false, "MEMBER_ID");
        public final static Property GuideId = new Property(2, long.class, "guideId", false, "GUIDE_ID");
        public final static Property NickName = new Property(3, String.class, "nickName", false, "NICK_NAME");
    }

    public MemberDao(DaoConfig config) {
        super(config);
    }

    public MemberDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating over an existing table does nothing instead of raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"MEMBER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"MEMBER_ID\" INTEGER NOT NULL ," + // 1: memberId
                "\"GUIDE_ID\" INTEGER NOT NULL ," + // 2: guideId
                "\"NICK_NAME\" TEXT);"); // 3: nickName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEMBER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Member entity) {
        // Clearing first matters on a reused statement, so that a null id or nickName stays
        // unbound (NULL) instead of keeping the previous entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id is sent as NULL, so SQLite assigns the next AUTOINCREMENT key; inserting into
        // an empty table gives id 1.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // memberId and guideId are primitives bound unconditionally, matching their NOT NULL
        // columns.
        stmt.bindLong(2, entity.getMemberId());
        stmt.bindLong(3, entity.getGuideId());
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Member entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getMemberId());
        stmt.bindLong(3, entity.getGuideId());
        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row: with offset 0 the key is column
        // 0, and with offset 4 it would be column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Member readEntity(Cursor cursor, int offset) {
        // Only id and nickName at offset+3 are null-checked, because memberId and guideId come
        // from NOT NULL columns.
        Member entity = new Member( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // memberId
                cursor.getLong(offset + 2), // guideId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // nickName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Member entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMemberId(cursor.getLong(offset + 1));
        entity.setGuideId(cursor.getLong(offset + 2));
        entity.setNickName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(Member entity, long rowId) {
        // rowId is what SQLite returned for the insert, and storing it lets a later update or
        // delete find this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Member entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Member entity) {
        // A null id means the entity was never inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
