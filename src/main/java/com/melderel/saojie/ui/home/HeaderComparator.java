/*
 * Orders CityData by header text for sorting city lists, and places the "#" header after every
 * other header.
 */
package com.melderel.saojie.ui.home;

import com.melderel.saojie.entity.CityData;

import java.util.Comparator;

class HeaderComparator implements Comparator {
    final SelectCityActivity activity;

    HeaderComparator(SelectCityActivity activity) {
        this.activity = activity;
    }

    public int compareHeaders(CityData lhs, CityData rhs) {
        // "#" headers sort after all others
        if (rhs.getHeader().equals("#")) {
            // Two "#" headers compare equal; otherwise the "#" side goes last, so compare("A",
            // "#") gives -1 and compare("#", "B") gives 1.
            return lhs.getHeader().equals("#") ? 0 : -1;
        } else if (lhs.getHeader().equals("#")) {
            return 1;
        } else {
            return lhs.getHeader().compareTo(rhs.getHeader());
        }
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareHeaders((CityData) lhs, (CityData) rhs);
    }
}
