package com.example.dudumall.messages;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dudumall.AppTest;
import com.google.gson.JsonObject;

import org.junit.Before;


/**
 * The messages and partners tests' user (93) and reading the screens.
 */
public abstract class MessagesBase extends AppTest {

    protected String tk;

    @Before
    public void signIn() throws Exception {
        tk = login("13800000008", "pass246");
    }

    /** The user's interface/home overview (unreadMessage, unreadNotice, ...). */
    protected JsonObject home() throws Exception {
        return get("interface/home?tk=" + tk).getAsJsonObject("map");
    }

    protected static View row(RecyclerView list, int position) {
        rows(list, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the shown TextViews under a view, joined by "|". */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

}
