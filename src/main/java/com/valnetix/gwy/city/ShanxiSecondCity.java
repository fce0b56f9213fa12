/*
 * A fixed city entry for CityBase.launch that sends area 12 and location 0, titled by the
 * choose_shanxi2 string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class ShanxiSecondCity extends CityBase {

    @Override
    public int getArea() {
        return 12;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_shanxi2;
    }
}
