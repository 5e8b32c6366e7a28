package sysano.gastrokasse.mobil;

public class konfigotherviews {}
