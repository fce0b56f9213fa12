/*
 * A fixed city entry for CityBase.launch that sends area 31 and location 6, titled by the
 * choose_liaoning string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class LiaoningCity extends CityBase {

    @Override
    public int getArea() {
        return 31;
    }

    @Override
    public int getLocation() {
        return 6;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_liaoning;
    }
}
