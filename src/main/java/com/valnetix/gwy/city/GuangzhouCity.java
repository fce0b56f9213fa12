/*
 * A fixed city entry for CityBase.launch that sends area 3 and location 2, titled by the
 * choose_guangzhou string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class GuangzhouCity extends CityBase {

    @Override
    public int getArea() {
        return 3;
    }

    @Override
    public int getLocation() {
        return 2;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_guangzhou;
    }
}
