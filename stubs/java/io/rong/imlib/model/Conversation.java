/*
 * Stand-in for the RongCloud IM library's conversation model (io.rong.imlib.model.Conversation):
 * the conversation types the app names and the do-not-disturb status of a conversation.
 */
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE(1), DISCUSSION(2), CUSTOMER_SERVICE(3), APP_PUBLIC_SERVICE(4), PUBLIC_SERVICE(5);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** The type as it appears in a conversation URI's path, e.g. "discussion". */
        public String getName() {
            return name().toLowerCase();
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }
}
