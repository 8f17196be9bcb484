package com.example.dudumall.shop;

import android.view.View;
import android.support.v7.widget.RecyclerView;

import com.example.dudumall.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;


/**
 * The shop tests' user (78, cart, orders and addresses), with an empty cart at the start of each test.
 */
public abstract class ShopTest extends AppTest {

    protected String tk;

    @Before
    public void signIn() throws Exception {
        tk = login("13800000004", "pass321");
        for (JsonElement line : get("interface/shoppingCart?tk=" + tk).getAsJsonArray("list")) {
            get("interface/shoppingCartEdit?type=del&tk=" + tk + "&cartId=" + line.getAsJsonObject().getAsJsonObject("map").get("cartId").getAsString());
        }
    }

    /** Adds a cart line over HTTP and returns its cart id (the newest line). */
    protected String addToCart(String gid, String aid, int num) throws Exception {
        JsonObject answer = get("interface/shopCartToAddGoods?tk=" + tk + "&gid=" + gid + "&aid=" + aid + "&color=&num=" + num);
        if (!"200".equals(answer.get("status").getAsString())) throw new AssertionError(answer);
        String id = null;
        for (JsonElement line : get("interface/shoppingCart?tk=" + tk).getAsJsonArray("list")) {
            id = line.getAsJsonObject().getAsJsonObject("map").get("cartId").getAsString();
        }
        return id;
    }

    /** Lays the list out and returns how many rows it shows. */
    protected static int rows(RecyclerView list) {
        return rows(list, 2000);
    }

    /** The user's cart ids in order, each after a comma. */
    protected String cartIds() throws Exception {
        StringBuilder ids = new StringBuilder();
        for (JsonElement line : get("interface/shoppingCart?tk=" + tk).getAsJsonArray("list")) {
            ids.append(",").append(line.getAsJsonObject().getAsJsonObject("map").get("cartId").getAsString());
        }
        return ids.toString();
    }

    protected JsonArray addresses() throws Exception {
        return get("interface/userAddressDetail?tk=" + tk).getAsJsonArray("list");
    }

    /** Adds an address in Shanghai, Xuhui over HTTP and returns its id. */
    protected String addAddress(String name, String mobile) throws Exception {
        get("interface/userAddressUpdate?tk=" + tk + "&contextName=" + name + "&mobile=" + mobile
                + "&provinceCode=310000&cityCode=310100&regionCode=310104&address=" + name + "Road");
        JsonArray list = addresses();
        return list.get(list.size() - 1).getAsJsonObject().get("id").getAsString();
    }

    /** The id of the user's default address, adding one first when there is none. */
    protected String defaultAddress() throws Exception {
        if (addresses().size() == 0) addAddress("Han", "13911112222");
        for (JsonElement address : addresses()) {
            if (address.getAsJsonObject().get("flag").getAsInt() == 1) return address.getAsJsonObject().get("id").getAsString();
        }
        throw new AssertionError("no default address");
    }
}
