/*
 * A fixed city entry for CityBase.launch that sends area 7 and location 0, titled by the
 * choose_hubei string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class HubeiCity extends CityBase {

    @Override
    public int getArea() {
        return 7;
    }

    @Override
    public int getLocation() {
        return 0;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_hubei;
    }
}
