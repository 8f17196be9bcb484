/*
 * Stand-in for the RongCloud IM kit's chat view (io.rong.imkit.fragment.ConversationFragment), a
 * support Fragment that shows the conversation its URI names. The stand-in carries no messages, so
 * it shows an empty conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ConversationFragment extends Fragment {

    private Uri uri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setGravity(Gravity.CENTER);
        view.setText("暂无消息");
        return view;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
