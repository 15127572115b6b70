/*
 * Shows a list of notices. initView creates the backing list and attaches it to a NewsAdapter on
 * the ListView. getDatas then requests the notices with the user's access token and, when the
 * result is non-empty, replaces the list's contents and notifies the adapter. The progress dialog
 * shown before the request is dismissed in each of the three callbacks.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.brinevan.chargingpile.R;
import com.brinevan.chargingpile.app.helper.LoadCacheResponseHandler;
import com.brinevan.chargingpile.app.helper.LoadDatahandler;
import com.brinevan.chargingpile.app.helper.RequestClient;
import com.brinevan.chargingpile.mvp.ui.adapter.NewsAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.me.libs.model.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class News1 extends Base1 {

    private List<News> list;
    private ListView listView;
    private NewsAdapter adapter;

    @Override
    protected int getContentViewID() {
        return R.layout.activity_news;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setTitle(R.string.news_text);
        // getDatas refills this same list object in place before notifying the adapter that was
        // given it.
        list = new ArrayList<>();
        listView = (ListView) findViewById(R.id.list);
        adapter = new NewsAdapter(CTX, list);
        listView.setAdapter(adapter);
    }

    @Override
    protected void getDatas() {
        super.getDatas();
        progressDialog.show();
        RequestParams params = new RequestParams();
        params.put("access_token", userManager.getUserAccessToken());
        RequestClient.getRequestClient().get("notice/get-notice", params, false, new LoadCacheResponseHandler(CTX, new LoadDatahandler() {
            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        // org.json's getString returns the results array as JSON text, which Gson
                        // parses into News objects; a missing key or a parse error is only
                        // printed.
                        List<News> l = new Gson().fromJson(response.getString("results").toString(),
                                new TypeToken<List<News>>() {
                                }.getType());
                        // An empty or null result keeps the notices already shown instead of
                        // clearing them.
                        if (l != null && l.size() > 0) {
                            list.clear();
                            list.addAll(l);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // onFinish dismisses again; dismissing a dialog that is no longer showing has no
                // effect.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error, JSONObject message) {
                try {
                    // A failure body without a message key throws JSONException, which is ignored,
                    // so no toast appears.
                    if (message != null) {
                        showToast(message.getString("message"));
                    }
                } catch (JSONException e) {
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }));
    }
}
