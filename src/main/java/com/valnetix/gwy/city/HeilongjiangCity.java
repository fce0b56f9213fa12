/*
 * A fixed city entry for CityBase.launch that sends area 14 and location 5, titled by the
 * choose_heilongjiang string resource.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class HeilongjiangCity extends CityBase {

    @Override
    public int getArea() {
        return 14;
    }

    @Override
    public int getLocation() {
        return 5;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_heilongjiang;
    }
}
