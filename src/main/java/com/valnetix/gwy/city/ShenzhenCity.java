/*
 * Sends area 3 and location 3 through CityBase.launch, the same codes as TianjinCity, titled by
 * the shenzhen string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class ShenzhenCity extends CityBase {

    @Override
    public int getArea() {
        return 3;
    }

    @Override
    public int getLocation() {
        return 3;
    }

    @Override
    public int getTitleRes() {
        return R.string.shenzhen;
    }
}
