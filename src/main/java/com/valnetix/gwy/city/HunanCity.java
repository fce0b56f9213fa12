/*
 * A fixed city entry for CityBase.launch that sends area 8 and location 14, titled by the
 * choose_hunan string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class HunanCity extends CityBase {

    @Override
    public int getArea() {
        return 8;
    }

    @Override
    public int getLocation() {
        return 14;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_hunan;
    }
}
