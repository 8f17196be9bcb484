/*
 * Stand-in for the RongCloud IM kit (io.rong.imkit.RongIM, IMKit 2.x), a chat service that cannot be
 * had here. It keeps the discussions (name, creator, members and who muted them) in memory for the
 * life of the process and answers the app's callbacks from them on the main thread. Opening a chat
 * starts the app's own conversation screen with the rong://<package>/conversation/<type> intent that
 * the kit uses. No messages are sent or received. The signed-in user, whom the real kit knows from
 * the connection token, is the app's signed-in user (WorkerConstant.USER_ID).
 */
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.example.dudumall.constans.WorkerConstant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ErrorCode;
import io.rong.imlib.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Discussion;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    /** One discussion as the service keeps it. */
    private static class Record {
        String name;
        String creatorId;
        final List<String> members = new ArrayList<>();
        final Set<String> muted = new HashSet<>();
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;

    private final Map<String, Record> discussions = new HashMap<>();
    /** "type/targetId" of the conversations opened on this device. */
    private final Set<String> conversations = new HashSet<>();
    private int lastDiscussion;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                if (token == null || token.isEmpty()) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(me());
                }
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    /** The stand-in holds no connection, so there is nothing to close. */
    public void disconnect() {
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        open(context, type, targetId, title);
    }

    public void startDiscussionChat(Context context, String discussionId, String title) {
        open(context, Conversation.ConversationType.DISCUSSION, discussionId, title);
    }

    public void startCustomerServiceChat(Context context, String kefuId, String title, CSCustomServiceInfo info) {
        open(context, Conversation.ConversationType.CUSTOMER_SERVICE, kefuId, title);
    }

    /** A public service's profile is a screen of the kit itself, which this stand-in does not have. */
    public void startPublicServiceProfile(Context context, Conversation.ConversationType type, String targetId) {
    }

    /** The signed-in user and at least one other member; the creator is always a member. */
    public void createDiscussion(final String name, final List<String> userIds,
                                 final RongIMClient.CreateDiscussionCallback callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Record record = new Record();
                record.name = name;
                record.creatorId = me();
                record.members.add(me());
                for (String id : userIds) {
                    if (!record.members.contains(id)) record.members.add(id);
                }
                if (record.members.size() < 2) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                    return;
                }
                String id = "discussion" + (++lastDiscussion);
                discussions.put(id, record);
                callback.onSuccess(id);
            }
        });
    }

    public void getDiscussion(final String discussionId, final RongIMClient.ResultCallback<Discussion> callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Record record = mine(discussionId);
                if (record == null) {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                } else {
                    callback.onSuccess(new Discussion(record.creatorId, record.members));
                }
            }
        });
    }

    public void setDiscussionName(final String discussionId, final String name,
                                  final RongIMClient.OperationCallback callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Record record = mine(discussionId);
                if (record == null) {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                } else {
                    record.name = name;
                    callback.onSuccess();
                }
            }
        });
    }

    public void addMemberToDiscussion(final String discussionId, final List<String> userIds,
                                      final RongIMClient.OperationCallback callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Record record = mine(discussionId);
                if (record == null) {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                    return;
                }
                for (String id : userIds) {
                    if (!record.members.contains(id)) record.members.add(id);
                }
                callback.onSuccess();
            }
        });
    }

    /** The creator leaves only by quitting. */
    public void removeMemberFromDiscussion(final String discussionId, final String userId,
                                           final RongIMClient.OperationCallback callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Record record = mine(discussionId);
                if (record == null || !record.members.contains(userId)) {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                } else if (userId.equals(record.creatorId)) {
                    callback.onError(ErrorCode.PARAMETER_ERROR);
                } else {
                    record.members.remove(userId);
                    record.muted.remove(userId);
                    callback.onSuccess();
                }
            }
        });
    }

    /** The signed-in user leaves; a discussion that nobody is left in is gone. */
    public void quitDiscussion(final String discussionId, final RongIMClient.OperationCallback callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Record record = mine(discussionId);
                if (record == null) {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                    return;
                }
                record.members.remove(me());
                record.muted.remove(me());
                if (record.members.isEmpty()) discussions.remove(discussionId);
                callback.onSuccess();
            }
        });
    }

    /** Answers whether the conversation was there to remove. */
    public void removeConversation(final Conversation.ConversationType type, final String targetId,
                                   final RongIMClient.ResultCallback<Boolean> callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(conversations.remove(type.getName() + "/" + targetId));
            }
        });
    }

    /** Mutes or unmutes a discussion for the signed-in user. */
    public void setConversationNotificationStatus(
            final Conversation.ConversationType type, final String targetId,
            final Conversation.ConversationNotificationStatus status,
            final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Record record = type == Conversation.ConversationType.DISCUSSION ? mine(targetId) : null;
                if (record == null) {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                    return;
                }
                if (status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB) {
                    record.muted.add(me());
                } else {
                    record.muted.remove(me());
                }
                callback.onSuccess(status);
            }
        });
    }

    public void getConversationNotificationStatus(
            final Conversation.ConversationType type, final String targetId,
            final RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        deliver(new Runnable() {
            @Override
            public void run() {
                Record record = type == Conversation.ConversationType.DISCUSSION ? mine(targetId) : null;
                if (record == null) {
                    callback.onError(ErrorCode.NOT_IN_DISCUSSION);
                } else {
                    callback.onSuccess(record.muted.contains(me())
                            ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                            : Conversation.ConversationNotificationStatus.NOTIFY);
                }
            }
        });
    }

    /** Opens the app's conversation screen as the kit does. */
    private void open(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) uri.appendQueryParameter("title", title);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        conversations.add(type.getName() + "/" + targetId);
        context.startActivity(intent);
    }

    /** The discussion if the signed-in user is one of its members, else null. */
    private Record mine(String discussionId) {
        Record record = discussions.get(discussionId);
        return record != null && record.members.contains(me()) ? record : null;
    }

    private static String me() {
        return WorkerConstant.USER_ID;
    }

    /** Runs a callback on the main thread: at once when called there, else posted to it. */
    private static void deliver(Runnable callback) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.run();
        } else {
            new Handler(Looper.getMainLooper()).post(callback);
        }
    }
}
