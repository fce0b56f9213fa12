// Stand-in for the Umeng social SDK's log switch (com.umeng.socialize.utils.i.a).
package com.umeng.socialize.utils;

public class i {
	public static boolean a = false;
}
