/*
 * Holds checked exception types as nested classes; the private constructor stops the holder itself
 * from being instantiated.
 */
package com.landalia.statisticmob.global;

public final class CustomExceptions {
	
	private CustomExceptions(){
		
	}
	
	public static final class LandaliaArgumentException extends Exception {
		private static final long serialVersionUID = 5000658492744278642L;
		private static final String MSG = "Argument Exception. ";
		public LandaliaArgumentException() {
			super(MSG);
		}
	}
}
