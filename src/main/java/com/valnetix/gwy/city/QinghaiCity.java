/*
 * A fixed city entry for CityBase.launch that sends area 19 and location 17, titled by the
 * choose_qinghai string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class QinghaiCity extends CityBase {

    @Override
    public int getArea() {
        return 19;
    }

    @Override
    public int getLocation() {
        return 17;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_qinghai;
    }
}
