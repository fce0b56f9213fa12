/*
 * A fixed city entry for CityBase.launch that sends area 21 and location 10, titled by the
 * choose_gansu string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class GansuCity extends CityBase {

    @Override
    public int getArea() {
        return 21;
    }

    @Override
    public int getLocation() {
        return 10;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_gansu;
    }
}
