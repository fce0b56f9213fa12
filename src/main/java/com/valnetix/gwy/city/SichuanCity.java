/*
 * A fixed city entry for CityBase.launch that sends area 24 and location 1, titled by the
 * choose_sichuan string.
 */
package com.valnetix.gwy.city;

import com.valnetix.exam.R;

public class SichuanCity extends CityBase {

    @Override
    public int getArea() {
        return 24;
    }

    @Override
    public int getLocation() {
        return 1;
    }

    @Override
    public int getTitleRes() {
        return R.string.choose_sichuan;
    }
}
