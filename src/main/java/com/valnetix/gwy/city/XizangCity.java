/*
 * A fixed city entry for CityBase.launch that sends area 25 and location 19, titled by the
 * choose_xizang string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class XizangCity extends CityBase {

    @Override
    public int getArea() {
        return 25;
    }

    @Override
    public int getLocation() {
        return 19;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_xizang;
    }
}
