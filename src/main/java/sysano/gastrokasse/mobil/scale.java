/*
 * Declares the class scale in this package; it has no members.
 */
package sysano.gastrokasse.mobil;

public class scale {}
