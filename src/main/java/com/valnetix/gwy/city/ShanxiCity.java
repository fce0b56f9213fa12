/*
 * A fixed city entry for CityBase.launch that sends area 20 and location 0, titled by the
 * choose_shanxi string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class ShanxiCity extends CityBase {

    @Override
    public int getArea() {
        return 20;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_shanxi;
    }
}
