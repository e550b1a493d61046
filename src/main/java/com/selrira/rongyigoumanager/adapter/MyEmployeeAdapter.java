/*
 * RecyclerView adapter that lists employees with their name, mobile number, delivery centre name
 * and a comma-joined list of role names. Tapping a row opens EmployeeInfoActivity for that
 * employee's id and expects a result back. The hosting Context must be a MyEmployeeActivity,
 * because the result request is made through a cast to that class.
 */
package com.selrira.rongyigoumanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.EmployeeInfoActivity;
import com.selrira.rongyigoumanager.activity.MyEmployeeActivity;
import com.selrira.rongyigoumanager.model.EmployeeListEntity;

import java.util.ArrayList;
import java.util.List;

public class MyEmployeeAdapter extends RecyclerView.Adapter<MyEmployeeHolder> {
    private Context mContext;
    private List<EmployeeListEntity.DataBean> myEmplyeeList;

    public MyEmployeeAdapter(Context mContext, List<EmployeeListEntity.DataBean> myEmplyeeList) {
        this.mContext = mContext;
        this.myEmplyeeList = myEmplyeeList;
    }

    @Override
    public MyEmployeeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyEmployeeHolder holder = new MyEmployeeHolder(LayoutInflater.from(mContext).inflate(R.layout.my_employee_name_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyEmployeeHolder holder, final int position) {
        List<String> roles = new ArrayList<>();
        // Gathers role names so that List.toString can join them; for example, roles A and B give
        // "[A, B]", and stripping the brackets leaves "A, B" after the label. Square brackets
        // inside a role name are removed as well.
        for (int i = 0; i < myEmplyeeList.get(position).getRoles().size(); i++) {
            roles.add(myEmplyeeList.get(position).getRoles().get(i).getName());
        }
        holder.role.setText("角色:" + roles.toString().replace("[", "").replace("]", ""));
        holder.employeesName.setText(myEmplyeeList.get(position).getNickName());
        holder.phoneName.setText(myEmplyeeList.get(position).getMobile());
        holder.storeName.setText(myEmplyeeList.get(position).getDeliveryCenter().getName());

        // The click handler uses the position captured at bind time to look up the employee.
        holder.employeeItemLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is passed as a String extra under "id". The cast throws
                // ClassCastException for any other Context type, and request code 20 is what
                // MyEmployeeActivity receives in its result callback.
                Intent intent = new Intent(mContext, EmployeeInfoActivity.class);
                intent.putExtra("id", myEmplyeeList.get(position).getId() + "");
                ((MyEmployeeActivity) mContext).startActivityForResult(intent, 20);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myEmplyeeList.size();
    }
}
