/*
 * Builds a CityBase subclass from its fully qualified class name, returning null if lookup,
 * construction or the cast fails.
 */
package com.valnetix.gwy.city;

public class CityLoader {
    public static CityBase loadCity(String className) {
    	CityBase cityBase = null;
    	try {
    	    Class<?> cityClazz = Class.forName(className);
    	    cityBase = (CityBase) cityClazz.newInstance();
    	} catch (Exception e) {
    	    // ignore
    	}
    	
    	return cityBase;
    }
    
}
