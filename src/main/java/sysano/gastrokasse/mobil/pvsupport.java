/*
 * Declares the class pvsupport in this package; it has no members.
 */
package sysano.gastrokasse.mobil;

public class pvsupport {}
