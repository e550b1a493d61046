/*
 * ButterKnife view binder for MyEmployeeHolder that fills the holder's five view fields from the
 * item layout and can clear them again. bind returns an InnerUnbinder whose constructor does the
 * lookups, and the same object's unbind sets the fields back to null.
 */
package com.selrira.rongyigoumanager.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

public class MyEmployeeHolder$$ViewBinder<T extends MyEmployeeHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyEmployeeHolder> implements Unbinder {
    protected T target;

    /**
     * Each findRequiredViewAsType looks up the id in source and casts the view to the given class.
     * The quoted field description is used in the error that is raised when the view is missing or
     * has the wrong type.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.employeesName = finder.findRequiredViewAsType(source, R.id.employees_name, "field 'employeesName'", TextView.class);
      target.phoneName = finder.findRequiredViewAsType(source, R.id.phone_name, "field 'phoneName'", TextView.class);
      target.role = finder.findRequiredViewAsType(source, R.id.role, "field 'role'", TextView.class);
      target.storeName = finder.findRequiredViewAsType(source, R.id.store_name_value, "field 'storeName'", TextView.class);
      target.employeeItemLl = finder.findRequiredViewAsType(source, R.id.employee_item_ll, "field 'employeeItemLl'", LinearLayout.class);
    }

    /**
     * Clears the holder's view references so the views can be released. A second call finds target
     * already null and throws IllegalStateException.
     */
    @Override public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.employeesName = null;
      target.phoneName = null;
      target.role = null;
      target.storeName = null;
      target.employeeItemLl = null;

      this.target = null;
    }
  }
}
