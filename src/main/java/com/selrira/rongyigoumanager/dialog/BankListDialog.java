/*
 * Bottom sheet that lists bank cards, marks the card passed in as current with a check icon, and
 * reports the tapped card to a listener before closing. showDialog stores the list, the current
 * card and the listener, then shows the fragment. onCreateDialog reads those fields to fill the
 * adapter, so showDialog has to be the entry point rather than a bare show call.
 */
package com.selrira.rongyigoumanager.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.model.monitor.BankCard;
import com.selrira.rongyigoumanager.view.xlistview.BaseListAdapter;
import com.selrira.rongyigoumanager.view.xlistview.XListView;

import java.util.List;

public class BankListDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dlg = new Dialog(getContext(), R.style.DialogTheme);
        final XListView view = (XListView) View.inflate(getContext(), R.layout.xyz_listview, null);
        view.setBackgroundResource(R.color.white);
        final ChooseAdapter adapter = new ChooseAdapter(getActivity());
        view.setAdapter(adapter);
        adapter.setItems(list, false);
        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is shifted down by one before lookup, so row 1 yields the
                // first card and row i yields item i-1.
                if (listener != null)
                    listener.onChoose(adapter.getItem(i - 1));
                dismiss();
            }
        });
        dlg.setContentView(view);
        // The window is full width and half the screen height: on a 1920-pixel-tall display it is
        // 960 pixels high and anchored to the bottom.
        dlg.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels / 2);
        dlg.getWindow().setGravity(Gravity.BOTTOM);

        return dlg;
    }

    private List<BankCard> list;
    private BankCard card;
    private OnChooseListener listener;

    public void showDialog(FragmentManager fm, List<BankCard> list, BankCard card, OnChooseListener l) {
        this.list = list;
        this.card = card;
        listener = l;
        show(fm, "bankType");
    }

    public static class Holder {
        TextView text;
    }

    class ChooseAdapter extends BaseListAdapter<BankCard> {
        public ChooseAdapter(Context context) {
            super(context);
        }

        @Override
        public void bindView(int position, View convertView, BankCard bankCard) {
            Holder h = findViewHolder(convertView, R.layout.row_simple_choose,
                    Holder.class);
            BankCard o = getItem(position);
            h.text.setText(o.getBankName());
            // The check icon appears only when a current card was given and its id equals this
            // row's id. Every other row gets no drawable, which also clears an icon left on a
            // recycled view.
            h.text.setCompoundDrawablesWithIntrinsicBounds(0, 0, card != null && o.getId() == card.getId() ? R.mipmap.ic_selected : 0, 0);
        }
    }

    public interface OnChooseListener {
        void onChoose(BankCard card);
    }
}
