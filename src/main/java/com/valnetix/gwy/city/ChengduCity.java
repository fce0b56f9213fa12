/*
 * A fixed city entry for CityBase.launch that sends area 5 and location 2, titled by the
 * choose_chengdu string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class ChengduCity extends CityBase {

    @Override
    public int getArea() {
        return 5;
    }

    @Override
    public int getLocation() {
        return 2;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_chengdu;
    }
}
