/*
 * A fixed city entry for CityBase.launch that sends area 2 and location 0, titled by the
 * choose_shanghai string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class ShanghaiCity extends CityBase {

    @Override
    public int getArea() {
        return 2;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_shanghai;
    }
}
