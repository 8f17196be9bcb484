package com.example.dudumall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.dudumall.R;
import com.example.dudumall.utils.WebH5Utils;

/**
 * One detail page of a goods item (pictures and text, or parameters): the HTML given to setData,
 * shown in a WebView once the view exists.
 */
public class GoodsDetailsFragment extends Fragment {
    private String html;
    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_goods_details_web, container, false);
        webView = view.findViewById(R.id.wv_details);
        show();
        return view;
    }

    public void setData(String html) {
        this.html = html;
        show();
    }

    private void show() {
        if (webView != null && html != null) {
            webView.loadDataWithBaseURL(null, WebH5Utils.replaceData(html), "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        webView = null;
    }
}
