/*
 * A fixed city entry for CityBase.launch that sends area 29 and location 0, titled by the
 * choose_anhui string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class AnhuiCity extends CityBase {

    @Override
    public int getArea() {
        return 29;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_anhui;
    }
}
