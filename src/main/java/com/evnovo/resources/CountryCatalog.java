/*
 * Keeps country records in a map that subclasses fill through loadCountries, and offers sorted
 * listing and lookups over it. Each lookup scans every entry and compares without regard to case,
 * so the map's own key is never used for lookup.
 */
package com.evnovo.resources;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.Vector;

public abstract class CountryCatalog {
	
	public static class Country 
	{	
		public String name;
		public String extra;
		public String key;
		public String alias;
		public String flagFile;
		
		public String toString() { return name; }
	}
	
	/**
	 * Shared map filled by loadCountries. It starts empty, so the lookups find nothing until it
	 * has been loaded.
	 */
	public Map<String, Country> countries = new HashMap<String, Country>();
	
	public abstract Map<String, Country> loadCountries();
	
	/**
	 * Copies the map's values into a new Vector and sorts them by name with String.compareTo, so
	 * the order is case-sensitive.
	 */
	public Vector<Country> sortedCountries()
	{
		Vector<Country> set = new Vector<Country>();
		
		Set<Entry<String, Country>> countries = this.countries.entrySet();
		
		for (Iterator iterator = countries.iterator(); iterator.hasNext();) {

			Entry<String, Country> entry = (Entry<String, Country>) iterator.next();
			set.add(entry.getValue());
		}
				
		Collections.sort(set, new Comparator() {
			public int compare(Object o1, Object o2) {

				return compareCountries((Country) o1, (Country) o2);
			}

			public int compareCountries(Country c1, Country c2) {

				return c1.name.compareTo(c2.name);
			}
		});
		
		return set;
	}
	
	/**
	 * Returns the flag file of the first country whose key matches without regard to case, or null
	 * when none does. The key must not be null.
	 */
	public String findFlagByKey(String key)
	{
		Set<Entry<String, Country>> countries = this.countries.entrySet();
		
		for (Iterator iterator = countries.iterator(); iterator.hasNext();) {

			Entry<String, Country> entry = (Entry<String, Country>) iterator.next();			
			if(key.equalsIgnoreCase(entry.getValue().key)) return entry.getValue().flagFile;
		}
		return null;
	}

	/**
	 * Returns the key of the first country whose name matches without regard to case, or null.
	 * With duplicate names, which one wins depends on the HashMap's order.
	 */
	public String findKeyByName(String name)
	{
		Set<Entry<String, Country>> countries = this.countries.entrySet();
		
		for (Iterator iterator = countries.iterator(); iterator.hasNext();) {

			Entry<String, Country> entry = (Entry<String, Country>) iterator.next();			
			if(name.equalsIgnoreCase(entry.getValue().name)) return entry.getValue().key;
		}
		return null;
	}
	


}
