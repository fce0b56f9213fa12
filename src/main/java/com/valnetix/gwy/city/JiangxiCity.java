/*
 * A fixed city entry for CityBase.launch that sends area 16 and location 15, titled by the
 * choose_jiangxi string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class JiangxiCity extends CityBase {

    @Override
    public int getArea() {
        return 16;
    }

    @Override
    public int getLocation() {
        return 15;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_jiangxi;
    }
}
