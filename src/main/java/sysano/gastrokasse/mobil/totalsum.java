/*
 * Declares the class totalsum in this package; it has no members.
 */
package sysano.gastrokasse.mobil;

public class totalsum {}
