/*
 * Checks dialogs, popups, adapters and small activities of the app by driving their views directly
 * under Robolectric: clicks, item clicks, typed text and bound view holders. Each test then checks
 * toasts, result codes and intents, started activities, view state, or what the component
 * reported. Listeners add their reports to the got list, and tests compare the whole list, so one
 * missing or unexpected callback fails. Tests that need data from the backend call
 * TestSupport.server first and wait with idleUntil; the others only idle the main looper where a
 * dialog or fragment is shown through posted work.
 */
package com.selrira.rongyigoumanager.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selrira.album.entity.ImageFloder;
import com.selrira.album.view.ListImageDirPopupWindow;
import com.selrira.rongyigoumanager.R;
import com.selrira.rongyigoumanager.TestSupport;
import com.selrira.rongyigoumanager.activity.EmployeeInfoActivity;
import com.selrira.rongyigoumanager.activity.MyEmployeeActivity;
import com.selrira.rongyigoumanager.activity.cashierDesk.BackMoeyActivity;
import com.selrira.rongyigoumanager.activity.marketing.ChooseBuyActivity;
import com.selrira.rongyigoumanager.activity.yp.BaseWebviewActivity;
import com.selrira.rongyigoumanager.adapter.GoodsCategoryDialogAdapter;
import com.selrira.rongyigoumanager.adapter.GoodsCategoryManagerAdapter;
import com.selrira.rongyigoumanager.adapter.GoodsDetailImageAdapter;
import com.selrira.rongyigoumanager.adapter.MyEmployeeAdapter;
import com.selrira.rongyigoumanager.adapter.ProductImagesAdapter;
import com.selrira.rongyigoumanager.dialog.AreaDialogActivity;
import com.selrira.rongyigoumanager.dialog.BankListDialog;
import com.selrira.rongyigoumanager.dialog.ChoiceGiftPopup;
import com.selrira.rongyigoumanager.dialog.ChoicecountPopup;
import com.selrira.rongyigoumanager.dialog.CustomProgressDialog;
import com.selrira.rongyigoumanager.dialog.MonthYearDayPicker;
import com.selrira.rongyigoumanager.dialog.RedDownPopupWindow;
import com.selrira.rongyigoumanager.dialog.RedLyDetailPopupWindow;
import com.selrira.rongyigoumanager.dialog.SelectPaymentDialog;
import com.selrira.rongyigoumanager.model.EmployeeListEntity;
import com.selrira.rongyigoumanager.model.GoodEntity;
import com.selrira.rongyigoumanager.model.GoodsCategoryEntity;
import com.selrira.rongyigoumanager.model.ProductImagesEntity;
import com.selrira.rongyigoumanager.model.monitor.BankCard;
import com.selrira.rongyigoumanager.model.monitor.Position;
import com.selrira.rongyigoumanager.userInteface.StoresListInterface;
import com.selrira.rongyigoumanager.util.AMap;
import com.selrira.rongyigoumanager.weight.StartDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * JUnit makes a new instance for each test, so the list starts empty every time.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * The TypeToken keeps the generic element type for Gson; the short inputs below use single
     * quotes and unquoted names, which Gson's fromJson accepts because it reads leniently.
     */
    private static <T> T json(String json, TypeToken<T> type) {
        return new Gson().fromJson(json, type.getType());
    }

    /**
     * Reports from popups that give an id and a name are recorded as "id:name".
     */
    private final StoresListInterface record = (id, name) -> got.add(id + ":" + name);

    private static FragmentActivity activity(Class<? extends FragmentActivity> cls) {
        // setup runs create, start and resume, so views are inflated and can be clicked.
        return Robolectric.buildActivity(cls).setup().get();
    }

    @Test
    public void scanStandInRefusesAnEmptyCodeAndReturnsTheTypedOne() {
        BackMoeyActivity scan = Robolectric.buildActivity(BackMoeyActivity.class).setup().get();
        // With the code field empty the confirm tap shows a toast and leaves the screen open.
        scan.findViewById(R.id.scan_confirm).performClick();
        assertFalse(scan.isFinishing());
        assertEquals("请输入二维码内容", ShadowToast.getTextOfLatestToast());
        ((EditText) scan.findViewById(R.id.scan_code)).setText(" 6901234 ");
        scan.findViewById(R.id.scan_confirm).performClick();
        assertTrue(scan.isFinishing());
        Intent result = shadowOf(scan).getResultIntent();
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("6901234", result.getStringExtra("result_string"));
    }

    @Test
    public void areaChooserWalksRootChildLeafAndReturnsNameAndId() {
        TestSupport.server();
        AreaDialogActivity area = Robolectric.buildActivity(AreaDialogActivity.class).setup().get();
        ListView list = (ListView) area.findViewById(R.id.area_list_view);
        // Each step waits until row 0 shows the expected first area of the next level, which
        // proves that level's reply has arrived, before picking a row.
        String[] levels = {"浙江省", "浙江省杭州市", "浙江省杭州市西湖区"};
        int[] picks = {0, 0, 1};
        for (int i = 0; i < picks.length; i++) {
            // Copied into a local so the lambda captures a fixed value for this pass.
            String first = levels[i];
            TestSupport.idleUntil(() -> list.getAdapter() != null
                    && first.equals(((TextView) list.getAdapter().getView(0, null, list)).getText().toString()));
            // Picks: the first province, its first city, then the second district, whose full name
            // and id 4 are returned with result code 30.
            list.performItemClick(null, picks[i], picks[i]);
        }
        TestSupport.idleUntil(area::isFinishing);
        assertEquals(30, shadowOf(area).getResultCode());
        assertEquals("浙江省杭州市上城区", shadowOf(area).getResultIntent().getStringExtra("areaName"));
        assertEquals(4L, shadowOf(area).getResultIntent().getLongExtra("areaId", 0));
    }

    @Test
    public void paymentDialogReportsTheChosenTypeOnConfirmOnly() {
        SelectPaymentDialog dialog = new SelectPaymentDialog(activity(ChooseBuyActivity.class), got::add);
        dialog.show();
        // Neither the back button nor choosing a payment row reports anything yet.
        dialog.findViewById(R.id.ll_back).performClick();
        dialog.findViewById(R.id.yueLayout).performClick();
        assertTrue(got.isEmpty());
        dialog.findViewById(R.id.confirm).performClick();
        // Confirm reports the chosen row's type, 1 here, and closes the dialog.
        assertEquals(Arrays.asList((Object) 1), got);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bankListTicksTheCurrentCardByIdAndReportsTheChosenOne() {
        FragmentActivity host = activity(ChooseBuyActivity.class);
        List<BankCard> cards = json("[{id:1,bankName:'工商银行'},{id:2,bankName:'建设银行'}]", new TypeToken<List<BankCard>>() {});
        // A separate object from the list entry, so the tick can only come from a match on id.
        BankCard current = json("{id:2,bankName:'建设银行'}", new TypeToken<BankCard>() {});
        BankListDialog dialog = new BankListDialog();
        dialog.showDialog(host.getSupportFragmentManager(), cards, current, got::add);
        // The dialog is a fragment, shown through a posted transaction, so the looper must run
        // before its views exist.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Card rows start at adapter position 1, so position 1 is the first card and position 2
        // the second.
        TextView first = list.getAdapter().getView(1, null, list).findViewById(R.id.text);
        TextView second = list.getAdapter().getView(2, null, list).findViewById(R.id.text);
        assertEquals("工商银行", first.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable: only the current card, id 2,
        // has the tick.
        assertNull(first.getCompoundDrawables()[2]);
        assertNotNull(second.getCompoundDrawables()[2]);
        // Item position 1 reports cards.get(0), the same one-row offset as getView.
        list.performItemClick(null, 1, 1);
        assertEquals(cards.get(0), got.get(0));
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing a card removes the dialog fragment once the posted transaction runs.
        assertFalse(dialog.isAdded());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, Activity host, int position) {
        RecyclerView parent = new RecyclerView(host);
        // A RecyclerView with a layout manager gives the holder a real parent to inflate into.
        parent.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(host));
        // View type 0 is passed for every adapter these tests bind.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /**
     * Depth-first search; returns the first ListView found, or null when the tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void redCountPopupEnablesItsButtonOnlyForAPositiveNumber() {
        // The 3 passed here comes back as the position in each report.
        RedDownPopupWindow pop = new RedDownPopupWindow(activity(ChooseBuyActivity.class), 3);
        pop.setPopListener((text, position) -> got.add(text + "@" + position));
        EditText count = pop.getContentView().findViewById(R.id.pop_ed);
        View button = pop.getContentView().findViewById(R.id.pop_btn);
        // Disabled while the field is empty and also for 0; only a count above zero enables it.
        assertFalse(button.isEnabled());
        count.setText("0");
        assertFalse(button.isEnabled());
        count.setText("5");
        assertTrue(button.isEnabled());
        button.performClick();
        // The report pairs the typed text with the position given to the constructor: "5@3".
        assertEquals(Arrays.asList((Object) "5@3"), got);
    }

    @Test
    public void listPopupsReportTheChosenEntry() {
        TestSupport.server();
        FragmentActivity host = activity(ChooseBuyActivity.class);
        RedLyDetailPopupWindow detail = new RedLyDetailPopupWindow(host);
        detail.setDetailListener(got::add);
        // The detail popup reports the text of the tapped entry, the first of the three results
        // checked below.
        detail.getContentView().findViewById(R.id.detail_wsy_tv).performClick();

        ChoicecountPopup count = new ChoicecountPopup(host, "红包数量", Arrays.asList(1, 5, 10));
        count.setStoresListInterface(record);
        ListView counts = count.getContentView().findViewById(R.id.stores_list);
        // Position 2 of [1, 5, 10] is reported with id 0 and the value 10 as the name, giving
        // "0:10"; this list has no header offset.
        counts.performItemClick(null, 2, 2);

        ChoiceGiftPopup gifts = new ChoiceGiftPopup(host, "选择赠品");
        gifts.setStoresListInterface(record);
        ListView list = gifts.getContentView().findViewById(R.id.stores_list);
        // Gifts come from the server, so the adapter is set only after the reply.
        TestSupport.idleUntil(() -> list.getAdapter() != null);
        // Clicking row 1's view reports the gift with id 2.
        list.getAdapter().getView(1, null, list).performClick();
        assertEquals(Arrays.asList("未使用", "0:10", "2:保温杯"), got);
    }

    /** Shows the month-day picker on the given day of March 2021, reporting into got, and gives its dialog. */
    private AlertDialog showMonthDayPicker(int day) {
        FragmentActivity host = activity(ChooseBuyActivity.class);
        Calendar cal = Calendar.getInstance();
        // Only year, month and day are set; the time of day stays at the current time.
        cal.set(2021, Calendar.MARCH, day);
        MonthYearDayPicker picker = new MonthYearDayPicker();
        picker.setListener((DatePickerDialog.OnDateSetListener) (v, y, m, d) -> got.add(y + "-" + m + "-" + d));
        picker.show(host.getSupportFragmentManager(), "date", cal.getTimeInMillis());
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is a dialog fragment; its dialog exists only after the show transaction runs.
        return (AlertDialog) picker.getDialog();
    }

    @Test
    public void monthDayPickerReportsTheShownDate() {
        AlertDialog dialog = showMonthDayPicker(9);
        ((NumberPicker) dialog.findViewById(R.id.picker_day)).setValue(20);
        // The reported month is zero-based as in OnDateSetListener: March 20 arrives as
        // "2021-2-20".
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList((Object) "2021-2-20"), got);
    }

    @Test
    public void monthDayPickerOffersOnlyTheChosenMonthsDays() {
        // Starting on March 31 makes the day the highest value for March.
        AlertDialog dialog = showMonthDayPicker(31);
        NumberPicker month = (NumberPicker) dialog.findViewById(R.id.picker_month);
        // the month typed into the picker's field: April
        EditText field = null;
        for (int i = 0; i < month.getChildCount(); i++) {
            // The last EditText child is the picker's typing field.
            if (month.getChildAt(i) instanceof EditText) field = (EditText) month.getChildAt(i);
        }
        field.requestFocus();
        field.setText("4");
        // NumberPicker commits typed text when the field loses focus; without clearFocus the month
        // would stay March.
        field.clearFocus();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // April is month 3 and has 30 days, so day 31 is cut to 30.
        assertEquals(Arrays.asList((Object) "2021-3-30"), got);
    }

    @Test
    public void albumPopupShowsFoldersAndReportsTheChosenOne() {
        Activity host = activity(ChooseBuyActivity.class);
        View content = LayoutInflater.from(host).inflate(R.layout.list_dir, null);
        // Two folders with 12 and 3 pictures; the null argument is the folder's first image.
        List<ImageFloder> dirs = Arrays.asList(new ImageFloder("Camera", null, 12), new ImageFloder("Download", null, 3));
        ListImageDirPopupWindow pop = new ListImageDirPopupWindow(400, 600, dirs, content);
        pop.setOnImageDirSelected((dir, position) -> got.add(dir.getName() + position));
        ListView list = content.findViewById(com.selrira.album.R.id.id_list_dir);
        View row = list.getAdapter().getView(1, null, list);
        // Row 1 shows its folder's count, 3, followed by a suffix.
        assertEquals("3张", ((TextView) row.findViewById(R.id.txv_pic_count)).getText().toString());
        // A row click both marks the row and reports the folder's name with its position.
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_selected).getVisibility());
        assertEquals(Arrays.asList((Object) "Download1"), got);
        // the row reused for another folder drops the mark
        list.getAdapter().getView(0, row, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.img_selected).getVisibility());
    }

    @Test
    public void startDialogLinksOpenTheirPagesAndProgressDialogAnimates() {
        FragmentActivity host = activity(ChooseBuyActivity.class);
        StartDialog start = new StartDialog(host);
        start.show();
        TextView text = start.findViewById(R.id.tv_event_start);
        // The agreement text holds clickable spans; the second one opens the privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        links[1].onClick(text);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // The link starts BaseWebviewActivity with the page title as the title extra.
        assertEquals(BaseWebviewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("隐私政策协议", opened.getStringExtra("title"));
        // Confirm closes the start dialog.
        start.findViewById(R.id.tv_confirm_start).performClick();
        assertFalse(start.isShowing());

        CustomProgressDialog.newInstance("").show(host.getSupportFragmentManager(), "");
        // The progress dialog is a fragment, so the looper must run before its image exists.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView img = ShadowDialog.getLatestDialog().findViewById(R.id.img_progress);
        // The loading image's frame animation is already running once the dialog shows.
        assertTrue(((AnimationDrawable) img.getDrawable()).isRunning());
    }

    @Test
    public void amapErrorReachesTheListener() throws Exception {
        // the location service, bound as the system would bind the declared APSService
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), com.amap.api.location.APSService.class);
        // bindService on the application is answered with this service's binder, as the system
        // would answer for the declared service.
        com.amap.api.location.APSService service = Robolectric.buildService(com.amap.api.location.APSService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        // A failed location request calls the listener with a null Position, recorded as "null".
        AMap.getInstance().requestLocation((Position p) -> got.add(String.valueOf(p)));
        // Up to 200 rounds of a 50 ms sleep plus one second of looper time let the location
        // client's threads and timers finish.
        for (int i = 0; i < 200 && got.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        }
        assertEquals(Arrays.asList((Object) "null"), got);
    }

    @Test
    public void productImageCellsBindWithoutRebindingTheList() {
        ProductImagesAdapter adapter = new ProductImagesAdapter(activity(ChooseBuyActivity.class), null);
        ProductImagesEntity photo = new ProductImagesEntity();
        photo.setLocalFile("/sdcard/a.jpg");
        // The first item has no local file; the second has one.
        adapter.setItems(Arrays.asList(new ProductImagesEntity(), photo), false);
        // The observer is registered after setItems, so only changes made while binding rows would
        // reach it.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                got.add("changed");
            }
        });
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // The delete button shows only for an item with a local file.
        assertEquals(View.GONE, adapter.getView(0, null, parent).findViewById(R.id.img_del).getVisibility());
        assertEquals(View.VISIBLE, adapter.getView(1, null, parent).findViewById(R.id.img_del).getVisibility());
        // Binding rows must not notify the adapter's observers.
        assertTrue(got.isEmpty());
    }

    @Test
    public void choiceAdaptersKeepTheirSelection() {
        FragmentActivity host = activity(ChooseBuyActivity.class);
        GoodsCategoryDialogAdapter categories = new GoodsCategoryDialogAdapter(host);
        // The first category starts selected.
        categories.setItems(json("[{id:1,name:'饮料',selected:true},{id:2,name:'零食'}]", new TypeToken<List<GoodsCategoryEntity>>() {}), false);
        FrameLayout parent = new FrameLayout(host);
        // Clicking the second category deselects the first: one selection at a time.
        categories.getView(1, null, parent).findViewById(R.id.goods_dialog_item).performClick();
        assertFalse(categories.getItem(0).isSelected());
        assertTrue(categories.getItem(1).isSelected());
        GoodsCategoryManagerAdapter goods = new GoodsCategoryManagerAdapter(host);
        goods.setItems(json("[{id:5,fullName:'可乐'}]", new TypeToken<List<GoodEntity>>() {}), false);
        // A tap on a goods row marks it selected.
        goods.getView(0, null, parent).findViewById(R.id.goods_selected_layout).performClick();
        assertTrue(goods.getItem(0).isSelected());

        GoodsDetailImageAdapter images = new GoodsDetailImageAdapter(host, new ArrayList<>(Arrays.asList("a", "b", "c")));
        RecyclerView.ViewHolder holder = bind(images, host, 1);
        ((android.widget.CheckBox) holder.itemView.findViewById(R.id.goods_detail_item_check)).setChecked(true);
        assertTrue(images.isImageRemoved(1));
        // Removing drops every marked image: "b" goes, and "a" and "c" keep their order.
        images.removeSelectedImages();
        assertEquals(Arrays.asList("a", "c"), images.getDatas());
    }

    @Test
    public void employeeRowShowsRolesAndOpensTheEmployeeForResult() {
        MyEmployeeActivity host = Robolectric.buildActivity(MyEmployeeActivity.class).setup().get();
        List<EmployeeListEntity.DataBean> staff = json("[{id:7,nickName:'小王',mobile:'139',roles:[{name:'店长'},{name:'收银'}],"
                + "deliveryCenter:{name:'西湖店'}}]", new TypeToken<List<EmployeeListEntity.DataBean>>() {});
        MyEmployeeAdapter adapter = new MyEmployeeAdapter(host, staff);
        RecyclerView.ViewHolder holder = bind(adapter, host, 0);
        // Role names are joined with ", " after the label.
        assertEquals("角色:店长, 收银", ((TextView) holder.itemView.findViewById(R.id.role)).getText().toString());
        holder.itemView.findViewById(R.id.employee_item_ll).performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = shadowOf(host).getNextStartedActivityForResult();
        // Tapping the row opens EmployeeInfoActivity for result with request code 20 and the
        // employee id as the string "7".
        assertEquals(20, opened.requestCode);
        assertEquals(EmployeeInfoActivity.class.getName(), opened.intent.getComponent().getClassName());
        assertEquals("7", opened.intent.getStringExtra("id"));
    }
}
