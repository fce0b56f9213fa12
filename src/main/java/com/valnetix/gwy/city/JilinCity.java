/*
 * A fixed city entry for CityBase.launch that sends area 30 and location 16, titled by the
 * choose_jilin string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class JilinCity extends CityBase {

    @Override
    public int getArea() {
        return 30;
    }

    @Override
    public int getLocation() {
        return 16;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_jilin;
    }
}
