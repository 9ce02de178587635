/*
 * Reacts to the shop list's filter panel. When the panel closes, each of the fragment's filter
 * tabs is deselected and gets a highlight and label from the panel's current district, category
 * and sort choices, and then pull-to-refresh is enabled again. When a filter changes, the list is
 * refreshed. Labels fall back to entries of the filter_shop string array when nothing is chosen.
 */
package com.melderel.saojie.ui.shop;

import android.text.TextUtils;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.FilterItemView;

import org.json.JSONArray;
import org.json.JSONObject;

class FilterStateCallback implements FilterPanelListener {
    final ShopListFragment fragment;

    FilterStateCallback(ShopListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClosed() { //收起选择筛选面板
        // Only indices 0 to 2 get a label; if filterCount is above 3, the extra tabs are only
        // deselected.
        for (int i = 0; i < fragment.filterCount; i++) {
            FilterItemView item = fragment.filterItems[i];
            item.setSelected(false);

            switch (i) {
                case 0: //地区
                    item.setHighlight(fragment.filterPanel.buildDistrictJson() != null);
                    String text = "";
                    JSONObject json = fragment.filterPanel.buildDistrictJson();
                    // The district label prefers the JSON's data field, then its type field; with
                    // neither, or with no JSON at all, the text stays empty and the first
                    // filter_shop entry is shown.
                    if (json != null) {
                        if (!json.isNull("data")) {
                            text = json.optString("data");
                        } else if (!json.isNull("type")) {
                            text = json.optString("type");
                        }
                    }
                    if (!TextUtils.isEmpty(text)) {
                        // When district choice 0 is selected, an m suffix is appended, so a data
                        // value of 500 shows as 500m.
                        if (fragment.filterPanel.getSelectedDistrict() == 0) {
                            text += "m";
                        }
                        item.setText(text);
                    } else {
                        item.setText(fragment.getActivity().getResources().
                                getStringArray(R.array.filter_shop)[0]);
                    }
                    break;
                case 1: //分类
                    item.setHighlight(fragment.filterPanel.buildSubTypeJson() != null);
                    String type = "";
                    JSONArray jsonArray = fragment.filterPanel.buildSubTypeJson();
                    if (jsonArray != null) {
                        JSONObject object = jsonArray.optJSONObject(0);
                        // The category label is the first subType entry of the first object in the
                        // array; if any of these is missing or empty, the second filter_shop entry
                        // is shown instead.
                        if (object != null && !object.isNull("subType")) {
                            JSONArray array = object.optJSONArray("subType");
                            if (array != null && array.length() > 0) {
                                type = array.optString(0);
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(type)) {
                        item.setText(type);
                    } else {
                        item.setText(fragment.getActivity().getResources().getStringArray(R.array.filter_shop)[1]);
                    }
                    break;
                case 2: //排序
                    // The sort tab is highlighted for any sort parameter other than smart,
                    // including null.
                    item.setHighlight(!"smart".equals(fragment.filterPanel.getSortParam()));
                    int index = fragment.filterPanel.getSelectedSort();
                    String[] sorts = fragment.getActivity().getResources().getStringArray(R.array.filter_sort);
                    // An index outside the filter_sort array, such as -1, falls back to the third
                    // filter_shop entry.
                    if (index >= 0 && index < sorts.length) {
                        item.setText(sorts[index]);
                    } else {
                        item.setText(fragment.getActivity().getResources().getStringArray(R.array.filter_shop)[2]);
                    }
                    break;
                default:
                    break;
            }

        }
        // 重新允许下拉刷新
        fragment.refreshLayout.setEnabled(true);
    }

    @Override
    public void onFilterChanged() {
        // Any change to the filters starts an automatic refresh on the fragment's refresh layout.
        fragment.refreshLayout.autoRefresh();
    }
}
