/*
 * A fixed city entry for CityBase.launch that sends area 13 and location 18, titled by the
 * choose_xinjiang string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class XinjiangCity extends CityBase {

    @Override
    public int getArea() {
        return 13;
    }

    @Override
    public int getLocation() {
        return 18;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_xinjiang;
    }
}
