/*
 * Reacts to the coupon list fragment's filter panel. When the panel closes, it deselects every
 * filter tab, highlights the tabs whose filter is set and relabels each with the chosen value or
 * its default label, then re-enables pull-to-refresh. When a filter changes, it starts a refresh
 * through the refresh layout. Tabs are matched by index: 0 district, 1 sub type, 2 sort.
 */
package com.melderel.saojie.ui.shop;

import android.text.TextUtils;

import com.melderel.saojie.R;
import com.melderel.saojie.ui.custom.FilterItemView;

import org.json.JSONArray;
import org.json.JSONObject;

class FilterMenuCallback implements FilterPanelListener {
    final ShopCouponListFragment fragment;

    FilterMenuCallback(ShopCouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFilterClosed() {
        // Only indices 0 to 2 have a case, so any further tab is deselected but keeps its text and
        // highlight.
        for(int i=0; i<fragment.tabCount; ++i){
            FilterItemView filterItemView = fragment.filterTabs[i];
            filterItemView.setSelected(false);
            switch(i){
                case 0: //区域
                    // The district tab is highlighted exactly when the panel builds a non-null
                    // district object.
                    filterItemView.setHighlight(fragment.filterMenu.buildDistrictJson()!=null);
                    String parentString = "";
                    JSONObject jsonDistrict = fragment.filterMenu.buildDistrictJson();
                    if(jsonDistrict!=null){
                        // The label prefers the "data" value and falls back to "type". With
                        // neither, or with an empty string, the tab shows entry 0 of
                        // R.array.filter_shop.
                        if(!jsonDistrict.isNull("data")){
                            parentString = jsonDistrict.optString("data");
                        } else if(!jsonDistrict.isNull("type")){
                            parentString = jsonDistrict.optString("type");
                        }
                    }
                    if(!TextUtils.isEmpty(parentString)) {
                        // When the selected district index is 0, an "m" is appended, so a "data"
                        // value of "1000" is shown as "1000m".
                        if(fragment.filterMenu.getSelectedDistrict()==0)
                            parentString += "m";
                        filterItemView.setText(parentString);
                    }
                    else
                        filterItemView.setText(fragment.getActivity().getResources().getStringArray(R.array.filter_shop)[0]);
                    break;
                case 1: //商品种类
                    filterItemView.setHighlight(fragment.filterMenu.buildSubTypeJson()!=null);
                    String subString = "";
                    JSONArray jsonArray = fragment.filterMenu.buildSubTypeJson();
                    if(jsonArray!=null) {
                        // Only the first sub type of the first type object is shown, e.g.
                        // [{"subType":["a","b"]}] labels the tab "a"; a missing or empty subType
                        // falls back to entry 1 of R.array.filter_shop.
                        JSONObject jsonObject = jsonArray.optJSONObject(0);
                        if (jsonObject!=null && !jsonObject.isNull("subType")) {
                            jsonArray = jsonObject.optJSONArray("subType");
                            if(jsonArray!=null && jsonArray.length()>0){
                                subString = jsonArray.optString(0);
                            }
                        }

                    }
                    if(!TextUtils.isEmpty(subString))
                        filterItemView.setText(subString);
                    else
                        filterItemView.setText(fragment.getActivity().getResources().getStringArray(R.array.filter_shop)[1]);
                    break;
                case 2: //排序
                    // Sort is highlighted whenever its parameter is anything other than "smart",
                    // including null.
                    filterItemView.setHighlight(!"smart".equals(fragment.filterMenu.getSortParam()));
                    int sort = fragment.filterMenu.getSelectedSort();
                    String[] strings = fragment.getActivity().getResources().getStringArray(R.array.filter_sort);
                    // An index outside R.array.filter_sort, such as -1, falls back to entry 2 of
                    // R.array.filter_shop.
                    if(sort>=0&&sort<strings.length)
                        filterItemView.setText(strings[sort]);
                    else
                        filterItemView.setText(fragment.getActivity().getResources().getStringArray(R.array.filter_shop)[2]);
                    break;
            }
        }
        // Opening a panel in FilterTabClickListener turned pull-to-refresh off, and closing the
        // panel turns it back on here.
        fragment.refreshLayout.setEnabled(true);
    }
    @Override
    public void onFilterChanged() {
        // A changed filter reloads by triggering the refresh layout's own refresh rather than
        // calling a load directly.
        fragment.refreshLayout.autoRefresh();
    }
}
