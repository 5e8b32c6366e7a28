/*
 * Declares the class pvinfo in this package; it has no members.
 */
package sysano.gastrokasse.mobil;

public class pvinfo {}
