/*
 * Eagerly created singleton holding no state; getInstance always returns the same object.
 */
package com.bluetooth.single;

public class DataOnePackage {

	private static DataOnePackage instance = new DataOnePackage();
	
	private DataOnePackage(){};
	
	public static DataOnePackage getInstance(){
		return instance;
	}
}
