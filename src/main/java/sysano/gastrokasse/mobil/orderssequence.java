/*
 * Declares the class orderssequence in this package; it has no members.
 */
package sysano.gastrokasse.mobil;

public class orderssequence {}
