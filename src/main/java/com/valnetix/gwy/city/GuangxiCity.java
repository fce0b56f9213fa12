/*
 * A fixed city entry for CityBase.launch that sends area 6 and location 11, titled by the
 * choose_guangxi string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class GuangxiCity extends CityBase {

    @Override
    public int getArea() {
        return 6;
    }

    @Override
    public int getLocation() {
        return 11;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_guangxi;
    }
}
