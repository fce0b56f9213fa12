/*
 * A fixed city entry for CityBase.launch that sends area 0 and location 1, titled by the
 * choose_china string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class ChinaCity extends CityBase {

    @Override
    public int getArea() {
        return 0;
    }

    @Override
    public int getLocation() {
        return 1;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_china;
    }
}
