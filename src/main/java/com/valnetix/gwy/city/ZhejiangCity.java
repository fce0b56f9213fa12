/*
 * A fixed city entry for CityBase.launch that sends area 15 and location 1, titled by the
 * choose_zhejiang string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class ZhejiangCity extends CityBase {

    @Override
    public int getArea() {
        return 15;
    }

    @Override
    public int getLocation() {
        return 1;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_zhejiang;
    }
}
