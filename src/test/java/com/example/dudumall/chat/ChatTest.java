/*
 * Robolectric tests that drive the chat screens as the signed-in user: the colleague picker, the
 * discussion it creates, the conversation and its settings, and a colleague's profile. Every
 * screen a test opens goes through start(), which keeps its controller in screens.
 * runStartedServices() then runs the IntentServices the app queued, idles the main looper so their
 * broadcasts arrive, and destroys the screens that finished. The results are read back from the
 * RongIM client through callback helpers, which read the value right after the call returns, so
 * they rely on the callback having run by then. signIn() resets the static WorkerConstant fields
 * before each test because the screens read them.
 */
package com.example.dudumall.chat;

import android.app.Activity;
import android.app.Dialog;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dudumall.AppTest;
import com.example.dudumall.R;
import com.example.dudumall.constans.WorkerConstant;
import com.example.dudumall.ui.ConversationActivity;
import com.example.dudumall.ui.CreateDiscussionChatActivity;
import com.example.dudumall.ui.DiscussionChatSettingActivity;
import com.example.dudumall.ui.UserInfoActivity;
import com.example.dudumall.widget.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Chat as user 94 (钱一, 市场部): the organisation list, discussions and their settings, and a
 * colleague's profile. Colleagues in the seeded tree: 张三 12 and 李四 34 at the top, 销售部 (92, 93,
 * and 销售一组 with 56, 78), 市场部 (90, 91, 94, 95).
 */
@Config(qualifiers = "w400dp-h1600dp")
public class ChatTest extends AppTest {

    /**
     * Group positions in the picker's ExpandableListView: 0 is the top level, then the two
     * departments, so the list has three groups.
     */
    private static final int SALES = 1, MARKETING = 2; // groups of the list (0 is the top level)

    /**
     * Controllers of every screen opened through start(); runStartedServices() destroys and drops
     * the ones that are finishing, so leftover receivers of a closed screen cannot react to later
     * broadcasts.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        // Signs in through the inherited login helper before each test, so every screen runs as
        // the same user.
        login("13800000009", "pass357");
        // The chat screens keep these across screens; a fresh app starts with them so.
        WorkerConstant.ISCREATE = true;
        WorkerConstant.DISCUSSIONNAME = null;
        // Both lists are cleared in place, so an earlier test's picks cannot carry over into this
        // test's picker.
        WorkerConstant.INFOLIST.clear();
        WorkerConstant.IDLIST.clear();
    }

    @Test
    public void createsADiscussionWithTheTickedColleaguesAndOpensIt() throws Exception {
        // The picker comes back with the marketing group expanded and laid out; the sales group
        // stays collapsed until it is expanded below.
        CreateDiscussionChatActivity create = openPicker();
        ExpandableListView list = create.findViewById(R.id.el_createlist);
        // Three groups: the top level, sales and marketing.
        assertEquals(3, list.getExpandableListAdapter().getGroupCount());
        // The sales header counts its subgroup's two members along with its own two, giving four.
        assertEquals("4人", groupCount(list, "销售部"));
        list.expandGroup(SALES);
        layOut(create);
        // The subgroup only gets a row view once sales is expanded and laid out again.
        assertNotNull(find(list, "销售一组"));
        assertEquals("4人", groupCount(list, "市场部"));
        // The last member of a department has the divider below it.
        assertEquals(View.VISIBLE, row(list, "陈二").findViewById(R.id.view_extwoList).getVisibility());
        assertEquals(View.GONE, row(list, "周八").findViewById(R.id.view_extwoList).getVisibility());

        // One top-level colleague and one marketing colleague are ticked; the creator is not
        // ticked but is still expected among the members below.
        tick(list, "李四");
        tick(list, "孙七");
        Intent chat = confirm(create, "项目群");

        assertTrue(create.isFinishing());
        Uri uri = chat.getData();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("rong", uri.getScheme());
        assertEquals("/conversation/discussion", uri.getPath());
        assertEquals("项目群", uri.getQueryParameter("title"));
        // The targetId query parameter of the rong URI is the discussion id, which is then looked
        // up through the RongIM client.
        Discussion discussion = discussion(uri.getQueryParameter("targetId"));
        assertEquals("94", discussion.getCreatorId());
        // Compared as sets, so member order does not matter: the creator 94 plus the two ticked
        // ids.
        assertEquals(set("94", "34", "90"), set(discussion.getMemberIdList()));
    }

    @Test
    public void aDiscussionNeedsAnotherMember() throws Exception {
        CreateDiscussionChatActivity create = openPicker();
        ExpandableListView list = create.findViewById(R.id.el_createlist);
        tick(list, "钱一"); // oneself only
        // With only oneself ticked, confirming starts no activity, so confirm() returns null and
        // the picker stays open.
        assertNull(confirm(create, "自己"));
        assertFalse(create.isFinishing());

        tick(list, "周八");
        // One more colleague makes two members, and the chat starts.
        assertNotNull(confirm(create, "两人"));
    }

    @Test
    public void theConversationShowsItsTitleAndOpensTheSettingsWithTheMembers() throws Exception {
        Intent chat = createDiscussion("周会", "张三", "李四");
        // Resolving the rong URI through the package manager checks that the app's own
        // ConversationActivity answers it.
        assertEquals(ConversationActivity.class.getName(),
                context().getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        ConversationActivity conversation = start(ConversationActivity.class, chat);
        assertEquals("周会", text(conversation, R.id.tv_title));
        TextView settings = conversation.findViewById(R.id.tv_infomanager);
        assertEquals(View.VISIBLE, settings.getVisibility());

        settings.performClick();
        Intent next = shadowOf(conversation).getNextStartedActivity();
        assertEquals(DiscussionChatSettingActivity.class.getName(), next.getComponent().getClassName());
        // The settings screen gets the discussion id, the creator and the member ids as extras,
        // taken from the discussion just created.
        assertEquals(chat.getData().getQueryParameter("targetId"), next.getStringExtra("DiscussionId"));
        assertEquals("94", next.getStringExtra("creatorId"));
        assertEquals(set("94", "12", "34"), set(next.getStringArrayListExtra("tlzList")));
    }

    @Test
    public void settingsListTheMembersByNameAndRenameTheDiscussion() throws Exception {
        Intent chat = createDiscussion("周会", "张三", "李四");
        ConversationActivity conversation = start(ConversationActivity.class, chat);
        final DiscussionChatSettingActivity settings = openSettings(conversation);
        // The member grid gets its adapter only after the members are loaded, so the test waits
        // for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((GridView) settings.findViewById(R.id.gv_user)).getAdapter() != null;
            }
        });
        GridView members = settings.findViewById(R.id.gv_user);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < members.getAdapter().getCount(); i++) {
            // Each grid item is a member's display name, not an id.
            names.add((String) members.getAdapter().getItem(i));
        }
        assertEquals(set("钱一", "张三", "李四"), set(names));
        assertEquals("(3)", ((TextView) settings.findViewById(R.id.tv_usernum)).getText().toString());
        // These controls are visible here because the signed-in user created this discussion.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_manager).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.bt_delgroup).getVisibility());

        settings.findViewById(R.id.tv_updcname).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_groupname)).setText("月会");
        dialog.findViewById(R.id.tv_grouprequest).performClick();
        // Idling the main looper lets the rename's posted work run, so the toast exists before it
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The conversation screen finishes only after the services the rename started have run and
        // their broadcasts have arrived.
        runStartedServices();
        assertTrue(conversation.isFinishing());
    }

    @Test
    public void managingMembersLeavesExactlyTheTickedOnes() throws Exception {
        Intent chat = createDiscussion("周会", "张三", "李四");
        String id = chat.getData().getQueryParameter("targetId");
        ConversationActivity conversation = start(ConversationActivity.class, chat);
        DiscussionChatSettingActivity settings = openSettings(conversation);

        settings.findViewById(R.id.ll_manager).performClick();
        Intent manage = shadowOf(settings).getNextStartedActivity();
        // The extra "NO" opens the picker for managing members, unlike openPicker(), which passes
        // "isCreate".
        assertEquals("NO", manage.getStringExtra("isCreate"));
        CreateDiscussionChatActivity picker = start(CreateDiscussionChatActivity.class, manage);
        // loaded() waits for the adapter because the picker fills its list after it starts.
        ExpandableListView list = loaded(picker);
        list.expandGroup(MARKETING);
        layOut(picker);
        // Current members start ticked and others unticked, so tick() below toggles each state.
        assertTrue(checkbox(list, "李四").isChecked());
        assertFalse(checkbox(list, "孙七").isChecked());
        tick(list, "李四"); // untick a member
        tick(list, "孙七"); // tick a newcomer
        // In manage mode the confirm button applies the change directly, with no naming dialog,
        // which is why confirm() is not used.
        picker.findViewById(R.id.tv_create).performClick();

        assertTrue(picker.isFinishing());
        // The creator stays, the kept colleague stays, the newcomer joins and the unticked
        // colleague is gone.
        assertEquals(set("94", "12", "90"), set(discussion(id).getMemberIdList()));
        runStartedServices();
        // Both earlier screens close once the services started by the change have run.
        assertTrue(settings.isFinishing());
        assertTrue(conversation.isFinishing());
    }

    @Test
    public void muteIsKeptForThatDiscussionOnly() throws Exception {
        Intent mutedChat = createDiscussion("甲", "张三");
        Intent otherChat = createDiscussion("乙", "张三");
        String muted = mutedChat.getData().getQueryParameter("targetId");
        String other = otherChat.getData().getQueryParameter("targetId");

        // settingsOf() opens a new conversation screen and settings screen each time, so the reads
        // below come from stored state, not from this screen.
        DiscussionChatSettingActivity settings = settingsOf(mutedChat);
        SwitchButton mute = settings.findViewById(R.id.tb_button);
        assertFalse(mute.isChecked());
        mute.performClick();
        // The status is looked up per discussion id, so only the muted discussion changes and the
        // other stays on NOTIFY.
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, status(muted));
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, status(other));
        assertTrue(((SwitchButton) settingsOf(mutedChat).findViewById(R.id.tb_button)).isChecked());
        assertFalse(((SwitchButton) settingsOf(otherChat).findViewById(R.id.tb_button)).isChecked());

        // The second click on the same switch turns notifications back on.
        mute.performClick();
        assertEquals(Conversation.ConversationNotificationStatus.NOTIFY, status(muted));
    }

    @Test
    public void dissolvingRemovesTheDiscussionAndClosesItsScreens() throws Exception {
        Intent chat = createDiscussion("周会", "张三", "李四");
        final String id = chat.getData().getQueryParameter("targetId");
        ConversationActivity conversation = start(ConversationActivity.class, chat);
        DiscussionChatSettingActivity settings = openSettings(conversation);

        // The settings screen finishes right away, before any services are run.
        settings.findViewById(R.id.bt_delgroup).performClick();
        assertTrue(settings.isFinishing());
        final AtomicReference<RongIMClient.ErrorCode> error = new AtomicReference<>();
        // After dissolving, looking up the id reports an error, which shows the discussion is
        // gone; success is ignored, so error stays null if it still exists.
        RongIM.getInstance().getDiscussion(id, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                error.set(errorCode);
            }
        });
        assertNotNull(error.get());
        runStartedServices();
        // The conversation screen closes only once the started services have run and broadcast.
        assertTrue(conversation.isFinishing());
    }

    @Test
    public void aColleaguesProfileShowsTheirDetailsAndCodeAndOffersCallAndChat() throws Exception {
        CreateDiscussionChatActivity create = openPicker();
        ExpandableListView list = create.findViewById(R.id.el_createlist);
        // The member row's parent is the AdapterView that holds the rows, so the click is
        // delivered there with position and id 1.
        AdapterView<?> members = (AdapterView<?>) row(list, "李四").getParent();
        members.performItemClick(row(list, "李四"), 1, 1);
        // The profile screen is opened with the colleague's id as the "id" extra.
        Intent open = shadowOf(create).getNextStartedActivity();
        assertEquals("34", open.getStringExtra("id"));

        // Only created, not resumed, so the profile is checked while its data is still loading.
        final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, open).create().get();
        // Chat waits for the profile.
        profile.findViewById(R.id.txt_sendMes).performClick();
        // Tapping chat before the profile has loaded starts nothing.
        assertNull(shadowOf(profile).getNextStartedActivity());
        // The name field fills only when the profile answer arrives, so the test waits for it.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(profile, R.id.txt_name).length() > 0;
            }
        });
        assertEquals("李", text(profile, R.id.txt_xing));
        assertEquals("李四", text(profile, R.id.txt_name));
        assertEquals("13800000002", text(profile, R.id.txt_phone));
        assertEquals("华东事业部", text(profile, R.id.txt_coor));
        assertEquals("经理", text(profile, R.id.txt_xzjb));
        assertEquals("P7Q2LM", text(profile, R.id.txt_yqm));
        // The code image is filled with a bitmap built for the user rather than left empty.
        assertTrue(((ImageView) profile.findViewById(R.id.image_zcode)).getDrawable() instanceof BitmapDrawable);

        profile.findViewById(R.id.txt_plPhone).performClick();
        Intent dial = shadowOf(profile).getNextStartedActivity();
        // Call opens the dialer with the colleague's number and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000002", dial.getDataString());

        // Now that the profile is loaded, the same chat tap starts a private conversation with
        // that colleague.
        profile.findViewById(R.id.txt_sendMes).performClick();
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals("/conversation/private", chat.getData().getPath());
        assertEquals("34", chat.getData().getQueryParameter("targetId"));
        // The chat library gets this colleague's name and portrait, and none for another user.
        Field provider = RongIM.class.getDeclaredField("userInfoProvider");
        provider.setAccessible(true);
        RongIM.UserInfoProvider users = (RongIM.UserInfoProvider) provider.get(null);
        assertNotNull(users.getUserInfo("34"));
        assertNull(users.getUserInfo("94"));
        ConversationActivity conversation = start(ConversationActivity.class, chat);
        assertEquals("李四", text(conversation, R.id.tv_title));
        // A private conversation has no discussion settings, so the settings entry is hidden.
        assertEquals(View.GONE, conversation.findViewById(R.id.tv_infomanager).getVisibility());
    }

    // ---- driving the screens ----

    private CreateDiscussionChatActivity openPicker() throws Exception {
        // The extra value "isCreate" opens the picker for creating a discussion rather than
        // managing one.
        Intent intent = new Intent(context(), CreateDiscussionChatActivity.class).putExtra("isCreate", "isCreate");
        CreateDiscussionChatActivity create = start(CreateDiscussionChatActivity.class, intent);
        // Waits for the list to be filled, then expands marketing and lays out again: the list
        // builds row views only during layout, so find() cannot reach rows that are not laid out.
        ExpandableListView list = loaded(create);
        list.expandGroup(MARKETING);
        layOut(create);
        return create;
    }

    /** Creates a discussion of the named colleagues (top level or 市场部) as a user would. */
    private Intent createDiscussion(String title, String... names) throws Exception {
        // Only names whose rows are laid out can be ticked, which means top-level or marketing
        // colleagues, because sales stays collapsed.
        CreateDiscussionChatActivity create = openPicker();
        ExpandableListView list = create.findViewById(R.id.el_createlist);
        for (String name : names) {
            tick(list, name);
        }
        return confirm(create, title);
    }

    /** Names the group in the dialog, lets the app's services run; the started chat or null. */
    private Intent confirm(Activity create, String title) throws Exception {
        // The create button opens the naming dialog, which is taken as the latest dialog.
        create.findViewById(R.id.tv_create).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_groupname)).setText(title);
        dialog.findViewById(R.id.tv_grouprequest).performClick();
        runStartedServices();
        // Returns null when nothing was started, for example when the selection was refused.
        return shadowOf(create).getNextStartedActivity();
    }

    private DiscussionChatSettingActivity openSettings(ConversationActivity conversation) {
        conversation.findViewById(R.id.tv_infomanager).performClick();
        Intent intent = shadowOf(conversation).getNextStartedActivity();
        // The settings screen is started from the intent the conversation asked for, so it gets
        // the same extras.
        return start(DiscussionChatSettingActivity.class, intent);
    }

    private DiscussionChatSettingActivity settingsOf(Intent chat) {
        return openSettings(start(ConversationActivity.class, chat));
    }

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume and makes it visible, so its
        // views can be measured and clicked.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // The controller is kept so runStartedServices() can destroy the screen once it finishes.
        screens.add(controller);
        return controller.get();
    }

    /** Runs the services the app started, as Android would, and delivers their broadcasts. */
    @SuppressWarnings("unchecked")
    private void runStartedServices() throws Exception {
        Intent intent;
        // Drains the queue of started services one at a time; a service that starts another is
        // also run, because the loop asks again until the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            // The service class is loaded by name from the intent's component; the cast assumes
            // every started service is an IntentService.
            Class<? extends IntentService> service = (Class<? extends IntentService>) Class.forName(intent.getComponent().getClassName());
            // handleIntent() runs the work on the test thread, so it has finished when the call
            // returns.
            Robolectric.buildIntentService(service, intent).create().handleIntent();
        }
        // Idling delivers the broadcasts the services sent before any screen is destroyed.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Android destroys the screens that finished, which ends their receivers.
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                // Pause, stop and destroy in the order Android uses, which unregisters the
                // screen's receivers.
                screen.pause().stop().destroy();
                it.remove();
            }
        }
    }

    private static ExpandableListView loaded(Activity activity) throws Exception {
        final ExpandableListView list = activity.findViewById(R.id.el_createlist);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is set only when the colleague data has arrived.
                return list.getExpandableListAdapter() != null;
            }
        });
        layOut(activity);
        return list;
    }

    private static void layOut(Activity activity) {
        // The decor view is measured at its current size, and the class's tall-screen qualifier
        // gives it room for the expanded rows.
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        // Layout creates the row views that find() searches; idling then runs any work posted
        // during layout.
        root.layout(0, 0, root.getWidth(), root.getHeight());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The first view under root that is a TextView showing text. */
    private static TextView find(View root, String text) {
        // A depth-first search that checks a view before its children and returns the first match
        // in child order, or null if nothing matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The member row (im_list_item) of the named colleague. */
    private static View row(View list, String name) {
        TextView label = find(list, name);
        assertNotNull(name + " is not in the list", label);
        // The row is two levels above the name label, so this depends on how the item layout nests
        // its views.
        return (View) label.getParent().getParent();
    }

    private static CheckBox checkbox(View list, String name) {
        // Fails through row() if the name is not laid out.
        return row(list, name).findViewById(R.id.iv_checkin);
    }

    private static void tick(View list, String name) {
        // performClick() toggles the box, so ticking a ticked colleague unticks them.
        checkbox(list, name).performClick();
    }

    private static String groupCount(View list, String department) {
        // The department label's parent is the group header, which also holds the head count.
        View group = (View) find(list, department).getParent();
        return ((TextView) group.findViewById(R.id.txt_bmNum)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads the discussion right after the call, so it relies on the callback having run by then;
     * on error or no callback the assertion fails with the id.
     */
    private static Discussion discussion(String id) {
        final AtomicReference<Discussion> result = new AtomicReference<>();
        RongIM.getInstance().getDiscussion(id, new RongIMClient.ResultCallback<Discussion>() {
            @Override
            public void onSuccess(Discussion discussion) {
                result.set(discussion);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        assertNotNull("no discussion " + id, result.get());
        return result.get();
    }

    /**
     * Returns null if the callback reports an error or has not run by the time the call returns.
     */
    private static Conversation.ConversationNotificationStatus status(String id) {
        final AtomicReference<Conversation.ConversationNotificationStatus> result = new AtomicReference<>();
        RongIM.getInstance().getConversationNotificationStatus(Conversation.ConversationType.DISCUSSION, id,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        result.set(status);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
        return result.get();
    }

    /**
     * Sets make comparisons ignore order and collapse duplicates.
     */
    private static Set<String> set(String... items) {
        return set(Arrays.asList(items));
    }

    private static Set<String> set(List<String> items) {
        return new HashSet<>(items);
    }
}
