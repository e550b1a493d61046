/*
 * Applies the same static pattern to the user table: each method takes the user DAO from
 * DbManager's session and performs one insert, save, update, delete or query. Reads return lists,
 * and one of them looks up the UserId column rather than the primary key.
 */
package com.selrira.rongyigoumanager.db.manager;

import android.content.Context;

import com.selrira.rongyigoumanager.db.UserTable;
import com.selrira.rongyigoumanager.greendao.UserTableDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 说明: 用户表 操作类
 */

public class UserDaoOpe {

    //插入单条数据
    public static void insertData(Context mContext,UserTable user) {
        DbManager.getDaoSession(mContext).getUserTableDao().insert(user);
    }

    //插入多条数据
    public static void insertData(Context mContext,List<UserTable> list) {
        // A null or empty list is skipped; a non-empty one is inserted in a single transaction by
        // insertInTx.
        if (null != list && list.size() > 0){
            DbManager.getDaoSession(mContext).getUserTableDao().insertInTx(list);
        }
    }

    //将数据插入到数据库
    public static void saveData(Context mContext,UserTable user) {
        // save decides per entity: an entity with its key set is updated, and one without a key is
        // inserted.
        DbManager.getDaoSession(mContext).getUserTableDao().save(user);
    }

    //删除单条记录
    public static void deleteData(Context mContext,UserTable user) {
        DbManager.getDaoSession(mContext).getUserTableDao().delete(user);
    }

    //根据主键删除相关记录
    public static void deleteByKeyData(Context mContext,long id) {
        DbManager.getDaoSession(mContext).getUserTableDao().deleteByKey(id);
    }

    //清空表
    public static void deleteAllData(Context mContext) {
        DbManager.getDaoSession(mContext).getUserTableDao().deleteAll();
    }

    //更新数据
    public static void updateData(Context mContext,UserTable user) {
        DbManager.getDaoSession(mContext).getUserTableDao().update(user);
    }

    //查询表中所有数据信息
    public static List<UserTable> queryAll(Context mContext) {
        QueryBuilder<UserTable> qb = DbManager.getDaoSession(mContext).getUserTableDao().queryBuilder();
        return qb.build().list();
    }

    //查询表中id相关信息
    public static List<UserTable> queryForId(Context mContext,long id) {
        QueryBuilder<UserTable> qb = DbManager.getDaoSession(mContext).getUserTableDao().queryBuilder();
        // The filter is on the UserId property, while deleteByKeyData matches the primary key, so
        // the two ids need not hold the same value.
        return qb.where(UserTableDao.Properties.UserId.eq(id)).list();
    }
}
