/*
 * Shows a shop's reviews in a list that pages 20 at a time. onCreate reads "shop_id", builds the
 * title bar, adapter and list listeners, then requests the first page. The reply goes to
 * CommentPageCallback. comments, page, adapter and listView are package-visible and shared with
 * the helper classes that receive this activity.
 */
package com.melderel.saojie.ui.shop;

import android.os.Bundle;

import com.base.lib.net.ApiClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.CommentData;
import com.melderel.saojie.entity.CommentListEntity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.adapter.CommentListAdapter;
import com.melderel.saojie.ui.custom.AutoLoadingMoreListView;
import com.melderel.saojie.ui.custom.CommonTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论列表
 * 
 */
@ContentView(R.layout.activity_comment_list)
public class CommentListActivity extends LoadingActivity {
	@ViewInject(R.id.ctTitleBar)
	private CommonTitle titleBar;
	@ViewInject(R.id.listview)
	AutoLoadingMoreListView listView;

	CommentListAdapter adapter;
	/** 商家ID */
	private String shopId;
	/** 评论列表 */
	List<CommentData> comments = new ArrayList<CommentData>();
	/** 请求页数 */
	int page = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		shopId = getIntent().getStringExtra("shop_id");
		setupViews();
		// The first load passes show as true through to the callback.
		loadComments(true);
	}

	/** 装载评论 */
	final void loadComments(boolean show) {
		HashMap<String, String> parameters = new HashMap<String, String>();
		// The body starts as a JSONObject built from an empty map, so the three keys below are its
		// only content.
		JSONObject jo = new JSONObject(parameters);
		try {
			jo.put("shopID", shopId);
			jo.put("page", page);
			// page is sent at its current field value, and count fixes 20 items per request.
			jo.put("count", 20);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ApiClient.sendJsonRequest(this, "http://api.shopapp.example:8081/app/review/getReview", jo,
				new CommentPageCallback(this, this, CommentListEntity.class,
						show, 0,
						0));
	}

	private void setupViews() {
		titleBar.init();
		titleBar.setTitle(getString(R.string.comment));
		titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));

		adapter = new CommentListAdapter(this, 0, comments);
		listView.setAdapter(adapter);
		// Load-more starts disabled before the first page arrives.
		listView.disableLoadMore();

		listView.setOnItemClickListener(new CommentListItemClickListener(this));
		listView.setOnLoadingMoreListener(new CommentListLoadMoreListener(this));
		adapter.notifyDataSetChanged();
	}
}
