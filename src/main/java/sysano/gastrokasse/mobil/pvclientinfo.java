/*
 * Declares the class pvclientinfo in this package; it has no members.
 */
package sysano.gastrokasse.mobil;

public class pvclientinfo {}
