/*
 * Declares an empty public class; it holds no state and no methods.
 */
package sysano.gastrokasse.mobil;

public class kundendetails {}
