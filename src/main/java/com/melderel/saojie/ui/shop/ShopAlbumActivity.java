/*
 * Shows the shop's photo URLs, taken from the Intent's "list" extra, in a grid backed by
 * AlbumAdapter, and hands taps on the photos to AlbumItemClickListener.
 */
package com.melderel.saojie.ui.shop;

import android.os.Bundle;
import android.widget.GridView;

import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;

import java.util.ArrayList;

public class ShopAlbumActivity extends LoadingActivity {

    private GridView albumGrid;
    private AlbumAdapter albumAdapter;

    @ViewInject(R.id.ctTitleBar)
    private CommonTitle titleBar;

	ArrayList<String> photoUrls;
    int columnWidth = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_album);

        photoUrls = getIntent().getStringArrayListExtra("list");

        // The layout is set with setContentView and the title bar is looked up directly rather
        // than injected.
        titleBar = (CommonTitle) findViewById(R.id.ctTitleBar);
        titleBar.showLeftIcon();
        titleBar.setTitle(R.string.shop_album);
        titleBar.setOnTitleItemClickListener(new DetailTitleListener(this));

        // A third of the screen width minus 20 dp: on a 1080 px screen where 20 dp is 60 px, that
        // gives 340 px. It is computed before the adapter is built.
        columnWidth = (getWindowManager().getDefaultDisplay().getWidth() - InputMethodUtils.dpToPx(this,
				20.0F)) / 3;

        albumGrid = (GridView) findViewById(R.id.gridview);
        albumAdapter = new AlbumAdapter(this, ShopAlbumActivity.this, 0, photoUrls);
        albumGrid.setAdapter(albumAdapter);

        albumGrid.setOnItemClickListener(new AlbumItemClickListener(this));
    }

}
