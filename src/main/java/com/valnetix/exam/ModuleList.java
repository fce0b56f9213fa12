/*
 * Builds a fixed, ordered list of 32 CityTag entries, each pairing a drawable resource with the
 * fully qualified class name of a region class. The list is filled in the constructor, so every
 * new instance starts with the same entries in the same order. Position in the list is the only
 * link between an image and its class: index 0 is img1 with ChinaCity, index 31 is img32 with
 * LiaoningCity. Class names come from getName at run time, so a renamed region class keeps its
 * stored string in step.
 */
package com.valnetix.exam;

import com.valnetix.gwy.city.AnhuiCity;
import com.valnetix.gwy.city.BeijingCity;
import com.valnetix.gwy.city.ChinaCity;
import com.valnetix.gwy.city.ChongqingCity;
import com.valnetix.gwy.city.CityTag;
import com.valnetix.gwy.city.FujianCity;
import com.valnetix.gwy.city.GansuCity;
import com.valnetix.gwy.city.GuangdongCity;
import com.valnetix.gwy.city.GuangxiCity;
import com.valnetix.gwy.city.GuizhouCity;
import com.valnetix.gwy.city.HainanCity;
import com.valnetix.gwy.city.HebeiCity;
import com.valnetix.gwy.city.HeilongjiangCity;
import com.valnetix.gwy.city.HenanCity;
import com.valnetix.gwy.city.HubeiCity;
import com.valnetix.gwy.city.HunanCity;
import com.valnetix.gwy.city.InnerMongoliaCity;
import com.valnetix.gwy.city.JiangsuCity;
import com.valnetix.gwy.city.JiangxiCity;
import com.valnetix.gwy.city.JilinCity;
import com.valnetix.gwy.city.LiaoningCity;
import com.valnetix.gwy.city.NingxiaCity;
import com.valnetix.gwy.city.QinghaiCity;
import com.valnetix.gwy.city.ShandongCity;
import com.valnetix.gwy.city.ShanghaiCity;
import com.valnetix.gwy.city.ShanxiCity;
import com.valnetix.gwy.city.ShanxiSecondCity;
import com.valnetix.gwy.city.SichuanCity;
import com.valnetix.gwy.city.TianjinCity;
import com.valnetix.gwy.city.XinjiangCity;
import com.valnetix.gwy.city.XizangCity;
import com.valnetix.gwy.city.YunnanCity;
import com.valnetix.gwy.city.ZhejiangCity;

import java.util.ArrayList;

/**
 * Being an ArrayList, the list can still be added to, trimmed or reordered by callers after
 * construction, which would shift the index of every later entry.
 */
class ModuleList extends ArrayList<CityTag> {
	/**
	 * Fixes the version id of the serialized form, since ArrayList is Serializable.
	 */
	private static final long serialVersionUID = 2448803355030564596L;

	ModuleList() {
		// Each entry's index is its drawable number minus one, for example img1 at index 0 and
		// img16 at index 15.
		add(new CityTag(R.drawable.img1, ChinaCity.class.getName()));
		add(new CityTag(R.drawable.img2, BeijingCity.class.getName()));
		add(new CityTag(R.drawable.img3, ShanghaiCity.class.getName()));
		add(new CityTag(R.drawable.img4, TianjinCity.class.getName()));
		add(new CityTag(R.drawable.img5, ChongqingCity.class.getName()));
		add(new CityTag(R.drawable.img6, GuangdongCity.class.getName()));
		add(new CityTag(R.drawable.img7, GuangxiCity.class.getName()));
		add(new CityTag(R.drawable.img8, HubeiCity.class.getName()));
		add(new CityTag(R.drawable.img9, HunanCity.class.getName()));
		add(new CityTag(R.drawable.img10, HebeiCity.class.getName()));
		add(new CityTag(R.drawable.img11, HenanCity.class.getName()));
		add(new CityTag(R.drawable.img12, ShandongCity.class.getName()));
		// ShanxiSecondCity takes index 12 here, while ShanxiCity sits later at index 20 with
		// img21; they are separate classes.
		add(new CityTag(R.drawable.img13, ShanxiSecondCity.class.getName()));
		add(new CityTag(R.drawable.img14, XinjiangCity.class.getName()));
		add(new CityTag(R.drawable.img15, HeilongjiangCity.class.getName()));
		add(new CityTag(R.drawable.img16, ZhejiangCity.class.getName()));

		// Numbering continues from the first group, with img17 at index 16; the blank line above
		// has no effect on order.
		add(new CityTag(R.drawable.img17, JiangxiCity.class.getName()));
		add(new CityTag(R.drawable.img18, JiangsuCity.class.getName()));
		add(new CityTag(R.drawable.img19, NingxiaCity.class.getName()));
		add(new CityTag(R.drawable.img20, QinghaiCity.class.getName()));
		add(new CityTag(R.drawable.img21, ShanxiCity.class.getName()));
		add(new CityTag(R.drawable.img22, GansuCity.class.getName()));
		add(new CityTag(R.drawable.img23, YunnanCity.class.getName()));
		add(new CityTag(R.drawable.img24, GuizhouCity.class.getName()));
		add(new CityTag(R.drawable.img25, SichuanCity.class.getName()));
		add(new CityTag(R.drawable.img26, XizangCity.class.getName()));
		add(new CityTag(R.drawable.img27, InnerMongoliaCity.class.getName()));
		add(new CityTag(R.drawable.img28, HainanCity.class.getName()));
		add(new CityTag(R.drawable.img29, FujianCity.class.getName()));
		add(new CityTag(R.drawable.img30, AnhuiCity.class.getName()));
		add(new CityTag(R.drawable.img31, JilinCity.class.getName()));
		add(new CityTag(R.drawable.img32, LiaoningCity.class.getName()));
	}
}
