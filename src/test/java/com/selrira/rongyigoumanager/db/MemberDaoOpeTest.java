/*
 * Runs the member DAO helpers against a real SQLite database under Robolectric: a batch insert, a
 * single insert, a nickname search, a full query and a clear of the table.
 */
package com.selrira.rongyigoumanager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.selrira.rongyigoumanager.db.manager.MemberDaoOpe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The local member table on the real SQLite: insert, prefix search on the nickname, clear. */
@RunWith(RobolectricTestRunner.class)
public class MemberDaoOpeTest {

    @Test
    public void insertFindByNamePrefixAndDeleteAll() {
        Context ctx = RuntimeEnvironment.getApplication();
        MemberDaoOpe.insertData(ctx, Arrays.asList(new Member(null, 11, 7, "张三"),
                new Member(null, 12, 7, "李张"), new Member(null, 13, 8, "张四")));
        MemberDaoOpe.insertData(ctx, new Member(null, 14, 8, "王五"));

        List<Long> found = new ArrayList<>();
        // 李张 holds the searched character but not at the start, so a prefix match keeps only 11
        // and 13, in the order they were inserted.
        for (Member m : MemberDaoOpe.queryForName(ctx, "张")) {
            found.add(m.getMemberId());
        }
        assertEquals(Arrays.asList(11L, 13L), found);
        // Three rows come from the batch and one from the single insert.
        assertEquals(4, MemberDaoOpe.queryAll(ctx).size());

        MemberDaoOpe.deleteAllData(ctx);
        assertTrue(MemberDaoOpe.queryAll(ctx).isEmpty());
    }
}
