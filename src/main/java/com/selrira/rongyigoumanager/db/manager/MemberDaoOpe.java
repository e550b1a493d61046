/*
 * Static helpers that route every call through the session from DbManager to the member DAO, so
 * callers reach the database without holding a DAO themselves. Writes map straight onto greenDAO
 * insert, save, update and delete calls. Reads build a QueryBuilder and return the matching rows
 * as a list, filtered by member id, guide id, nickname prefix, or guide id together with nickname
 * prefix. No state is kept between calls, so the methods may be called in any order.
 */
package com.selrira.rongyigoumanager.db.manager;

import android.content.Context;

import com.selrira.rongyigoumanager.db.Member;
import com.selrira.rongyigoumanager.greendao.MemberDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 说明: 会员表 操作类
 */

public class MemberDaoOpe {

    //插入单条数据
    public static void insertData(Context mContext,Member member) {
        DbManager.getDaoSession(mContext).getMemberDao().insert(member);
    }

    //插入多条数据
    public static void insertData(Context mContext,List<Member> list) {
        // A null or empty list returns without touching the session; otherwise insertInTx writes
        // every row inside one transaction.
        if (null != list && list.size() > 0){
            DbManager.getDaoSession(mContext).getMemberDao().insertInTx(list);
        }
    }

    //将数据插入到数据库
    public static void saveData(Context mContext,Member member) {
        // In greenDAO, save updates the row when the entity already has a key and inserts it
        // otherwise.
        DbManager.getDaoSession(mContext).getMemberDao().save(member);
    }

    //删除单条记录
    public static void deleteData(Context mContext,Member member) {
        DbManager.getDaoSession(mContext).getMemberDao().delete(member);
    }

    //根据主键删除相关记录
    public static void deleteByKeyData(Context mContext,long id) {
        DbManager.getDaoSession(mContext).getMemberDao().deleteByKey(id);
    }

    //清空表
    public static void deleteAllData(Context mContext) {
        DbManager.getDaoSession(mContext).getMemberDao().deleteAll();
    }

    //更新数据
    public static void updateData(Context mContext,Member member) {
        DbManager.getDaoSession(mContext).getMemberDao().update(member);
    }

    //查询表中所有数据信息
    public static List<Member> queryAll(Context mContext) {
        QueryBuilder<Member> qb = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        return qb.build().list();
    }

    //查询表中用户id相关信息
    public static List<Member> queryForId(Context mContext,long id) {
        QueryBuilder<Member> qb = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        return qb.where(MemberDao.Properties.MemberId.eq(id)).list();
    }

    //查询表中导购id相关信息
    public static List<Member> queryForGuideId(Context mContext,long id) {
        QueryBuilder<Member> qb = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        return qb.where(MemberDao.Properties.GuideId.eq(id)).list();
    }

    //按昵称前缀查询
    public static List<Member> queryForName(Context mContext,String name) {
        QueryBuilder<Member> qb = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        // The appended percent sign makes this a prefix match: "Li" becomes LIKE 'Li%', which
        // matches "Lily" but not "Ali". A percent sign or underscore inside name also acts as a
        // wildcard.
        return qb.where(MemberDao.Properties.NickName.like(name+"%")).list();
    }

    //查询导购下会员信息
    public static List<Member> queryForGuideofMember(Context mContext,String name,long guideId) {
        QueryBuilder<Member> qb = DbManager.getDaoSession(mContext).getMemberDao().queryBuilder();
        // The two conditions passed to where are joined with AND, so only members of this guide
        // whose nickname starts with name are returned.
        return qb.where(MemberDao.Properties.GuideId.eq(guideId),MemberDao.Properties.NickName.like(name+"%")).list();
    }
}
