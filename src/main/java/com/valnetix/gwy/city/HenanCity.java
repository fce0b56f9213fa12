/*
 * A fixed city entry for CityBase.launch that sends area 10 and location 7, titled by the
 * choose_henan string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class HenanCity extends CityBase {

    @Override
    public int getArea() {
        return 10;
    }

    @Override
    public int getLocation() {
        return 7;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_henan;
    }
}
