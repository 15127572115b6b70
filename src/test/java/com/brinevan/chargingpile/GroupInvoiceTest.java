/*
 * Drives the group-account and invoice screens end to end under Robolectric, against the test
 * server that the base class holds. Each test seeds server data such as a group, a registered
 * member, a station or paid charges. It then signs in, opens a row of the 我的 tab from the main
 * screen, follows the activity each tap starts, and polls until adapter counts or view texts
 * match. The invoice tests go from the order list into the request form, then through its
 * region-picker dialogs, and on to the record list and its detail.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.chargingpile.mvp.ui.activity.GroupAccountActivity;
import com.brinevan.chargingpile.mvp.ui.activity.AddGroupAccountActivity;
import com.brinevan.chargingpile.mvp.ui.activity.InvoiceActivity;
import com.brinevan.chargingpile.mvp.ui.activity.InvoiceAdd1;
import com.brinevan.chargingpile.mvp.ui.activity.InvoiceRecord1;
import com.brinevan.chargingpile.mvp.ui.activity.InvoiceRecordDetail1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Group accounts, add a group account, request an invoice, invoice records. */
public class GroupInvoiceTest extends MyTabTest {
    /**
     * Signed in by every test in this class; it owns the group wherever one is created.
     */
    private static final String OWNER = "13800000201";
    /**
     * Registered separately and never signed in, so it can be found by phone and added to the
     * owner's group.
     */
    private static final String MEMBER = "13800000202";

    @Test
    public void theGroupListsItsAccountsAndTheMainAccountDisablesAndDeletesAMember() throws Exception {
        // The returned string is how the server identifies the member: it is sent as custId below
        // and shown in the add form.
        String member = registerElsewhere(MEMBER);
        signIn(OWNER);
        server.profile.createGroup(OWNER, "289");
        Main1 main = openMain();
        // Adds the member through group/add-user before the list is opened, so the first load
        // already holds two rows: the owner and the member.
        asUser("group/add-user", "custId", member);
        openMine(main, "团队账户");
        GroupAccountActivity groups = next(GroupAccountActivity.class);
        RecyclerView list = groups.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);
        pause();

        // The first row is the owner's own main account, so a tap only toasts that it is the main
        // account, while the member's row opens the action menu.
        click(row(list, 0), R.id.card_view);
        assertEquals("该账号为主账号", ShadowToast.getTextOfLatestToast());
        click(row(list, 1), R.id.card_view);
        chooseInMenu(0); // 禁用
        // The status changes only after the server answers, so the test polls for it.
        await(() -> "禁用".equals(text(row(list, 1), R.id.group_account_adapter_status)));
        pause();
        click(row(list, 1), R.id.card_view);
        chooseInMenu(1); // 删除
        // Deleting removes the member's row, leaving only the main account.
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aGroupAccountIsAddedByThePhoneOfARegisteredUser() throws Exception {
        String member = registerElsewhere(MEMBER);
        signIn(OWNER);
        server.profile.createGroup(OWNER, "289");
        openMine(openMain(), "团队账户");
        // The controller is kept, not just the activity, so comeBack can bring the list back after
        // the add screen finishes.
        ActivityController<GroupAccountActivity> groups = nextController(GroupAccountActivity.class);
        // The title bar's action opens the add screen.
        tapTitleAction(groups.get());
        AddGroupAccountActivity add = next(AddGroupAccountActivity.class);

        // nobody has this phone: the server's answer is shown and nothing can be added
        type(add, R.id.text_edt, "13800000299");
        click(add, R.id.group_account_search);
        await(() -> "未找到可添加的用户".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, add.findViewById(R.id.add_group_account_form).getVisibility());

        type(add, R.id.text_edt, MEMBER);
        click(add, R.id.group_account_search);
        // A match reveals the form, filled with the found user's account.
        await(() -> add.findViewById(R.id.add_group_account_form).getVisibility() == View.VISIBLE);
        assertEquals(member, text(add, R.id.add_group_account_account));
        click(add, R.id.group_account_submit);
        // A successful submit finishes the add screen and toasts 添加成功.
        await(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        comeBack(groups);
        RecyclerView list = groups.get().findViewById(R.id.recyclerView);
        // After coming back, the reloaded list shows the owner plus the new member.
        await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anInvoiceIsRequestedForThePickedOrders() throws Exception {
        signIn(OWNER);
        // Two paid charges at station S1 give the invoice list two orders to pick from.
        server.orders.addStation("S1", "289", 121.4726, 31.2317, 5000, 5, "上海市黄浦区人民大道");
        server.orders.addPaidCharge(OWNER, "S1", 10);
        server.orders.addPaidCharge(OWNER, "S1", 20);
        openMine(openMain(), "我的发票");
        ActivityController<InvoiceActivity> invoices = nextController(InvoiceActivity.class);
        RecyclerView list = invoices.get().findViewById(R.id.recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2);

        click(row(list, 1), R.id.button); // the first order (newest first)
        // With one order picked, the second button opens the request form for it.
        click(invoices.get(), R.id.button2);
        InvoiceAdd1 form = next(InvoiceAdd1.class);
        type(form, R.id.edt1, "张三");
        type(form, R.id.edt4, "张三");
        type(form, R.id.edt5, "13900000000");
        type(form, R.id.edt6, "人民大道1号");
        // The region field opens a chain of list dialogs: four times the list is found in the
        // latest dialog and its first entry picked, one per level down to the street.
        tap(form, "所在地区");
        for (int level = 0; level < 4; level++) {
            // The list is looked up again in whichever dialog is latest, because each pick moves
            // on to the next level.
            ListView regions = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
            regions.performItemClick(null, 0, 0);
        }
        // The field shows the four picked names run together with no separator.
        assertEquals("北京市北京市东城区东华门街道", text(form, R.id.text5));
        tap(form, "提交");

        // Submitting opens the record list and finishes the form.
        InvoiceRecord1 records = next(InvoiceRecord1.class);
        assertTrue(form.isFinishing());
        ListView applied = records.findViewById(R.id.list);
        await(() -> applied.getAdapter().getCount() == 1);
        applied.performItemClick(row(applied, 0), 0, 0);
        // The detail's address is the region text followed directly by the street typed into edt6.
        assertEquals("北京市北京市东城区东华门街道人民大道1号", text(next(InvoiceRecordDetail1.class), R.id.text10));
        // back on the order list: the other order is still there to invoice
        pause();
        // The records screen is closed by hand before the order list is brought back and reloaded.
        records.finish();
        comeBack(invoices);
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void ordersLoadPageByPage() throws Exception {
        signIn(OWNER);
        server.orders.addStation("S1", "289", 121.4726, 31.2317, 5000, 5, "上海市黄浦区人民大道");
        // 21 charges, one more than the first page holds, so a second page is needed.
        for (int i = 0; i < 21; i++) {
            server.orders.addPaidCharge(OWNER, "S1", 10);
        }
        openMine(openMain(), "我的发票");
        InvoiceActivity invoices = next(InvoiceActivity.class);
        RecyclerView list = invoices.findViewById(R.id.recyclerView);
        // The first page stops at 20 rows.
        await(() -> list.getAdapter().getItemCount() == 20);
        pause();

        ((SmartRefreshLayout) invoices.findViewById(R.id.srl)).autoLoadMore(); // the user pulls up at the end
        // The load-more request fetches the one remaining order and appends it, giving 21.
        await(() -> list.getAdapter().getItemCount() == 21);
    }

    @Test
    public void invoiceRecordsAreListedByStateAndOpenTheirDetail() throws Exception {
        signIn(OWNER);
        server.orders.addStation("S1", "289", 121.4726, 31.2317, 5000, 5, "上海市黄浦区人民大道");
        String order = server.orders.addPaidCharge(OWNER, "S1", 10);
        Main1 main = openMain();
        // Files the invoice request for the order directly, so the record exists without going
        // through the form.
        asUser("cust/invoice-patent", "id", order, "invoiceState", "0", "ticketType", "0", "ticketName", "张三",
                "feeCharge", "20.0", "feeService", "0.0", "feeDistribution", "30.0", "receiver", "张三",
                "telphone", "13900000000", "address", "上海市上海市黄浦区");
        // The server marks the owner's invoices handled, which moves the record from the 已申请 tab
        // to the 已开票 tab.
        server.wallet.invoicesHandled(OWNER, "2");
        openMine(main, "我的发票");
        InvoiceActivity invoices = next(InvoiceActivity.class);
        click(invoices, R.id.invoice_history);
        InvoiceRecord1 records = next(InvoiceRecord1.class);
        ListView list = records.findViewById(R.id.list);
        // The empty count is checked only after loading ends, since an empty list would also hold
        // before the answer arrives.
        awaitLoaded();
        assertEquals(0, list.getAdapter().getCount()); // 已申请: none left

        click(records, R.id.radio_button_c); // 已开票
        await(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        InvoiceRecordDetail1 detail = next(InvoiceRecordDetail1.class);
        // A handled record reads 开票完成, and text4 shows the ticket name that was filed.
        assertEquals("开票完成", text(detail, R.id.text));
        assertEquals("张三", text(detail, R.id.text4));
    }

    /**
     * Searches the view tree depth-first for the first ListView, checking a view before its
     * children and the children in order; returns null when there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ListView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
