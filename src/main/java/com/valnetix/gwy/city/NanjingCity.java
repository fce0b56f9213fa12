/*
 * A fixed city entry for CityBase.launch that sends area 0 and location 2, titled by the
 * choose_nanjing string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class NanjingCity extends CityBase {

    @Override
    public int getArea() {
        return 0;
    }

    @Override
    public int getLocation() {
        return 2;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_nanjing;
    }
}
