/*
 * A fixed city entry for CityBase.launch that sends area 23 and location 12, titled by the
 * choose_guizhou string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class GuizhouCity extends CityBase {

    @Override
    public int getArea() {
        return 23;
    }

    @Override
    public int getLocation() {
        return 12;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_guizhou;
    }
}
