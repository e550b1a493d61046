/*
 * Binds the view fields of the settings screen by looking up each required view by resource id and
 * casting it to the field's type, and clears them again on unbind. bind() only builds an
 * InnerUnbinder, whose constructor does all the lookups at once. The returned Unbinder keeps the
 * target until unbind() nulls every bound field and then drops its own reference. Because of that
 * order, a second unbind() finds no target and throws.
 */
package com.selrira.rongyigoumanager.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

public class SettingActivity$$ViewBinder<T extends com.selrira.rongyigoumanager.activity.SettingActivity>
        implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity between binding and unbinding. A null target marks bindings that
     * were already cleared.
     */
    protected static class InnerUnbinder<T extends com.selrira.rongyigoumanager.activity.SettingActivity>
            implements Unbinder {
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.checkVersion = finder.findRequiredViewAsType(source, R.id.check_version, "field 'checkVersion'", LinearLayout.class);
            target.ok = finder.findRequiredViewAsType(source, R.id.ok, "field 'ok'", Button.class);
            target.problem = finder.findRequiredViewAsType(source, R.id.problem, "field 'problem'", TextView.class);
            target.versionCode = finder.findRequiredViewAsType(source, R.id.version_code, "field 'versionCode'", TextView.class);
            target.pay = finder.findRequiredViewAsType(source, R.id.pay, "field 'pay'", TextView.class);
            target.payZhifu = finder.findRequiredViewAsType(source, R.id.pay_zhifu, "field 'payZhifu'", TextView.class);
            target.feedback = finder.findRequiredViewAsType(source, R.id.feedback, "field 'feedback'", TextView.class);
            target.about = finder.findRequiredViewAsType(source, R.id.about, "field 'about'", TextView.class);
            target.app = finder.findRequiredViewAsType(source, R.id.app, "field 'app'", TextView.class);
            // The field pingfen is looked up by the id pingfendd. The description string names the
            // field, not the id.
            target.pingfen = finder.findRequiredViewAsType(source, R.id.pingfendd, "field 'pingfen'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Calling unbind() twice reaches this throw, because the first call set target to
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.checkVersion = null;
            target.ok = null;
            target.problem = null;
            target.versionCode = null;
            target.pay = null;
            target.payZhifu = null;
            target.feedback = null;
            target.about = null;
            target.app = null;
            target.pingfen = null;

            // Clearing the reference last makes any later unbind() call fail the check above.
            this.target = null;
        }
    }
}
