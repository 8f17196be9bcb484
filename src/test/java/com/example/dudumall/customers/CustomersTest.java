package com.example.dudumall.customers;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.dudumall.AppTest;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.net.URI;


/**
 * The customer and estate tests' user (92, in charge), signed in before each test.
 */
public abstract class CustomersTest extends AppTest {

    protected String tk;

    @Before
    public void signIn() throws Exception {
        tk = login("13800000007", "pass135");
    }

    /** Lays the list out and returns how many rows it shows. */
    protected static int rows(RecyclerView list) {
        return rows(list, 4000);
    }

    protected static String clipboard() {
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** GETs a backend path with the user's token; non-ASCII values are percent-encoded. */
    protected JsonObject call(String pathAndQuery) throws Exception {
        String[] parts = (pathAndQuery + (pathAndQuery.contains("?") ? "&" : "?") + "tk=" + tk).split("\\?", 2);
        return get(new URI(null, null, parts[0], parts[1], null).toASCIIString());
    }
}
