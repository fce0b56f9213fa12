/*
 * A fixed city entry for CityBase.launch that sends area 18 and location 0, titled by the
 * choose_ningxia string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class NingxiaCity extends CityBase {

    @Override
    public int getArea() {
        return 18;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_ningxia;
    }
}
