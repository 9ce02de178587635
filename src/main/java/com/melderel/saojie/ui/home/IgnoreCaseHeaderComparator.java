/*
 * Orders CityData by header text ignoring case, so "a" and "A" compare equal; "#" gets no special
 * place and sorts by its character value, ahead of letters.
 */
package com.melderel.saojie.ui.home;

import com.melderel.saojie.entity.CityData;

import java.util.Comparator;

class IgnoreCaseHeaderComparator implements Comparator {
    final SelectCityActivity activity;

    IgnoreCaseHeaderComparator(SelectCityActivity activity) {
        this.activity = activity;
    }

    public int compareHeadersIgnoreCase(CityData lhs, CityData rhs) {
        return lhs.getHeader().compareToIgnoreCase(rhs.getHeader());
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareHeadersIgnoreCase((CityData) lhs, (CityData) rhs);
    }
}
