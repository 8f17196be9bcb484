/*
 * Stand-in for the RongCloud IM client library (io.rong.imlib), a chat service that cannot be had
 * here: the callback types and error codes through which io.rong.imkit.RongIM answers the app.
 */
package io.rong.imlib;

public class RongIMClient {

    /** Why a call to the chat service failed. */
    public enum ErrorCode {
        /** The discussion is unknown, or the user is not one of its members. */
        NOT_IN_DISCUSSION,
        /** The request cannot be carried out as given (too few members, the creator removed, ...). */
        PARAMETER_ERROR
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class CreateDiscussionCallback {
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }
}
