/*
 * RecyclerView view holder for one employee row, with four TextViews and the clickable container
 * that MyEmployeeAdapter fills and listens on.
 */
package com.selrira.rongyigoumanager.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selrira.rongyigoumanager.R;

class MyEmployeeHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.employees_name)
    TextView employeesName;
    @BindView(R.id.role)
    TextView role;
    @BindView(R.id.phone_name)
    TextView phoneName;
    @BindView(R.id.store_name_value)
    TextView storeName;
    @BindView(R.id.employee_item_ll)
    LinearLayout employeeItemLl;
    public MyEmployeeHolder(View itemView) {
        super(itemView);
        // Binding inside the constructor fills every annotated field before onBindViewHolder can
        // use it.
        ButterKnife.bind(this, itemView);
    }
}
