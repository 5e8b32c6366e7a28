/*
 * Declares an empty public class with no fields or methods.
 */
package sysano.gastrokasse.mobil;

public class konfigclientid {}
