/*
 * Collects a shop review and posts it: a comment text, an overall star rating, three optional
 * sub-ratings, impression labels and up to six photos. Photos come from the camera (request 5) or
 * the gallery picker (request 2). onActivityResult appends each path to imagePaths and calls
 * addImageView, which places a thumbnail in a four-column grid and moves the add button after it.
 * submitComment reads every widget into a JSON body and hands the reply to CommentSubmitCallback.
 */
package com.melderel.saojie.ui.shop;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridLayout.Spec;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.lib.net.ApiClient;
import com.base.lib.util.InputMethodUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.melderel.saojie.R;
import com.melderel.saojie.entity.BaseEntity;
import com.melderel.saojie.entity.ShopData;
import com.melderel.saojie.image.PhotoItem;
import com.melderel.saojie.image.SelectAllPhotoActivity;
import com.melderel.saojie.ui.LoadingActivity;
import com.melderel.saojie.ui.custom.CommonTitle;
import com.melderel.saojie.ui.custom.LabelView;
import com.melderel.saojie.ui.custom.Stars;
import com.melderel.saojie.util.ImageUtils;
import com.melderel.saojie.util.UserPrefs;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论界面
 * 
 */
@ContentView(R.layout.activity_comment)
public class CommentActivity extends LoadingActivity {
	@ViewInject(R.id.ctTitleBar)
	CommonTitle titleBar;
	@ViewInject(R.id.glImage)
	private GridLayout imageGrid;
	@ViewInject(R.id.tvName)
	private TextView nameView;
	@ViewInject(R.id.etComment)
	private EditText commentEdit;
	@ViewInject(R.id.totalStar)
	private Stars totalStars;
	@ViewInject(R.id.goodsStar)
	private Stars goodsStars;
	@ViewInject(R.id.envStar)
	private Stars envStars;
	@ViewInject(R.id.serviceStar)
	private Stars serviceStars;
	@ViewInject(R.id.llGoodsLableContainer)
	private LinearLayout lableContainer;
	@ViewInject(R.id.tvGoodsTxt)
	TextView goodsText;
	@ViewInject(R.id.tvEnvTxt)
	TextView envText;
	@ViewInject(R.id.tvServiceTxt)
	TextView serviceText;
	/** 记录图片路径 */
	private ArrayList<String> imagePaths = new ArrayList<>();
	/** 拍照图片Uri */
	private Uri photoUri;
	private ShopData shopData;
	/** 每张图片的宽高 */
	private int imageSize;
	/**
	 * Holds -1 when no cost was passed in; submitComment then leaves "cost" out.
	 */
	private float cost;
	private String shopId;
	private String orderId;

	/**
	 * Labels drawn by refreshLables and sent comma-joined as "impress" by submitComment.
	 */
	ArrayList<String> impressions = new ArrayList<>();

	/** 拍一张图片后的操作 */
	private void addImageView(String imagePath) {
		View imageContainer = LayoutInflater.from(this)
				.inflate(R.layout.imageview_container, null);

		// imagePaths already holds the new path, so its index is size - 1. Row and column come
		// from dividing that index by 4, e.g. the fifth photo (index 4) lands at row 1, column 0.
		Spec rowSpec = GridLayout.spec((imagePaths.size() - 1) / 4);
		Spec columnSpec = GridLayout.spec((imagePaths.size() - 1) % 4);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec,
				columnSpec);
		params.width = imageSize;
		params.height = imageSize;
		params.rightMargin = InputMethodUtils.dpToPx(this, 4);
		params.bottomMargin = InputMethodUtils.dpToPx(this, 4);
		imageContainer.setLayoutParams(params);

		ImageView imageView = (ImageView) imageContainer
				.findViewById(R.id.image);
		imageView.setImageBitmap(ImageUtils.decodeSampledBitmap(imagePath,
				1080));
		imageView.setScaleType(ScaleType.CENTER_CROP);
		// The tag is the photo's index in imagePaths.
		imageView.setTag(imagePaths.size() - 1);
		imageView.setOnClickListener(new EmptyClickListener(this));

		// The add button is always the last grid child. The thumbnail is inserted just before it
		// and the old button is removed. Below six photos a new button is built at the next free
		// cell; at six none is added.
		if ((imagePaths.size()) == 6) { // 达到最大张数，移除添加按钮
			imageGrid.addView(imageContainer, imageGrid.getChildCount() - 1);
			imageGrid.removeViewAt(imageGrid.getChildCount() - 1);
		} else {
			imageGrid.addView(imageContainer, imageGrid.getChildCount() - 1);
			imageGrid.removeViewAt(imageGrid.getChildCount() - 1);
			addAddPhotoButton();
		}
	}

	/**
	 * 拍照或取图片成功后刷新界面
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled, and the request codes match pickPhotos (2) and
		// takePhoto (5).
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 2:
				if (null != data) {
					ArrayList<PhotoItem> selectedPhotos = (ArrayList<PhotoItem>) data
							.getSerializableExtra("selected_list");
					// Photos are added one at a time, so each addImageView call sees imagePaths at
					// that photo's own size.
					for (PhotoItem item : selectedPhotos) {
						imagePaths.add(item.getPath());
						addImageView(item.getPath());
					}
				}
				break;
			case 5:
				// The camera wrote into the MediaStore row created in takePhoto, and querying that
				// row gives the file path in column 0 (Media.DATA).
				if (null != photoUri) {
					Cursor cursor = null;
					try {
						cursor = getContentResolver().query(photoUri,
								new String[] { Media.DATA, Media._ID }, null,
								null, null);
						if (null != cursor) {
							if (cursor.moveToFirst()) {
								imagePaths.add(cursor.getString(0));
								addImageView(cursor.getString(0));
							}
						}
					} finally {
						if (null != cursor) {
							cursor.close();
						}
					}
				}

				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);

		shopId = getIntent().getStringExtra("shop_id");
		shopData = (ShopData) getIntent().getSerializableExtra("shop_data");
		cost = getIntent().getFloatExtra("cost", -1);
		orderId = getIntent().getStringExtra("order_id");

		// imageSize must be known before setupViews builds the first add button with it.
		computeImageSize();
		setupViews();
	}

	private void setupViews() {
		titleBar.init();
		titleBar.setRightText(R.string.public_comment);
		titleBar.setTitle(R.string.comment);
		titleBar.setRightTextEnabled(false);
		titleBar.setOnTitleItemClickListener(new CommentTitleListener(this));

		nameView.setText(shopData == null ? "" : shopData.getFormatName());

		totalStars
				.setBackgroundResources(new int[] { R.drawable.ic_star_n,
						R.drawable.ic_star_s, R.drawable.ic_star_s,
						R.drawable.ic_star_s, R.drawable.ic_star_s,
						R.drawable.ic_star_s });
		totalStars.setOnChangedListener(new TotalRatingListener(this));

		int[] icon = new int[] { R.drawable.ic_star_face_unselect,
				R.drawable.ic_star_face_1, R.drawable.ic_star_face_2,
				R.drawable.ic_star_face_3, R.drawable.ic_star_face_4,
				R.drawable.ic_star_face_5 };
		goodsStars.setBackgroundResources(icon);
		goodsStars.setOnChangedListener(new GoodsRatingListener(this));
		envStars.setBackgroundResources(icon);
		envStars.setOnChangedListener(new EnvRatingListener(this));
		serviceStars.setBackgroundResources(icon);
		serviceStars.setOnChangedListener(new ServiceRatingListener(this));

		addAddPhotoButton();
		refreshLables();
	}

	/** 刷新印象标签 */
	final void refreshLables() {
		// The label row is rebuilt from scratch on every call, so it always mirrors impressions.
		lableContainer.removeAllViews();

		LabelView addLable = new LabelView(this);
		addLable.setLableBackgroupResource(R.drawable.border_lable_gray);
		addLable.setTextColor(getResources().getColor(
				R.color.text_color_gray_200));
		addLable.setImageResource(R.drawable.ic_lable_add);
		addLable.setText(getString(R.string.add_lable));
		addLable.setOnLableClickLisetner(new AddLabelListener(this));
		LinearLayout.LayoutParams addLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addLp.bottomMargin = InputMethodUtils.dpToPx(this, 15);
		// The add label is inserted first, at index 0. Each impression is then inserted at index i
		// ahead of it, so the labels keep list order and the add label ends up last.
		lableContainer.addView(addLable, lableContainer.getChildCount(), addLp);

		for (int i = 0; i < impressions.size(); i++) {
			LabelView lable = new LabelView(this);
			lable.setText(impressions.get(i));
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp.bottomMargin = InputMethodUtils.dpToPx(this, 8);
			lableContainer.addView(lable, i, lp);
		}
	}

	private void computeImageSize() {
		Display display = getWindowManager().getDefaultDisplay();
		int padding = InputMethodUtils.dpToPx(this, 42);
		// The screen width minus 42dp of padding is divided by 4 with a shift, e.g. 1080px at
		// density 3 gives (1080 - 126) >> 2 = 238px.
		imageSize = (display.getWidth() - padding) >> 2;
	}

	/** 添加添加图片按钮 */
	private void addAddPhotoButton() {
		ImageView image = new ImageView(this);
		image.setImageResource(R.drawable.img_add_photo);
		image.setScaleType(ScaleType.FIT_XY);
		image.setOnClickListener(new PicturePickerClickListener(this));
		// Unlike addImageView, the button's cell is the next empty one, at index
		// imagePaths.size(); with 5 photos that is row 1, column 1.
		Spec rowSpec = GridLayout.spec(imagePaths.size() / 4);
		Spec columnSpec = GridLayout.spec(imagePaths.size() % 4);
		GridLayout.LayoutParams params = new GridLayout.LayoutParams(rowSpec,
				columnSpec);
		params.width = imageSize;
		params.height = imageSize;
		image.setLayoutParams(params);

		imageGrid.addView(image, imageGrid.getChildCount());
	}

	// 拍照
	final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		ContentValues values = new ContentValues();
		// An empty MediaStore entry is created up front, and its Uri is kept in photoUri so
		// onActivityResult can later read the saved file's path.
		photoUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI,
				values);
		intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION,
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		startActivityForResult(intent, 5);
	}

	// 从相册选择
	final void pickPhotos() {
		startActivityForResult(
				new Intent(CommentActivity.this, SelectAllPhotoActivity.class),
				2);
	}

	final void submitComment() {

		org.json.JSONObject parameters = new org.json.JSONObject();
		try {
			parameters.put("shopID", shopId);
			// orderID and cost are optional: they are left out when the order id is empty or when
			// cost is still -1.
			if (!TextUtils.isEmpty(orderId)) {
				parameters.put("orderID", orderId);
			}
			if (cost != -1f) {
				parameters.put("cost", cost);
			}
			parameters.put("userId", UserPrefs.getUserId());
			parameters.put("text", commentEdit.getText().toString());
			// Ratings are sent doubled, e.g. 4 stars becomes 8. The overall rate is always sent,
			// even at 0, while each sub-rating is sent only when it is above 0.
			parameters.put("rate", totalStars.getCurrentItem() * 2);
			if (goodsStars.getCurrentItem() > 0) {
				parameters.put("product", goodsStars.getCurrentItem() * 2);
			}
			if (envStars.getCurrentItem() > 0) {
				parameters.put("environment", envStars.getCurrentItem() * 2);
			}
			if (serviceStars.getCurrentItem() > 0) {
				parameters.put("service", serviceStars.getCurrentItem() * 2);
			}
			// Impressions are joined with commas and the trailing comma is dropped, e.g. ["a","b"]
			// gives "a,b"; an empty list gives "".
			String impress = "";
			for (String im : impressions) {
				impress += im + ",";
			}
			parameters.put("impress",
					impress.length() > 0 ? impress.substring(0,
							impress.length() - 1) : impress);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// The body is sent with whatever keys were put before any JSONException.
		ApiClient.sendJsonRequest(this, "http://api.shopapp.example:8081/app/review/addReview", parameters,
				new CommentSubmitCallback(this, this, BaseEntity.class, true,
						1,
						0));

	}
}
