/*
 * A fixed city entry for CityBase.launch that sends area 4 and location 2, titled by the
 * choose_hangzhou string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class HangzhouCity extends CityBase {

    @Override
    public int getArea() {
        return 4;
    }

    @Override
    public int getLocation() {
        return 2;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_hangzhou;
    }
}
