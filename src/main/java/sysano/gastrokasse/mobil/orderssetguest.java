/*
 * Declares the class orderssetguest in this package; it has no members.
 */
package sysano.gastrokasse.mobil;

public class orderssetguest {}
