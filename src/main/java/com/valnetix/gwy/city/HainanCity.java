/*
 * A fixed city entry for CityBase.launch that sends area 27 and location 13, titled by the
 * choose_hainan string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class HainanCity extends CityBase {

    @Override
    public int getArea() {
        return 27;
    }

    @Override
    public int getLocation() {
        return 13;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_hainan;
    }
}
