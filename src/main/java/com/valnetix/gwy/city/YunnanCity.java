/*
 * A fixed city entry for CityBase.launch that sends area 22 and location 20, titled by the
 * choose_yunnan string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class YunnanCity extends CityBase {

    @Override
    public int getArea() {
        return 22;
    }

    @Override
    public int getLocation() {
        return 20;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_yunnan;
    }
}
