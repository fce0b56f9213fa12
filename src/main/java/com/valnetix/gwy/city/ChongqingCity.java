/*
 * A fixed city entry for CityBase.launch that sends area 4 and location 0, titled by the
 * choose_chongqing string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class ChongqingCity extends CityBase {

    @Override
    public int getArea() {
        return 4;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_chongqing;
    }
}
