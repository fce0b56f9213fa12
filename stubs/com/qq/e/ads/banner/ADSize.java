// Stand-in for the banner size of the Tencent GDT ad SDK (com.qq.e.ads.banner.ADSize).
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
