/*
 * A fixed city entry for CityBase.launch that sends area 28 and location 9, titled by the
 * choose_fujian string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class FujianCity extends CityBase {

    @Override
    public int getArea() {
        return 28;
    }

    @Override
    public int getLocation() {
        return 9;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_fujian;
    }
}
