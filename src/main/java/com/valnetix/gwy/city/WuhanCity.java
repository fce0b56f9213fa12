/*
 * A fixed city entry for CityBase.launch that sends area 0 and location 4, titled by the
 * choose_wuhan string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class WuhanCity extends CityBase {

    @Override
    public int getArea() {
        return 0;
    }

    @Override
    public int getLocation() {
        return 4;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_wuhan;
    }
}
