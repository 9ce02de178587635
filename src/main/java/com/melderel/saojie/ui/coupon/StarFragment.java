/*
 * Fragment that only inflates its layout.
 */
package com.melderel.saojie.ui.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.DefaultFragment;

/**
 * The favourites ("star") sub-tab of the Coupon tab.
 */
public class StarFragment extends DefaultFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached here; the fragment manager adds the view to the container.
		return inflater.inflate(R.layout.fragment_star, container, false);
	}
}
