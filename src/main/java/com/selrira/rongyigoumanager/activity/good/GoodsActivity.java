/*
 * Switches between four goods tabs driven by a RadioGroup. Each checked button id maps to a
 * GoodsConfigs tag. show() then hides every other tab's fragment and either adds the chosen one on
 * first use or shows and reloads it afterwards. Fragments are found by a name made of their class
 * TAG plus the numeric tag, so each tab's fragment is created once per fragment manager. The title
 * bar's state button appears only on the category tab, where it flips editMode and passes it to
 * the category fragment.
 */
package com.selrira.rongyigoumanager.activity.good;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.selrira.rongyigoumanager.GoodsConfigs;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.activity.BaseActivity;
import com.selrira.rongyigoumanager.fragment.good.GoodsCategoryFragment;
import com.selrira.rongyigoumanager.fragment.good.GoodsOptFragment;
import com.selrira.rongyigoumanager.view.xlistview.BaseListFragment;

/**
 * Goods management: the on-sale, to-shelve and off-shelf lists and the category list, one tab
 * each. Each list is made once, tagged with its fragment's TAG and its GoodsConfigs tag, and
 * reloaded when its tab comes back, since goods move between the lists.
 */
public class GoodsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Kept across tab switches, so the button label matches the category fragment's mode when its
     * tab returns.
     */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setbodyView(R.layout.activity_goods);
        setTitleStr("商品管理");
        RadioGroup group = (RadioGroup) findViewById(R.id.rg_goods);
        group.setOnCheckedChangeListener(this);
        // Shows the tab of whichever button the layout checks at start; with none checked, the id
        // is -1 and tagOf falls through to the on-sale tab.
        show(tagOf(group.getCheckedRadioButtonId()));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        show(tagOf(checkedId));
    }

    /**
     * Any id not matched here, including -1, maps to TAG_SHELVED.
     */
    private int tagOf(int id) {
        if (id == R.id.rb_to_shelve) {
            return GoodsConfigs.TAG_TO_SHELVE;
        } else if (id == R.id.rb_off_shelf) {
            return GoodsConfigs.TAG_OFF_SHELF;
        } else if (id == R.id.rb_category) {
            return GoodsConfigs.TAG_CATORGEY;
        }
        return GoodsConfigs.TAG_SHELVED;
    }

    private static String nameOf(int tag) {
        // The category tab uses GoodsCategoryFragment.TAG as prefix and the three list tabs use
        // GoodsOptFragment.TAG; the appended tag number keeps the three list names apart.
        return (tag == GoodsConfigs.TAG_CATORGEY ? GoodsCategoryFragment.TAG : GoodsOptFragment.TAG) + tag;
    }

    private void show(int tag) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // All four tags are scanned so every existing fragment except the target is hidden; tabs
        // not yet created are skipped.
        for (int other : new int[]{GoodsConfigs.TAG_SHELVED, GoodsConfigs.TAG_TO_SHELVE, GoodsConfigs.TAG_OFF_SHELF, GoodsConfigs.TAG_CATORGEY}) {
            Fragment f = fm.findFragmentByTag(nameOf(other));
            if (f != null && other != tag) {
                transaction.hide(f);
            }
        }
        Fragment fragment = fm.findFragmentByTag(nameOf(tag));
        // First visit: create the fragment and add it under its name, so later lookups find it.
        if (fragment == null) {
            fragment = tag == GoodsConfigs.TAG_CATORGEY ? new GoodsCategoryFragment() : GoodsOptFragment.newInstance(tag);
            transaction.add(R.id.goods_content, fragment, nameOf(tag));
        } else {
            // Later visits reload, since goods move between the lists; the cast below needs both
            // fragment types to extend BaseListFragment.
            transaction.show(fragment);
            ((BaseListFragment) fragment).request();
        }
        // The hides together with the add or show take effect together in this one commit.
        transaction.commit();
        if (tag == GoodsConfigs.TAG_CATORGEY) {
            // The label is taken from editMode, so coming back to the category tab keeps the
            // current mode.
            setMTvState(editMode ? "完成" : "编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment is looked up by name at click time, not captured, so the lookup
                    // reaches the instance registered under that name when the button is tapped.
                    editMode = !editMode;
                    ((TextView) v).setText(editMode ? "完成" : "编辑");
                    ((GoodsCategoryFragment) getSupportFragmentManager().findFragmentByTag(nameOf(GoodsConfigs.TAG_CATORGEY))).setEditMode(editMode);
                }
            });
        } else {
            // Every other tab hides the state button.
            setMTvStateGone();
        }
    }
}
