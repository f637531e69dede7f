/*
 * These tests manage delivery addresses as the signed-in angler: adding one with province, city
 * and district, making it the default, choosing it for an order, deleting it, and checking the add
 * form's validation. pick() keeps clicking a region field until its popup lists the wanted name,
 * then selects that row. reload() runs the address screen through pause to resume, the way it
 * shows again when a child screen closes, and waits for the expected text. Child screens are
 * opened from the intents the address list starts, so each step follows the app's own navigation.
 */
package com.bm.fourseasfishing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.fourseasfishing.activity.AddresseeDetailActivity;
import com.bm.fourseasfishing.activity.AdminReceiptAdressActivity;
import com.bm.fourseasfishing.activity.ChooseReceiptAdressActivity;
import com.bm.fourseasfishing.model.ComcontactListBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses — list, add with province / city / district, make default, delete, choose one. */
public class OrderAddressTest extends AppTestBase {

    /** Opens a region picker and taps the entry with this name, once the server's list has arrived. */
    static void pick(Activity a, int id, String name) throws InterruptedException {
        // A one-element array lets the lambda keep the index it found.
        int[] at = {-1};
        waitFor(() -> {
            a.findViewById(id).performClick();
            PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            // Only a showing popup is searched. If a name appears more than once, the last
            // matching index is kept.
            for (int i = 0; p != null && p.isShowing() && i < ((ListView) p.getContentView()).getCount(); i++) {
                // Items are compared to the name with equals, so the popup's items must be the
                // name strings themselves.
                at[0] = name.equals(((ListView) p.getContentView()).getItemAtPosition(i)) ? i : at[0];
            }
            return at[0] >= 0;
        });
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The row index serves as both position and id for the click.
        list.performItemClick(list.getAdapter().getView(at[0], null, list), at[0], at[0]);
        // After the click, the field shows the picked name.
        assertEquals(name, ((TextView) a.findViewById(id)).getText().toString());
    }

    /** The address screen as it shows again after a child screen closes. */
    static AdminReceiptAdressActivity reload(ActivityController<AdminReceiptAdressActivity> c, String expect) throws InterruptedException {
        // Stopping and restarting the controller runs the screen's return path, which reloads the
        // list.
        c.pause().stop().restart().start().resume();
        waitFor(() -> visibleTexts(c.get().getWindow().getDecorView()).contains(expect));
        return c.get();
    }

    @Test
    public void addMakeDefaultChooseAndDelete() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        // The remainder keeps the suffix between 0 and 99999, so the name differs from run to run.
        String name = "收件人" + System.nanoTime() % 100000;
        ActivityController<AdminReceiptAdressActivity> list = Robolectric.buildActivity(AdminReceiptAdressActivity.class).setup();
        OrderTest.addAddress(list.get(), "林海");
        forgetLastClick();
        list.get().findViewById(R.id.btn_add_addressee).performClick();
        AddresseeDetailActivity add = open(AddresseeDetailActivity.class, shadowOf(list.get()).getNextStartedActivity());
        type(add, R.id.et_name, name);
        type(add, R.id.et_phone_number, "13800000009");
        type(add, R.id.et_postcode, "361000");
        type(add, R.id.et_address, "湖滨南路88号");
        pick(add, R.id.tv_province, "福建省");
        pick(add, R.id.tv_city, "厦门市");
        pick(add, R.id.tv_region, "思明区");
        forgetLastClick();
        // On a new address, this button saves the form, and the screen finishes on success.
        add.findViewById(R.id.btn_set_default).performClick();
        waitToast("添加成功");
        assertTrue(add.isFinishing());

        AdminReceiptAdressActivity screen = reload(list, name);
        OrderTest.tapRow(screen.findViewById(R.id.lv_listView), name);
        AddresseeDetailActivity edit = open(AddresseeDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        // When editing an existing address, the same button offers to make it the default.
        assertEquals("设置为默认收货地址", ((TextView) edit.findViewById(R.id.btn_set_default)).getText().toString());
        forgetLastClick();
        edit.findViewById(R.id.btn_set_default).performClick();
        waitToast("保存成功");
        AdminReceiptAdressActivity shown = reload(list, name);
        // The default address block shows the consignee once the change is reloaded.
        waitFor(() -> OrderTest.text(shown, R.id.tv_consignee).equals("收货人：" + name));

        ChooseReceiptAdressActivity choose = open(ChooseReceiptAdressActivity.class, new Intent());
        waitFor(() -> OrderTest.text(choose, R.id.tv_consignee).equals("收货人：" + name));
        choose.findViewById(R.id.rl_address_default).performClick();
        // Choosing the default address returns result code 10 with the address bean under "bean".
        assertEquals(10, shadowOf(choose).getResultCode());
        assertEquals(name, ((ComcontactListBean) shadowOf(choose).getResultIntent().getSerializableExtra("bean")).getName());

        // Tapping the default block opens that address in the editor, where it is deleted.
        shown.findViewById(R.id.rl_address_default).performClick();
        edit = open(AddresseeDetailActivity.class, shadowOf(shown).getNextStartedActivity());
        edit.findViewById(R.id.tv_delete).performClick();
        waitToast("删除成功");
        // The screen's title text is the wait target here, because the deleted name is expected to
        // be gone.
        reload(list, "管理收货地址");
        waitFor(() -> !visibleTexts(list.get().getWindow().getDecorView()).contains(name));
    }

    @Test
    public void anAddressNeedsEveryField() throws Exception {
        login(ANGLER_PHONE, ANGLER_PASSWORD);
        AddresseeDetailActivity add = open(AddresseeDetailActivity.class, new Intent().putExtra("isEditAddressee", false));
        add.findViewById(R.id.btn_set_default).performClick();
        assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_name, "林海");
        type(add, R.id.et_phone_number, "1380000");
        add.findViewById(R.id.btn_set_default).performClick();
        assertEquals("请正确填写手机号码", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_phone_number, "13800000001");
        type(add, R.id.et_postcode, "361000");
        add.findViewById(R.id.btn_set_default).performClick();
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }
}
