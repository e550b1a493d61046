package com.selrira.rongyigoumanager.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.OrderMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest {
    @Before
    public void setUp() {
        TestSupport.server();
    }

    static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    @Test
    public void hubShowsUnconfirmedOrders() {
        OrderMainActivity a = Robolectric.buildActivity(OrderMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderMainActivity.class)).setup().get();
        RecyclerView list = (RecyclerView) a.findViewById(R.id.order_recycle);
        TestSupport.idleUntil(() -> list.getAdapter() != null && list.getChildCount() > 0);
        System.out.println("ROWS " + rows(list, R.id.order_item_sn_tv) + " count " + list.getAdapter().getItemCount());
    }
}
