/*
 * A fixed city entry for CityBase.launch that sends area 26 and location 8, titled by the
 * choose_neimenggu string resource.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class InnerMongoliaCity extends CityBase {

    @Override
    public int getArea() {
        return 26;
    }

    @Override
    public int getLocation() {
        return 8;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_neimenggu;
    }
}
