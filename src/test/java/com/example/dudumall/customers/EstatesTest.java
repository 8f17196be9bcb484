/*
 * Drives the estate-application screens through Robolectric and checks each one against the
 * backend's own answers, which are fetched with call under the token that CustomersTest signs in
 * with before every test. The helpers find the live dialog of a given type, wait until the
 * application list matches the server's count for a city filter, look up one application by id,
 * and find a row by how its address text starts. Each test builds its activity and waits for the
 * list or the text to settle. It then clicks through rows, dialogs and buttons and checks the
 * toasts, started intents, clipboard text and server state that follow. Tests that change server
 * data compare against values read back from the server rather than fixed counts.
 */
package com.example.dudumall.customers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dudumall.R;
import com.example.dudumall.ui.my.ApplyXiaoQuActivity;
import com.example.dudumall.ui.my.ApplyedDetailsActivity;
import com.example.dudumall.ui.my.CommunityProfileActivity;
import com.example.dudumall.ui.my.CustomeNoteActivity;
import com.example.dudumall.ui.my.CustomerDataActivity;
import com.example.dudumall.ui.webview.NewWebViewActivity;
import com.example.dudumall.utils.CallPhoneDiaUtil;
import com.example.dudumall.utils.SelectMapDialog;
import com.example.dudumall.views.EnterNumberDialog;
import com.example.dudumall.views.SelectpAddressDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Estate applications: the list and its city filter, applying for records, the records of an
 * application with the report page, and an estate's profile.
 */
public class EstatesTest extends CustomersTest {

    /**
     * Returns the first dialog Robolectric has recorded as shown that is of the given type and
     * still showing. A dialog that was shown and later dismissed is skipped, so after a picker is
     * reopened the live instance is found. Fails the test with an AssertionError naming the type
     * when nothing matches.
     */
    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Waits for the list to show as many rows as the user's applications under the filter; the
     * empty list's one placeholder row has no address.
     */
    private RecyclerView applications(Activity screen, String city) throws Exception {
        final RecyclerView list = screen.findViewById(R.id.xlv_shaixuan);
        // The expected count comes from the server for the same city string, so the wait holds
        // however many applications earlier tests have added.
        final int count = call("screen/myApply?city=" + city).getAsJsonArray("list").size();
        // Both checks are needed. When the server count is 1, the placeholder row alone would
        // already make rows equal 1, so row 0 must also have a tv_address view before the list
        // counts as loaded.
        waitFor(() -> rows(list) == count && row(list, 0).findViewById(R.id.tv_address) != null);
        return list;
    }

    /**
     * Scans the unfiltered list (empty city) for the entry whose id string equals the given one,
     * and fails with an AssertionError when there is none. Tests use it to read fields such as
     * yxnum after their actions have changed them.
     */
    private JsonObject application(String id) throws Exception {
        for (JsonElement a : call("screen/myApply?city=").getAsJsonArray("list")) {
            if (a.getAsJsonObject().get("id").getAsString().equals(id)) return a.getAsJsonObject();
        }
        throw new AssertionError("no application " + id);
    }

    /**
     * Returns the first adapter position whose address text starts with the prefix. In this list
     * the cell holds the estate name, a newline and the date, so a prefix made of name plus date
     * singles out one application even if the estate has several.
     */
    private static int rowStarting(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text(row(list, i), R.id.tv_address).startsWith(text)) return i;
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void applicationsShowTheirStateAndAreFilteredByCity() throws Exception {
        CustomerDataActivity screen = Robolectric.buildActivity(CustomerDataActivity.class).setup().get();
        RecyclerView list = applications(screen, "");
        View approved = row(list, rowStarting(list, "阳光花园\n2024-04-02 10:15"));
        // The number cell shows the applied count, then the useful count in brackets. The useful
        // count is read from the server, so the check does not depend on how many records other
        // tests have reported.
        assertEquals("2条(有用" + application("1").get("yxnum").getAsInt() + "条)", text(approved, R.id.tv_number));
        assertEquals("查看", text(approved, R.id.tv_chakan));
        // The action cell shows each application's state; only the approved one reads the same as
        // the viewable label checked above.
        assertEquals("审核中", text(row(list, rowStarting(list, "锦绣江南\n2024-04-20")), R.id.tv_chakan));
        assertEquals("已拒绝", text(row(list, rowStarting(list, "翠湖天地")), R.id.tv_chakan));
        // A rejected application opens nothing, so no activity is queued.
        click(row(list, rowStarting(list, "翠湖天地")));
        assertNull(shadowOf(screen).getNextStartedActivity());
        click(approved);
        Intent details = shadowOf(screen).getNextStartedActivity();
        // An approved application opens the records screen and hands over the estate name, with id
        // and aid both "1" for this application.
        assertEquals(ApplyedDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("阳光花园", details.getStringExtra("name"));
        assertEquals("1", details.getStringExtra("id"));
        assertEquals("1", details.getStringExtra("aid"));

        // 广东 > 深圳 > 南山
        click(screen.findViewById(R.id.rlv_shaixuan));
        // The region picker is a dialog, and the instance still showing is the one driven.
        SelectpAddressDialog picker = shown(SelectpAddressDialog.class);
        final RecyclerView regions = picker.findViewById(R.id.address_recyclerView);
        // Picks province, city and district in turn, each from the list the previous choice loads.
        for (final String region : new String[]{"广东", "深圳", "南山"}) {
            // Because && binds tighter than ||, this waits until either the last region row has
            // text and the most recently created dialog is no longer showing, or the region list
            // is not shown at all.
            waitFor(() -> rows(regions) > 0 && text(row(regions, rows(regions) - 1), R.id.tv_address).length() > 0
                    && !ShadowDialog.getLatestDialog().isShowing() || !regions.isShown());
            // Clicks the first row whose text starts with the region name. If no row matches,
            // nothing is clicked for that level.
            for (int i = 0; i < rows(regions); i++) {
                if (text(row(regions, i), R.id.tv_address).startsWith(region)) {
                    click(row(regions, i));
                    break;
                }
            }
        }
        // The filter string is the three chosen names joined together, and the list must match the
        // server's count for exactly that string.
        list = applications(screen, "广东深圳南山");
        // The filter must drop some rows, and every row that remains belongs to the estate in that
        // district.
        assertTrue(list.getAdapter().getItemCount() < call("screen/myApply?city=").getAsJsonArray("list").size());
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertTrue(text(row(list, i), R.id.tv_address).startsWith("阳光花园"));
        }

        click(screen.findViewById(R.id.rlv_shaixuan));
        // The picker's clear button removes the filter, so the list must return to the server's
        // unfiltered count.
        click(shown(SelectpAddressDialog.class).findViewById(R.id.tv_qingkong));
        applications(screen, "");
    }

    @Test
    public void recordsAreAppliedForButNotMoreThanTheEstateHasLeft() throws Exception {
        ApplyXiaoQuActivity screen = Robolectric.buildActivity(ApplyXiaoQuActivity.class).setup().get();
        final RecyclerView list = screen.findViewById(R.id.xlv_apply_xiaoqu);
        // The unfiltered estate list shows five rows.
        waitFor(() -> rows(list) == 5);
        TextView search = screen.findViewById(R.id.et_apply_xiaoqu);
        search.setText("锦绣");
        // The search runs on the keyboard's search action, and the partial name narrows the list
        // to one estate.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(list) == 1);
        // The remaining record count is taken from the server's estate list at index 1, the entry
        // this search finds, so the checks follow the current data.
        String left = call("screen/estates?page=1&estateName=").getAsJsonArray("list").get(1).getAsJsonObject().get("ownerCount").getAsString();
        assertEquals("锦绣江南\n广州市天河区天河北路233号", text(row(list, 0), R.id.tv_address));
        assertEquals(left + "条", text(row(list, 0), R.id.tv_number));
        // The count before, so the refused request can be shown to add nothing and the accepted
        // one to add exactly one.
        int before = call("screen/myApply?city=").getAsJsonArray("list").size();

        click(row(list, 0).findViewById(R.id.tv_chakan));
        EnterNumberDialog dialog = shown(EnterNumberDialog.class);
        ((TextView) dialog.findViewById(R.id.et_number)).setText(String.valueOf(Integer.parseInt(left) + 1));
        click(dialog.findViewById(R.id.tv_sure));
        waitFor(() -> ("该小区只剩" + left + "条客户资料").equals(ShadowToast.getTextOfLatestToast()));
        // The refused request has created no application on the server.
        assertEquals(before, call("screen/myApply?city=").getAsJsonArray("list").size());

        click(row(list, 0).findViewById(R.id.tv_chakan));
        dialog = shown(EnterNumberDialog.class);
        ((TextView) dialog.findViewById(R.id.et_number)).setText("2");
        click(dialog.findViewById(R.id.tv_sure));
        // The row's remaining count drops by the two records taken; for example, 10 becomes "8条".
        final String now = (Integer.parseInt(left) - 2) + "条";
        waitFor(() -> rows(list) == 1 && now.equals(text(row(list, 0), R.id.tv_number)));

        CustomerDataActivity applications = Robolectric.buildActivity(CustomerDataActivity.class).setup().get();
        // A freshly built applications screen must show the new application.
        RecyclerView rows = applications(applications, "");
        assertEquals(before + 1, rows.getAdapter().getItemCount());
        // The new application is the last row, showing 2 applied, 0 useful and the same action
        // label as an approved application.
        View added = row(rows, rows.getAdapter().getItemCount() - 1);
        assertTrue(text(added, R.id.tv_address).startsWith("锦绣江南\n"));
        assertEquals("2条(有用0条)", text(added, R.id.tv_number));
        assertEquals("查看", text(added, R.id.tv_chakan));
    }

    @Test
    public void recordsAreCopiedCalledAndReported() throws Exception {
        // Opens the records screen with the same extras the applications list passes for the
        // approved application.
        ActivityController<ApplyedDetailsActivity> controller = Robolectric.buildActivity(ApplyedDetailsActivity.class,
                new Intent().putExtra("name", "阳光花园").putExtra("id", "1").putExtra("aid", "1")).setup();
        final ApplyedDetailsActivity screen = controller.get();
        assertEquals("阳光花园", text(screen.getWindow().getDecorView(), R.id.tv_title));
        final RecyclerView list = screen.findViewById(R.id.xlv_shaixuan);
        // This application holds two records.
        waitFor(() -> rows(list) == 2);
        // The server's first record supplies the phone number and the id that the row and the
        // report URL must use.
        JsonObject record = call("screen/applyCustomers?estateId=1&aId=1").getAsJsonArray("list").get(0).getAsJsonObject();
        String tel = record.get("tel").getAsString();
        assertEquals(tel, text(row(list, 0), R.id.tv_phone));
        assertEquals("目标客户", text(row(list, 0), R.id.tv_type));
        // The first record is not yet contacted and the second is.
        assertEquals("未联系", text(row(list, 0), R.id.tv_baodeng));
        assertEquals("已联系", text(row(list, 1), R.id.tv_baodeng));

        // Tapping the phone number copies it and shows a toast, then opens the call confirmation
        // dialog with the number in its text.
        click(row(list, 0).findViewById(R.id.tv_phone));
        assertEquals(tel, clipboard());
        assertEquals("已复制到粘贴板", ShadowToast.getTextOfLatestToast());
        CallPhoneDiaUtil call = shown(CallPhoneDiaUtil.class);
        assertEquals("确认呼叫" + tel + "吗？", ((TextView) call.findViewById(R.id.tv_content)).getText().toString());
        // The permission is granted before the confirm tap, and the intent that starts must be
        // ACTION_CALL to "tel:" plus the number.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(call.findViewById(R.id.tv_call));
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + tel, dial.getDataString());

        // An already contacted record only answers with a toast.
        click(row(list, 1));
        assertEquals("已报登，请到客户管理查看！！", ShadowToast.getTextOfLatestToast());
        // An uncontacted record opens the report page at the server's page path, carrying the
        // token and the record's server id.
        click(row(list, 0));
        Intent report = shadowOf(screen).getNextStartedActivity();
        String url = report.getStringExtra("url");
        assertEquals(server + "/screen/manage/lookCustomerScreen.html?tk=" + tk + "&id=" + record.get("id").getAsString(), url);
        // The page marks the record on loading (the test loads it, as the web view would).
        ActivityController<NewWebViewActivity> page = Robolectric.buildActivity(NewWebViewActivity.class, report).setup();
        // Fetches the page over HTTP as the web view would; the response must contain the reported
        // marker text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("已报登"));
        }
        page.destroy();
        // After the page is destroyed, the first record reads as contacted while the list keeps
        // its two rows.
        waitFor(() -> rows(list) == 2 && "已联系".equals(text(row(list, 0), R.id.tv_baodeng)));
        boolean isCustomer = false;
        // The reported record must now be among the user's own customers, searched by name and
        // matched by phone.
        for (JsonElement c : call("interface/customerList?flag=1&start=1&name=" + record.get("name").getAsString() + "&type=own&userId=").getAsJsonArray("list")) {
            isCustomer |= c.getAsJsonObject().get("tel").getAsString().equals(tel);
        }
        assertTrue(isCustomer);
        // Both records of the application now count as useful.
        assertEquals(2, application("1").get("yxnum").getAsInt());

        click(screen.findViewById(R.id.tv_xiaoqujianjie));
        // The profile link passes estate id "1", and the note link opens the notes screen.
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommunityProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("1", profile.getStringExtra("id"));
        click(screen.findViewById(R.id.tv_baizhuhuashu));
        assertEquals(CustomeNoteActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEstatesProfileIsShownCopiedAndNavigatedTo() throws Exception {
        // Built with create only. The copy and navigation taps below happen before the profile for
        // id 5 has arrived.
        final CommunityProfileActivity empty = Robolectric.buildActivity(CommunityProfileActivity.class,
                new Intent().putExtra("id", "5")).create().get();
        // Copy and navigation wait for the profile.
        empty.onViewClicked(empty.findViewById(R.id.tv_copy));
        empty.onViewClicked(empty.findViewById(R.id.tv_daohang));
        // The taps made earlier must not break the screen; the profile then loads and shows its
        // name.
        waitFor(() -> "海景湾".equals(text(empty.getWindow().getDecorView(), R.id.tv_name)));
        // Price and both type fields that have no value show "--".
        assertEquals("--", text(empty.getWindow().getDecorView(), R.id.tv_price));
        assertEquals("--", text(empty.getWindow().getDecorView(), R.id.tv_chanquan_type));
        assertEquals("--", text(empty.getWindow().getDecorView(), R.id.tv_jianzhu_type));

        // A fully set-up screen for the estate with every field present.
        final CommunityProfileActivity screen = Robolectric.buildActivity(CommunityProfileActivity.class,
                new Intent().putExtra("id", "1")).setup().get();
        final View view = screen.getWindow().getDecorView();
        // The geocoder's wait dialog follows the profile's.
        waitFor(() -> "阳光花园".equals(text(view, R.id.tv_name)) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("68000元/㎡", text(view, R.id.tv_price));
        assertEquals("高层", text(view, R.id.tv_jianzhu_type));
        String address = "深圳市南山区科技园南路88号";
        assertEquals(address, text(view, R.id.tv_address));
        // Copy puts the shown address on the clipboard.
        click(view.findViewById(R.id.tv_copy));
        assertEquals(address, clipboard());

        click(view.findViewById(R.id.tv_daohang));
        // With no map app installed, navigation only shows a toast saying the address was copied
        // instead.
        assertEquals("尚未安装地图,已帮你复制到粘贴板", ShadowToast.getTextOfLatestToast());

        // Installing only the Baidu map package makes the chooser dialog offer that one app.
        PackageInfo baidu = new PackageInfo();
        baidu.packageName = "com.baidu.BaiduMap";
        shadowOf(screen.getPackageManager()).installPackage(baidu);
        click(view.findViewById(R.id.tv_daohang));
        SelectMapDialog maps = shown(SelectMapDialog.class);
        assertEquals(View.GONE, maps.findViewById(R.id.tv_gaode).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.tv_tengxun).getVisibility());
        // Choosing it starts an intent aimed at that package, with a directions URI that carries
        // the fixed coordinates, the address as the name, bd09ll coordinates and driving mode.
        click(maps.findViewById(R.id.tv_baidu));
        Intent navigate = shadowOf(screen).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", navigate.getPackage());
        assertEquals("baidumap://map/direction?destination=latlng:22.540503,113.953727|name:" + address
                + "&coord_type=bd09ll&mode=driving", navigate.getDataString());
    }
}
