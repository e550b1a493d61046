package com.selrira.rongyigoumanager.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.fragmentContent = finder.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
      target.rgGroupHomeIm = finder.findRequiredViewAsType(source, R.id.rg_group_home_im, "field 'rgGroupHomeIm'", ImageView.class);
      target.rgGroupHomeTv = finder.findRequiredViewAsType(source, R.id.rg_group_home_tv, "field 'rgGroupHomeTv'", TextView.class);
      target.rgGroupHome = finder.findRequiredViewAsType(source, R.id.rg_group_home, "field 'rgGroupHome'", LinearLayout.class);
      target.rgGroupVipIm = finder.findRequiredViewAsType(source, R.id.rg_group_vip_im, "field 'rgGroupVipIm'", ImageView.class);
      target.rgGroupVipTv = finder.findRequiredViewAsType(source, R.id.rg_group_vip_tv, "field 'rgGroupVipTv'", TextView.class);
      target.rgGroupVip = finder.findRequiredViewAsType(source, R.id.rg_group_vip, "field 'rgGroupVip'", LinearLayout.class);
      target.rgGroupHuihuaIm = finder.findRequiredViewAsType(source, R.id.rg_group_huihua_im, "field 'rgGroupHuihuaIm'", ImageView.class);
      target.rgGroupHuihuaTv = finder.findRequiredViewAsType(source, R.id.rg_group_huihua_tv, "field 'rgGroupHuihuaTv'", TextView.class);
      target.rgGroupHuihua = finder.findRequiredViewAsType(source, R.id.rg_group_huihua, "field 'rgGroupHuihua'", LinearLayout.class);
      // Bound as ImageView despite the field name, so the layout view with this id has to be an
      // ImageView.
      target.rgGroupYingxiaoTv = finder.findRequiredViewAsType(source, R.id.rg_group_yingxiao_tv, "field 'rgGroupYingxiaoTv'", ImageView.class);
      target.rgGroupYingxiao = finder.findRequiredViewAsType(source, R.id.rg_group_yingxiao, "field 'rgGroupYingxiao'", LinearLayout.class);
      target.rgGroupMeIm = finder.findRequiredViewAsType(source, R.id.rg_group_me_im, "field 'rgGroupMeIm'", ImageView.class);
      target.rgGroupMeTv = finder.findRequiredViewAsType(source, R.id.rg_group_me_tv, "field 'rgGroupMeTv'", TextView.class);
      target.rgGroupMe = finder.findRequiredViewAsType(source, R.id.rg_group_me, "field 'rgGroupMe'", LinearLayout.class);
      target.ivMessageDot = finder.findRequiredViewAsType(source, R.id.iv_message_dot, "field 'ivMessageDot'", ImageView.class);
    }

    /**
     * Nulls every bound field so the activity no longer references its views.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind on the same instance throws, because target is cleared at the end of the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.fragmentContent = null;
      target.rgGroupHomeIm = null;
      target.rgGroupHomeTv = null;
      target.rgGroupHome = null;
      target.rgGroupVipIm = null;
      target.rgGroupVipTv = null;
      target.rgGroupVip = null;
      target.rgGroupHuihuaIm = null;
      target.rgGroupHuihuaTv = null;
      target.rgGroupHuihua = null;
      target.rgGroupYingxiaoTv = null;
      target.rgGroupYingxiao = null;
      target.rgGroupMeIm = null;
      target.rgGroupMeTv = null;
      target.rgGroupMe = null;
      target.ivMessageDot = null;

      this.target = null;
    }
  }
}
