/*
 * A fixed city entry for CityBase.launch that sends area 5 and location 1, titled by the
 * choose_guangdong string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class GuangdongCity extends CityBase {

    @Override
    public int getArea() {
        return 5;
    }

    @Override
    public int getLocation() {
        return 1;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_guangdong;
    }
}
