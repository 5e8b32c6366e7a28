/*
 * Declares the class ordersstornoreason in this package; it has no members.
 */
package sysano.gastrokasse.mobil;

public class ordersstornoreason {}
