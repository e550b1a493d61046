/*
 * Binds the four annotated views of SecuredOneFragment from a source and clears them again. bind
 * hands the work to InnerUnbinder. Its constructor looks up each view by id and casts it to the
 * declared field type, and its unbind nulls the same four fields, so each bind pairs with at most
 * one unbind.
 */
package com.selrira.rongyigoumanager.fragment.storesManager;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.selrira.rongyigoumanager.R;

public class SecuredOneFragment$$ViewBinder<T extends com.selrira.rongyigoumanager.fragment.storesManager.SecuredOneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.selrira.rongyigoumanager.fragment.storesManager.SecuredOneFragment> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails, quoting the field description, when the id is absent or the
      // view has another type, so the inflated layout must contain all four ids.
      target.securityDealText = finder.findRequiredViewAsType(source, R.id.security_deal_text, "field 'securityDealText'", TextView.class);
      target.readAndAgree = finder.findRequiredViewAsType(source, R.id.read_and_agree, "field 'readAndAgree'", CheckBox.class);
      target.dealAgreementText = finder.findRequiredViewAsType(source, R.id.deal_agreement_text, "field 'dealAgreementText'", TextView.class);
      target.tamPo = finder.findRequiredViewAsType(source, R.id.tamPo, "field 'tamPo'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of the first unbind, so a second call lands here and throws
      // rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.securityDealText = null;
      target.readAndAgree = null;
      target.dealAgreementText = null;
      target.tamPo = null;

      this.target = null;
    }
  }
}
