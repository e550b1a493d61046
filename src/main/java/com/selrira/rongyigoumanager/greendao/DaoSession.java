/*
 * Holds one greenDAO session over a database, with DAOs for Member, TypeMember and UserTable. The
 * constructor clones each DaoConfig from the shared map, gives the clone the chosen identity scope
 * type, builds a DAO on it and registers that DAO by entity class. clear empties the three
 * identity scopes.
 */
package com.selrira.rongyigoumanager.greendao;

import com.selrira.rongyigoumanager.db.Member;
import com.selrira.rongyigoumanager.db.TypeMember;
import com.selrira.rongyigoumanager.db.UserTable;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig memberDaoConfig;
    private final DaoConfig typeMemberDaoConfig;
    private final DaoConfig userTableDaoConfig;

    private final MemberDao memberDao;
    private final TypeMemberDao typeMemberDao;
    private final UserTableDao userTableDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold a config for each DAO class, or get returns null and clone throws.
        // Cloning leaves the shared config untouched, so each session keeps its own identity
        // scope.
        memberDaoConfig = daoConfigMap.get(MemberDao.class).clone();
        memberDaoConfig.initIdentityScope(type);

        typeMemberDaoConfig = daoConfigMap.get(TypeMemberDao.class).clone();
        typeMemberDaoConfig.initIdentityScope(type);

        userTableDaoConfig = daoConfigMap.get(UserTableDao.class).clone();
        userTableDaoConfig.initIdentityScope(type);

        memberDao = new MemberDao(memberDaoConfig, this);
        typeMemberDao = new TypeMemberDao(typeMemberDaoConfig, this);
        userTableDao = new UserTableDao(userTableDaoConfig, this);

        registerDao(Member.class, memberDao);
        registerDao(TypeMember.class, typeMemberDao);
        registerDao(UserTable.class, userTableDao);
    }
    
    /**
     * Drops only the cached entity instances; rows in the database are unaffected.
     */
    public void clear() {
        memberDaoConfig.clearIdentityScope();
        typeMemberDaoConfig.clearIdentityScope();
        userTableDaoConfig.clearIdentityScope();
    }

    public MemberDao getMemberDao() {
        return memberDao;
    }

    public TypeMemberDao getTypeMemberDao() {
        return typeMemberDao;
    }

    public UserTableDao getUserTableDao() {
        return userTableDao;
    }

}
