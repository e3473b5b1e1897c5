/*
 * Fills the inherited countries map from a text resource, one country per line with five fields
 * separated by "|". It returns that same map, so later calls add to it or overwrite entries with
 * the same key.
 */
package com.evnovo.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

public class CountryFileCatalog extends CountryCatalog {

	@Override
	public Map<String, Country> loadCountries() {

		InputStream stream = null;
		BufferedReader reader = null;
		InputStreamReader isr = null;
		try 
		{
			// Loaded through the system class loader from assets/data/country_iso.txt.
			stream = ClassLoader.getSystemResourceAsStream(AssetPaths.DATA + "country_iso.txt"); 
			if (stream == null) throw new FileNotFoundException(AssetPaths.DATA + "country_iso.txt");
			isr = new InputStreamReader(stream);
			reader = new BufferedReader(isr);
			String line = null;
			while ((line = reader.readLine()) != null) {
				// The "|" is escaped because split takes a regex. Field order is key, alias, name,
				// flag file, extra. String.split drops trailing empty fields, so a line whose last
				// field is empty has fewer than five parts and is skipped.
				String[] data = line.split("\\|");
				if(data.length == 5) {
					CountryCatalog.Country c = new CountryCatalog.Country();
					c.key = data[0].trim();
					c.alias = data[1].trim();
					c.name = data[2].trim();
					c.flagFile = data[3].trim();
					c.extra = data[4].trim();
					this.countries.put(c.key, c);					
				}
				
			}			
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			 // Each close has its own try block so that a failure to close one reader does not
			 // stop the others from being closed; a missing resource left all three null.
			 try {
				 if (reader != null) reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			 try {
				 if (isr != null) isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			 try {
				 if (stream != null) stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
		

		return this.countries;
	}

}
