/*
 * A fixed city entry for CityBase.launch that sends area 1 and location 0, titled by the
 * choose_beijing string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class BeijingCity extends CityBase {

    @Override
    public int getArea() {
        return 1;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_beijing;
    }
}
