/*
 * Fixed set of atlas geopolitical categories, each a static constant holding a display name; the
 * private constructor keeps every instance inside the class, so constants can be compared by
 * identity.
 */
package com.elmerel.cd.atlas.model;

/**
 * Atlas geopolitical types.
 */
public class GeoType {
	
	public static final GeoType WORLD = new GeoType("World");
	public static final GeoType CONTINENT = new GeoType("Continents");
	public static final GeoType COUNTRY = new GeoType("Countries");
	public static final GeoType STATE = new GeoType("States");
    public static final GeoType OCEAN = new GeoType("Oceans");

	private String _name;

	/**
	 * private to ensure only static members
	 */
	private GeoType(String name){
		_name = name;
	}
	
	public String getName(){
		return _name;
	}
    
    public int hashCode() {
        return _name.hashCode();
    }

    public String toString() {
        return "GeoType<" + _name + ">";
    }
}
